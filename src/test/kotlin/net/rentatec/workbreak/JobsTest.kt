/*
 * Tests that drive the app through its screens and a Robolectric phone. Each test launches
 * MainActivity, clicks nodes by text or content description, and moves time with pass and
 * fireDueAlarms. It then checks the model, shared preferences, notifications, alarms and toasts.
 * Shared preferences, the exercises file and RemindType's exercise lists outlive a single test, so
 * the test that changes the lists restores them in finally. Several tests rely on the defaults of
 * 10 micro-break and 60 rest-break minutes.
 */
package net.rentatec.workbreak

import android.app.Notification
import android.app.NotificationManager
import android.provider.Settings
import android.view.KeyEvent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceManager
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowToast

/** Each job of the app, run from MainActivity. */
class JobsTest : AppTest() {
    /**
     * Read afresh on each access from the default preferences, which hold the minutes under
     * "micro_break_minutes" and "rest_break_minutes".
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(Phone.context)
    /**
     * This is null when no reminder notification is posted, and tests use that to check that a
     * reminder was cleared.
     */
    private val reminder: Notification? get() = notifications.getNotification(NOTIFICATION_ID_REMINDER)

    /** The app's clock moves a few milliseconds with each frame. */
    private fun assertAbout(expected: Long, actual: Long) = assertEquals(expected.toDouble(), actual.toDouble(), 1000.0)

    /**
     * With the default 10 micro-break minutes, the reminder alarm is due once 10 minutes pass, and
     * fireDueAlarms then delivers it.
     */
    private fun remind() {
        start()
        pass(Duration.ofMinutes(10))
        fireDueAlarms()
    }

    @Test
    fun launchCreatesChannelsAndServiceAndShowsTheFirstScreen() {
        // commit writes before launch, so the model starts with 7 and 45. The selector then shows
        // the rest break as "45 min".
        prefs.edit().putInt("micro_break_minutes", 7).putInt("rest_break_minutes", 45).commit()
        launch()
        val manager = Phone.context.getSystemService(NotificationManager::class.java)!!
        // Every RemindType needs its own channel carrying that type's beep sound.
        for (type in RemindType.values()) {
            assertEquals(type.getBeepUri(Phone.context), manager.getNotificationChannel(type.getChannelId()).sound)
        }
        assertEquals(7 to 45, model.microBreakMinutes to model.restBreakMinutes)
        compose.onNodeWithText("45 min").assertIsDisplayed()
    }

    @Test
    fun permissionScreenAsksForExactAlarmsAndMovesOnOnceGiven() {
        // With exact alarms refused, the permission screen shows first.
        val scenario = launch(permitted = false)
        compose.onNodeWithText("Allow exact alarms").performClick()
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(Phone.context).nextStartedActivity.action)

        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Going down to CREATED and back to RESUMED gives a fresh ON_RESUME. After that the
        // settings screen must show, now that the permission is granted.
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitForIdle()
        compose.onNodeWithText("Settings").assertIsDisplayed()
    }

    @Test
    fun selectorsSaveTheirMinutesForTheNextStart() {
        val first = launch()
        // The first selector is the rest break (60 + 5 = 65) and the second is the micro break (10
        // - 1 = 9), as the saved preferences confirm.
        compose.onAllNodesWithContentDescription("increase")[0].performClick()
        compose.onAllNodesWithContentDescription("decrease")[1].performClick()
        assertEquals(65, prefs.getInt("rest_break_minutes", 0))
        assertEquals(9, prefs.getInt("micro_break_minutes", 0))

        // Closing the activity and destroying the service forces the next launch to read the
        // minutes back from preferences.
        first.close()
        stopService()
        launch()
        compose.onNodeWithText("65 min").assertIsDisplayed()
        compose.onNodeWithText("9 min").assertIsDisplayed()
    }

    @Test
    fun aboutClosesTheMenuAndShowsTheVersion() {
        launch()
        compose.onNodeWithContentDescription("expand").performClick()
        compose.onNodeWithText("About").performClick()
        compose.onNodeWithText("About").assertDoesNotExist()
        assertEquals("WorkBreak 2.7", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun startShowsTheTimerInTheForegroundAndSetsTheReminderAlarm() {
        launch()
        start()
        compose.onNodeWithText("Micro break").assertIsDisplayed()
        val foreground = shadowOf(currentService).lastForegroundNotification
        // The foreground notification lists both countdowns, one per line.
        assertEquals("Micro break: 10:00\nRest break: 60:00", foreground.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val alarm = Phone.alarmManager.peekNextScheduledAlarm()!!
        // assertAbout allows 1000 ms, because the clock moves while frames run.
        assertAbout(now + 10 * MINUTE, alarm.alarmClockInfo!!.triggerTime)
    }

    @Test
    fun timerCountsDownAndStopEndsTheCycle() {
        launch()
        start()
        // After 60.5 s, 600 s minus 60.5 leaves 539.5 s, and dropping the half second gives 08:59.
        pass(Duration.ofMillis(60_500))
        compose.onNodeWithText("08:59").assertIsDisplayed()
        compose.onNodeWithText("58:59").assertIsDisplayed()
        val countdown = notifications.getNotification(NOTIFICATION_ID_SERVICE).extras.getCharSequence(Notification.EXTRA_TEXT)
        assertEquals("Micro break: 08:59\nRest break: 58:59", countdown.toString())

        compose.onNodeWithText("Stop").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Settings").assertIsDisplayed()
        // Stop must cancel every alarm and remove every notification, including the foreground
        // one.
        assertTrue(Phone.alarmManager.scheduledAlarms.isEmpty())
        assertEquals(0, notifications.size())
    }

    @Test
    fun reminderAlarmNotifiesShowsTheReminderAndArmsAutoSnooze() {
        launch()
        remind()
        val notification = reminder!!
        assertEquals("Micro break", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(model.exercise, notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(listOf("Snooze", "Dismiss"), notification.actions.map { it.title.toString() })
        assertNotNull(notification.fullScreenIntent)
        compose.onNodeWithText("Swipe up to dismiss").assertIsDisplayed()
        // While the reminder waits for an answer, the next alarm is the auto-snooze,
        // AUTO_SNOOZE_DELAY_SECONDS out.
        assertAbout(now + AUTO_SNOOZE_DELAY_SECONDS * 1000, Phone.alarmManager.peekNextScheduledAlarm()!!.triggerAtTime)
    }

    @Test
    fun reminderScreenRotatesTheExerciseAndSwipesUpToDismiss() {
        launch()
        remind()
        val exercise = model.exercise
        // Tapping the exercise replaces it with a different one from the same type.
        compose.onNodeWithText(exercise).performClick()
        compose.onNodeWithText(model.exercise).assertIsDisplayed()
        assertNotEquals(exercise, model.exercise)

        compose.onRoot().performTouchInput { swipeUp() }
        compose.waitForIdle()
        compose.onNodeWithText("Micro break").assertIsDisplayed()
        // Dismissing a micro break sets the next one a full 10 minutes later.
        assertAbout(now + 10 * MINUTE, model.microBreakTime)

        compose.onNodeWithText("Stop").performClick()
        // With a 5-minute rest break and a 10-minute micro break, the rest break comes first.
        // Dismissing it ends the cycle, so the settings screen returns.
        model.restBreakMinutes = 5
        start()
        pass(Duration.ofMinutes(5))
        fireDueAlarms()
        compose.onNodeWithText("Rest break").assertIsDisplayed()
        compose.onRoot().performTouchInput { swipeUp() }
        compose.waitForIdle()
        compose.onNodeWithText("Settings").assertIsDisplayed()
    }

    @Test
    fun reminderScreenSnoozesForThreeMinutes() {
        launch()
        remind()
        compose.onNodeWithText("Snooze").performClick()
        compose.waitForIdle()
        assertEquals("Snooze for 3 minutes.", ShadowToast.getTextOfLatestToast())
        // SNOOZE_MINUTES is 3 here, matching the toast text.
        assertAbout(now + SNOOZE_MINUTES * MINUTE, model.nextReminderTime)
        compose.onNodeWithText("Stop").assertIsDisplayed()
    }

    @Test
    fun notificationActionsSnoozeAndDismissTheReminder() {
        launch()
        remind()
        // actions[0] is Snooze and actions[1] is Dismiss, the order asserted in
        // reminderAlarmNotifiesShowsTheReminderAndArmsAutoSnooze.
        reminder!!.actions[0].actionIntent.send()
        compose.waitForIdle()
        assertAbout(now + SNOOZE_MINUTES * MINUTE, model.microBreakTime)
        assertEquals(null, reminder)

        // The snoozed reminder comes due again after 3 minutes, and a new notification is posted.
        pass(Duration.ofMinutes(3))
        fireDueAlarms()
        reminder!!.actions[1].actionIntent.send()
        compose.waitForIdle()
        assertAbout(now + 10 * MINUTE, model.microBreakTime)
    }

    @Test
    fun reminderLeftAloneSnoozesItself() {
        launch()
        remind()
        // Thirty seconds without an answer are enough for the auto-snooze alarm to come due.
        pass(Duration.ofSeconds(30))
        fireDueAlarms()
        assertAbout(now + SNOOZE_MINUTES * MINUTE, model.nextReminderTime)
        assertEquals(null, reminder)
    }

    @Test
    fun ownExercisesReplaceTheBuiltInOnes() {
        val file = File(Phone.context.getExternalFilesDir(null), "exercises.yaml")
        // Each top-level key names a RemindType and holds its exercise list.
        file.writeText("MICRO_BREAK: [Blink slowly]\nREST_BREAK: [Walk outside]\n")
        try {
            launch()
            remind()
            compose.onNodeWithText("Blink slowly").assertIsDisplayed()
            assertEquals(listOf("Walk outside"), RemindType.REST_BREAK.exercises)

            // A type left out, or an empty file, keeps the lists that the types have.
            for (text in listOf("MICRO_BREAK: [Stretch]\n", "")) {
                file.writeText(text)
                // Creating the activity rereads the file, so each written text takes effect.
                Robolectric.buildActivity(MainActivity::class.java).use { it.create() }
            }
            // The second file replaces only the micro-break list, and the empty file changes
            // nothing.
            assertEquals(listOf("Stretch") to listOf("Walk outside"), RemindType.MICRO_BREAK.exercises to RemindType.REST_BREAK.exercises)
        } finally {
            // The exercise lists belong to the enum and outlive this test, so they are restored
            // even when an assertion fails.
            RemindType.MICRO_BREAK.exercises = MICRO_BREAK_EXERCISES
            RemindType.REST_BREAK.exercises = REST_BREAK_EXERCISES
        }
    }

    @Test
    fun backDoesNotLeaveTheApp() {
        launch().onActivity {
            // A full back press, down and then up, must leave the activity running.
            it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            assertFalse(it.isFinishing)
        }
    }
}
