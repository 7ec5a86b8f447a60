/*
 * A composable showing a caption over a minute count, with a decrease button to its left and an
 * increase button to its right. The count lives in state remembered by this composable and seeded
 * from initialValue. Each click changes that state and then passes the new count to onUpdate. The
 * preview draws the theme around a preview surface.
 */
package net.rentatec.workbreak.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

/**
 * A label over the minutes, with buttons that change them by step, never below one step.
 */
@Composable
fun MinutesSelector(text: String, initialValue: Int, step: Int, onUpdate: (Int) -> Unit) {
    // remember has no key, so initialValue is read only on the first composition, and a later
    // initialValue does not reset the count.
    var value by remember { mutableStateOf(initialValue) }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Decreasing clamps at step: with step 5 and value 5, 5 - 5 = 0 is raised back to 5,
            // and onUpdate still fires with 5.
            IconButton(
                onClick = {
                    value = (value - step).coerceAtLeast(step)
                    onUpdate(value)
                },
                content = ComposableSingletonsMinutesSelectorKt.decreaseIcon
            )
            Text("$value min", fontSize = 32.sp)
            // Increasing has no upper bound.
            IconButton(
                onClick = {
                    value += step
                    onUpdate(value)
                },
                content = ComposableSingletonsMinutesSelectorKt.increaseIcon
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    WorkBreakTheme(ComposableSingletonsMinutesSelectorKt.previewSurface)
}
