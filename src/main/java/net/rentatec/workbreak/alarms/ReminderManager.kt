/*
 * Schedules and cancels the app's alarms through the system AlarmManager. setUpReminderAlarm fires
 * at the model's nextReminderTime, and setUpAutoSnoozeAlarm fires a fixed delay from now. Both use
 * setAlarmClock, with the broadcast built by each receiver's createPendingIntent.
 */
package net.rentatec.workbreak.alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.util.Log
import net.rentatec.common.LOG_TAG
import net.rentatec.workbreak.AUTO_SNOOZE_DELAY_SECONDS
import net.rentatec.workbreak.WorkBreakModel

class ReminderManager(private val context: Context) {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE)!! as AlarmManager

    fun setUpReminderAlarm(model: WorkBreakModel) {
        Log.i(LOG_TAG, "Setting up reminder alarm in ${model.nextReminderTime - System.currentTimeMillis()} millis ...")

        val info = AlarmManager.AlarmClockInfo(model.nextReminderTime, null)
        val intent = ReminderAlarmReceiver.createPendingIntent(context)
        alarmManager.setAlarmClock(info, intent)
    }

    fun setUpAutoSnoozeAlarm(model: WorkBreakModel) {
        Log.i(LOG_TAG, "Setting up auto snooze alarm ...")

        // The delay is in seconds but AlarmManager expects epoch milliseconds, so a delay of 300
        // fires 300000 ms from now.
        val triggerTime = System.currentTimeMillis() + AUTO_SNOOZE_DELAY_SECONDS * 1000
        val info = AlarmManager.AlarmClockInfo(triggerTime, null)
        val intent = AutoSnoozeAlarmReceiver.createPendingIntent(context, model)
        alarmManager.setAlarmClock(info, intent)
    }

    fun cancelAlarms() {
        Log.i(LOG_TAG, "Canceling all alarms.")

        // A freshly built intent with the same component and request code matches the one given in
        // setUpReminderAlarm, and that match is what lets cancel find the alarm.
        alarmManager.cancel(ReminderAlarmReceiver.createPendingIntent(context))
    }
}
