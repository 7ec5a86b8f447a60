/*
 * Checks WorkBreakModel's timing rules on models built directly, without screens, while the
 * Robolectric clock moves. The last test calls the alarm and action receivers straight away, with
 * empty intents.
 */
package net.rentatec.workbreak

import android.content.Intent
import java.time.Duration
import net.rentatec.workbreak.alarms.ActionReceiver
import net.rentatec.workbreak.alarms.AutoSnoozeAlarmReceiver
import net.rentatec.workbreak.alarms.ReminderAlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock

/** The rules that the jobs rest on: WorkBreakModel's times, formatRemainingTime, the receivers. */
class RulesTest : AppTest() {

    /**
     * Sets the permission flag, then initTimes measures both break times from now.
     */
    private fun running(microBreakMinutes: Int, restBreakMinutes: Int) =
        WorkBreakModel(microBreakMinutes, restBreakMinutes).apply {
            hasExactAlarmPermission = true
            initTimes()
        }

    @Test
    fun initTimesSkipsAMicroBreakWithinThreeMinutesOfTheRestBreak() {
        // A micro break at 10 falls within 3 minutes of a rest break at 13, so it is skipped. A
        // rest break at 14 leaves a gap of 4, so the micro break stays.
        assertFalse(running(10, 13).microBreakTimeSet)
        assertEquals(now + 10 * MINUTE, running(10, 14).microBreakTime)
    }

    @Test
    fun microSnoozeIsKeptOnlyFarFromTheRestBreak() {
        val far = running(10, 60)
        val near = running(10, 15)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        // Snoozing at minute 10 moves the micro break to 13. That is far from a rest break at 60,
        // but within 3 minutes of one at 15, where it is dropped and the rest break is next.
        assertTrue(far.snoozeReminder(far.microBreakTime))
        assertEquals(now + 3 * MINUTE, far.microBreakTime)
        assertTrue(near.snoozeReminder(near.microBreakTime))
        assertFalse(near.microBreakTimeSet)
        assertEquals(RemindType.REST_BREAK, near.nextReminderType)
    }

    @Test
    fun restSnoozeAndDismissIgnoreOutdatedTimesAndDismissEndsTheCycle() {
        val model = running(10, 12)
        val rest = model.restBreakTime
        ShadowSystemClock.advanceBy(Duration.ofMinutes(12))
        // A time that is not the current rest break time is outdated: snooze returns false and
        // dismiss changes nothing.
        assertFalse(model.snoozeReminder(rest - 1))
        model.dismissReminder(rest - 1)
        assertEquals(rest, model.restBreakTime)

        assertTrue(model.snoozeReminder(rest))
        assertEquals(now + 3 * MINUTE, model.restBreakTime)
        // After the first snooze the rest time has moved, so the old time is outdated too.
        assertFalse(model.snoozeReminder(rest))

        model.dismissReminder(model.restBreakTime)
        assertFalse(model.running)
        assertEquals("/settings", model.route)
    }

    @Test
    fun formatRemainingTimeShowsWholeMinutesAndSecondsLeft() {
        // 125 500 ms is 125 whole seconds, or 02:05, and the half second is dropped.
        assertEquals("02:05", formatRemainingTime(125_500, 0))
        assertEquals("90:00", formatRemainingTime(90 * 60_000L, 0))
        // A time already past, 0 against 1000, shows 00:00 rather than a negative count.
        assertEquals("00:00", formatRemainingTime(0, 1000))
    }

    @Test
    fun receiversIgnoreActionsWhenNothingRuns() {
        val receivers = listOf(ActionReceiver(), AutoSnoozeAlarmReceiver(), ReminderAlarmReceiver())
        // Each receiver gets an empty intent, both before any model exists and after launch with
        // nothing started.
        receivers.forEach { it.onReceive(Phone.context, Intent()) }
        launch()
        receivers.forEach { it.onReceive(Phone.context, Intent()) }
        assertFalse(model.running)
        assertEquals(0, notifications.size())
    }
}
