package net.rentatec.workbreak

import android.app.NotificationManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import java.time.Duration
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowNotificationManager
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowSystemClock

/**
 * Runs the app from MainActivity as it joins itself. The app's package is instrumented, so its
 * clock is Robolectric's and a test can let time pass.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["net.rentatec.workbreak"])
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var service: ServiceController<MainService>? = null
    private val scenarios = mutableListOf<ActivityScenario<MainActivity>>()

    /** The app's clock. */
    val now: Long
        get() = ShadowSystem.currentTimeMillis()

    val model: WorkBreakModel
        get() = currentService!!.model

    val notifications: ShadowNotificationManager
        get() = shadowOf(Phone.context.getSystemService(NotificationManager::class.java))

    /** Launches MainActivity and creates the service it asks for, with exact alarms permitted or not. */
    fun launch(permitted: Boolean = true): ActivityScenario<MainActivity> {
        ShadowAlarmManager.setCanScheduleExactAlarms(permitted)
        val scenario = ActivityScenario.launch(MainActivity::class.java).also { scenarios += it }
        service = Phone.createRequestedService()
        compose.waitForIdle()
        return scenario
    }

    @After
    fun close() {
        // Compose's dispatcher waits for the tasks that a test left on the main looper, which
        // Robolectric drops between tests: run them first.
        Phone.idle()
        scenarios.forEach { it.close() }
        stopService()
    }

    fun stopService() {
        service?.destroy()
        service = null
    }

    fun start() {
        compose.onNodeWithText("Start").performClick()
        compose.waitForIdle()
    }

    /** Lets time pass, then lets the app's timers catch up. */
    fun pass(duration: Duration) {
        ShadowSystemClock.advanceBy(duration)
        compose.mainClock.advanceTimeBy(1000)
        compose.waitForIdle()
    }

    /** Fires the alarms that are due, earliest first, as the phone would. */
    fun fireDueAlarms() {
        val due = now
        while (true) {
            val alarm = Phone.alarmManager.peekNextScheduledAlarm()?.takeIf { it.triggerAtTime <= due } ?: return
            Phone.alarmManager.fireAlarm(alarm)
            compose.waitForIdle()
        }
    }
}
