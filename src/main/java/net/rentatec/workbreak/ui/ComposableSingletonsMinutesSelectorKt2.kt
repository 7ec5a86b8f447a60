package net.rentatec.workbreak.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content for the increase control. It mirrors the decrease icon, using Add and its own key.
 */
internal object ComposableSingletonsMinutesSelectorKt2 : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // This uses the same skip rule as the decrease icon: masked changed bits equal to 0x2,
        // plus a composer that can skip.
        if (changed and 0xB == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2121822936,
                    changed,
                    -0x1,
                    "net.rentatec.workbreak.ui.ComposableSingletons\$MinutesSelectorKt.lambda-2.<anonymous> (MinutesSelector.kt:46)"
                )
            }
            @Suppress("UNCHECKED_CAST")
            (@Composable {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = "increase",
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
