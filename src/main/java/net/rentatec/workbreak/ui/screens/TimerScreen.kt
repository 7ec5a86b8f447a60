/*
 * Shows a full-screen countdown to the next break reminder, copying the reminder type and break
 * times from the model into local Compose state. A loop running once per second updates a shared
 * current time, and every countdown is formatted against it. These values are read once on first
 * composition and read again each time OnResume runs, so changes made while the screen was away
 * appear on return. The Stop button dismisses the reminder with the model's rest break time.
 */
package net.rentatec.workbreak.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import net.rentatec.workbreak.RemindType
import net.rentatec.workbreak.WorkBreakModel
import net.rentatec.workbreak.formatRemainingTime
import net.rentatec.workbreak.ui.BottomButton
import net.rentatec.workbreak.ui.OnResume
import net.rentatec.workbreak.ui.WorkBreakTheme

@Composable
fun TimerScreen(model: WorkBreakModel) {
    // Held in state so each write recomposes the countdowns; it starts at the composition time so
    // the first frame has a value before the loop ticks.
    val now = remember { mutableStateOf(System.currentTimeMillis()) }
    // Refresh the current time once per second so the countdowns tick
    LaunchedEffect(Unit) {
        while (true) {
            delay(1000)
            now.value = System.currentTimeMillis()
        }
    }

    val remindType = remember { mutableStateOf(model.nextReminderType) }
    // Kept null unless the next reminder is a micro break, and always set right after remindType
    // here and in OnResume, so the MICRO_BREAK branch below reads a non-null value.
    val microBreakTime = remember {
        mutableStateOf(
            if (remindType.value == RemindType.MICRO_BREAK) {
                model.microBreakTime
            } else {
                null
            }
        )
    }
    val restBreakTime = remember {
        mutableStateOf(model.restBreakTime)
    }
    OnResume {
        remindType.value = model.nextReminderType
        microBreakTime.value =
            if (remindType.value == RemindType.MICRO_BREAK) model.microBreakTime else null
        restBreakTime.value = model.restBreakTime
    }

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Zero height plus weight 1 makes this column fill the space above the button, and
        // centring places the countdowns in the middle of it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A micro break shows its own large countdown with a smaller rest countdown beneath
            // it, while a rest break shows only the rest countdown.
            when (remindType.value) {
                RemindType.MICRO_BREAK -> {
                    Countdown("Micro break", microBreakTime.value!!, now.value, 72.sp, true)
                    Spacer(modifier = Modifier.height(32.dp))
                    Countdown("Rest break", restBreakTime.value, now.value, 32.sp, false)
                }
                RemindType.REST_BREAK -> {
                    Countdown("Rest break", restBreakTime.value, now.value, 72.sp, true)
                }
            }
        }
        BottomButton("Stop") {
            // Reads restBreakTime from the model at click time, not from the local state copy.
            model.dismissReminder(model.restBreakTime)
        }
    }
}

@Composable
private fun Countdown(
    label: String,
    time: Long,
    now: Long,
    fontSize: TextUnit,
    bold: Boolean
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = label)
        // Both the target time and the current time are passed, so this text changes each time the
        // current time advances.
        Text(
            text = formatRemainingTime(time, now),
            fontSize = fontSize,
            fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal
        )
    }
}

@Composable
@Preview
private fun Preview() {
    WorkBreakTheme(ComposableSingletonsTimerScreenKt.previewSurface)
}
