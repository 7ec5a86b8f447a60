/*
 * Shows a full-screen break reminder whose background flashes through the current reminder type's
 * colors while the screen is kept on; the user swipes up to dismiss it or taps a button to snooze
 * it. ReminderScreen keeps the reminder type and time as state, refreshed from the model on
 * resume. Its effects recolor the system bars while it is shown and reset them to the theme color
 * when it leaves. Content lays out the text and the snooze button, and snooze calls the current
 * service with the same reminder time before running a callback that resets the navigation bar.
 */
package net.rentatec.workbreak.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.delay
import net.rentatec.workbreak.AUTO_SNOOZE_DELAY_SECONDS
import net.rentatec.workbreak.R
import net.rentatec.workbreak.RemindType
import net.rentatec.workbreak.TRANSITION_DURATION
import net.rentatec.workbreak.WorkBreakModel
import net.rentatec.workbreak.createPreviewModel
import net.rentatec.workbreak.currentService
import net.rentatec.workbreak.ui.OnResume
import net.rentatec.workbreak.ui.WorkBreakTheme

/*
 * Full-screen reminder that cycles through the reminder colors; swiping up dismisses it.
 */
@Composable
fun ReminderScreen(model: WorkBreakModel) {
    // Type and time are read once and then re-read in OnResume, so a screen that stays composed
    // picks up a newer reminder when the app returns to the foreground.
    var reminderType by remember { mutableStateOf(model.nextReminderType) }
    var reminderTime by remember { mutableStateOf(model.nextReminderTime) }
    OnResume {
        reminderType = model.nextReminderType
        reminderTime = model.nextReminderTime
    }

    // Starts on the first color; the loop below moves it on.
    var backgroundColor by remember { mutableStateOf(reminderType.colors[0]) }

    val systemUiController = rememberSystemUiController()

    // Read during composition, so the swipe handler and onDispose restore this theme color.
    val defaultSystemBarsColor = MaterialTheme.colors.primaryVariant

    // The status bar is recolored at once and the navigation bar once the screen has slid in.
    LaunchedEffect(Unit) {
        systemUiController.setStatusBarColor(backgroundColor)
        delay(TRANSITION_DURATION.toLong())
        systemUiController.setNavigationBarColor(backgroundColor)
    }

    // Every 500 ms this picks the next color, starting at index 1. With three colors the indices
    // go 0 (initial), 1, 2, 0, 1 and so on. Each tick reads reminderType again, so a type changed
    // on resume takes effect at the next tick. The system bars follow only while model.running is
    // true. The loop stops when the effect is cancelled as the screen leaves composition.
    LaunchedEffect(Unit) {
        var i = 0
        delay(500)
        while (true) {
            backgroundColor = reminderType.colors[++i % reminderType.colors.size]
            if (model.running) {
                systemUiController.setSystemBarsColor(backgroundColor)
            }
            delay(500)
        }
    }

    // On leaving composition, both bars go back to the theme color captured above.
    DisposableEffect(Unit) {
        onDispose {
            systemUiController.setSystemBarsColor(defaultSystemBarsColor)
        }
    }

    KeepScreenOn()

    // Keyed by reminderTime, so a new reminder starts with no leftover drag.
    var swipeOffset by remember(reminderTime) { mutableStateOf(0f) }

    val buttonColor = MaterialTheme.colors.secondary
    Surface(modifier = Modifier
        .fillMaxSize()
        .scrollable(
            orientation = Orientation.Vertical,
            // ScrollableState: describes how to consume
            // scrolling delta and update offset
            state = rememberScrollableState { delta ->
                swipeOffset += delta
                // delta is negative when dragging up. swipeOffset adds up deltas in pixels, so the
                // reminder is dismissed once the total upward drag passes 40 px, and the count
                // starts again.
                if (swipeOffset < -40) {
                    swipeOffset = 0f
                    // The model gets the time of the reminder being shown.
                    model.dismissReminder(reminderTime)
                    systemUiController.setNavigationBarColor(defaultSystemBarsColor)
                }
                // Returning the whole delta reports all of the scroll as consumed.
                delta
            })
        ,
        color = backgroundColor,
        contentColor = buttonColor,
    ) {
        // The callback resets the navigation bar after a snooze, as a dismiss does.
        Content(reminderType, model,
            reminderTime,
            {
                systemUiController.setNavigationBarColor(defaultSystemBarsColor)
            })
    }
}

@Composable
private fun KeepScreenOn() {
    // The view is captured once, so onDispose clears the flag on the same view it was set on.
    val currentView = LocalView.current
    DisposableEffect(Unit) {
        currentView.keepScreenOn = true
        onDispose {
            currentView.keepScreenOn = false
        }
    }
}

@Composable
private fun Content(reminderType: RemindType, model: WorkBreakModel, reminderTime: Long,
            onSnooze: (() -> Unit)? = null) {

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        modifier = Modifier.fillMaxSize()) {
        // This spacer and the one after the exercise text share the free space equally, which
        // centers the two texts in the area above the swipe hint.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = reminderType.text,
            fontSize = 48.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Text(
            text = model.exercise,
            fontSize = 24.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 16.dp)
                .clickable {
                    // Tapping asks the model to rotate the exercise for this type; the text shown
                    // is read from model.exercise.
                    model.rotateExercise(reminderType)
                })
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(id = R.drawable.ic_caret_double_up),
            contentDescription = "swipe up",
            modifier = Modifier
                .width(48.dp)
                .height(24.dp),
            tint = MaterialTheme.colors.secondary.copy(alpha = ContentAlpha.medium)
        )
        Text(
            text = "Swipe up to dismiss",
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp
        )
        Spacer(modifier = Modifier.height(36.dp))
        val shape = RoundedCornerShape(20.dp)
        val colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface,
            contentColor = MaterialTheme.colors.secondary)
        val elevation = ButtonDefaults.elevation(0.dp)
        // Snooze goes through currentService rather than the model, passing the reminder time
        // before the caller's callback runs.
        Button(
            onClick = {
                currentService!!.snoozeReminder(reminderTime)
                onSnooze?.invoke()
            },
            modifier = Modifier
                .width(192.dp)
                .height(40.dp),
            elevation = elevation,
            shape = shape,
            colors = colors) {
            Text("Snooze")
        }
        Spacer(Modifier.height(4.dp))
        // The delay constant is only displayed here; this screen does not schedule the auto
        // snooze.
        Text("Wait $AUTO_SNOOZE_DELAY_SECONDS seconds for auto snooze",
            style = MaterialTheme.typography.subtitle2)
        Spacer(Modifier.height(16.dp))
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview model is remembered, so recomposition reuses one instance.
    WorkBreakTheme {
        ReminderScreen(
            remember { createPreviewModel() }
        )
    }
}
