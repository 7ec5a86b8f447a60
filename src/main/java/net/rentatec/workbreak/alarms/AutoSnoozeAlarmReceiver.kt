/*
 * Snoozes a reminder automatically when nobody answers it in time. ReminderManager schedules the
 * broadcast built here. When it arrives, onReceive passes the stored reminder time to the
 * service's snoozeReminder and then clears the notification.
 */
package net.rentatec.workbreak.alarms

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import net.rentatec.common.LOG_TAG
import net.rentatec.workbreak.PENDING_INTENT_FLAGS
import net.rentatec.workbreak.WorkBreakModel
import net.rentatec.workbreak.cancelNotification
import net.rentatec.workbreak.currentService
import net.rentatec.workbreak.shouldIgnoreAction

class AutoSnoozeAlarmReceiver : BroadcastReceiver() {

    companion object {

        fun createPendingIntent(context: Context, model: WorkBreakModel): PendingIntent {
            val intent = Intent(context, AutoSnoozeAlarmReceiver::class.java)
            // The time is read when the alarm is scheduled, so a later change in the model does
            // not alter which reminder gets snoozed.
            intent.putExtra("reminderTime", model.nextReminderTime)

            return PendingIntent
                    .getBroadcast(context, 0, intent, PENDING_INTENT_FLAGS)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (shouldIgnoreAction())
            return

        Log.i(LOG_TAG, "Auto snooze alarm received.")

        val reminderTime = intent.getLongExtra("reminderTime", 0)

        currentService!!.snoozeReminder(reminderTime)

        cancelNotification(context)
    }
}
