/*
 * A full-height column that centres an explanation in the space above a bottom button. onClick is
 * handed unchanged to BottomButton, so the caller decides what the button does.
 */
package net.rentatec.workbreak.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.rentatec.workbreak.ui.BottomButton

/**
 * Shown while the app may not set exact alarms; the button asks for that permission.
 */
@Composable
fun PermissionScreen(onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) gives this box all the height the button leaves. The text is centred in that
        // space and the button stays at the bottom.
        Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            Text(
                "WorkBreak needs the permission to set exact alarms, so that each break is on time.",
                fontSize = 24.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(24.dp)
            )
        }
        BottomButton("Allow exact alarms", onClick)
    }
}
