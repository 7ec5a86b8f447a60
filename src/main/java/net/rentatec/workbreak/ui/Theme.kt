package net.rentatec.workbreak.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app's theme: plain Material colours, shapes and typography.
 */
@Composable
fun WorkBreakTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
