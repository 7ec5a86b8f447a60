package net.rentatec.workbreak.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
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
            @Suppress("UNCHECKED_CAST")
            (@Composable {
                Surface(
                    color = MaterialTheme.colors.background,
                    content = ComposableSingletonsMinutesSelectorKt.lambda_3 as @Composable () -> Unit
                )
            } as Function2<Composer, Int, Unit>)(composer, 0x180000)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
