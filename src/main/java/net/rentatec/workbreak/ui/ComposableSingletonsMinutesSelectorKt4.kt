package net.rentatec.workbreak.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Wraps lambda_3 in a Surface that uses the theme background colour.
 */
internal object ComposableSingletonsMinutesSelectorKt4 : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // This is the shared skip test written the other way round. It draws unless the masked
        // bits equal 0x2 and skipping is allowed.
        if (changed and 0xB != 0x2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    858591073,
                    changed,
                    -0x1,
                    "net.rentatec.workbreak.ui.ComposableSingletons\$MinutesSelectorKt.lambda-4.<anonymous> (MinutesSelector.kt:61)"
                )
            }
            // The content is the shared lambda_3 instance rather than a direct call to
            // ComposableSingletonsMinutesSelectorKt3.
            Surface(
                null,
                null,
                MaterialTheme.colors.background,
                0L,
                null,
                0.0f,
                ComposableSingletonsMinutesSelectorKt.lambda_3,
                composer,
                0x180000,
                0x3B
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
