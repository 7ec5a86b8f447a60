/*
 * Defines a full-width Material button that uses the theme's large shape and a bold 24sp label,
 * plus a preview of it inside WorkBreakTheme.
 */
package net.rentatec.workbreak.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BottomButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large
    ) {
        // The padding is on the text, so it adds to the button's height and width around the
        // label.
        Text(text, fontSize = 24.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(12.dp))
    }
}

@Preview
@Composable
private fun Preview() {
    WorkBreakTheme {
        BottomButton("Cancel", {})
    }
}
