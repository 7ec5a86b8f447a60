package net.rentatec.workbreak.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import net.rentatec.workbreak.createPreviewModel

/**
 * Both lambdas are created once, when this object initializes, and reused by every caller.
 */
object ComposableSingletonsTimerScreenKt {
    internal val previewScreen: @Composable () -> Unit =
        @Composable {
            TimerScreen(
                model = createPreviewModel(),
            )
        }

    // Preview content: the timer screen filling a background-colored surface
    internal val previewSurface: @Composable () -> Unit =
        @Composable {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colors.background,
            ) {
                // Same content as previewScreen, sized to fill and drawn on the theme background.
                previewScreen()
            }
        }
}
