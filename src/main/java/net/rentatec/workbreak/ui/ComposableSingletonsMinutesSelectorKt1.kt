package net.rentatec.workbreak.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content for the decrease control: a 24 dp Remove icon on the primary colour, tinted onPrimary.
 */
internal object ComposableSingletonsMinutesSelectorKt1 : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // If the masked changed bits equal 0x2 and the composer can skip, nothing is drawn and the
        // group is skipped.
        if (changed and 0xB == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1783304543,
                    changed,
                    -0x1,
                    "net.rentatec.workbreak.ui.ComposableSingletons\$MinutesSelectorKt.lambda-1.<anonymous> (MinutesSelector.kt:30)"
                )
            }
            @Suppress("UNCHECKED_CAST")
            (@Composable {
                Icon(
                    imageVector = Icons.Filled.Remove,
                    contentDescription = "decrease",
                    modifier = Modifier
                        .size(24.dp)
                        .background(MaterialTheme.colors.primary),
                    tint = MaterialTheme.colors.onPrimary
                )
            } as Function2<Composer, Int, Unit>)(composer, 0x30)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
