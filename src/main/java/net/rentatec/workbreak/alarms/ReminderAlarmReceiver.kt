/*
 * Runs when a reminder is due: it posts a high-priority alarm notification, and if the activity is
 * in the foreground it switches the app to the reminder screen. It then arms the auto-snooze
 * alarm. The notification's Snooze and Dismiss buttons are ActionReceiver broadcasts that carry
 * the model's nextReminderTime, and both its tap intent and its full-screen intent open
 * MainActivity.
 */
package net.rentatec.workbreak.alarms

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import net.rentatec.common.LOG_TAG
import net.rentatec.workbreak.MainActivity
import net.rentatec.workbreak.NOTIFICATION_ID_REMINDER
import net.rentatec.workbreak.PENDING_INTENT_FLAGS
import net.rentatec.workbreak.R
import net.rentatec.workbreak.currentActivity
import net.rentatec.workbreak.currentService
import net.rentatec.workbreak.shouldIgnoreAction

class ReminderAlarmReceiver : BroadcastReceiver() {

    companion object {

        /**
         * The intent carries no extras, so a call with request code 0 and this component always
         * yields the PendingIntent that ReminderManager schedules and cancels.
         */
        fun createPendingIntent(context: Context): PendingIntent {
            return PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, ReminderAlarmReceiver::class.java),
                    PENDING_INTENT_FLAGS)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (shouldIgnoreAction())
            return

        Log.i(LOG_TAG, "Reminder alarm received.")

        showNotification(context)

        // This needs currentActivity and currentService to be set; the !! operators throw
        // otherwise.
        if (currentActivity!!.isForeground) {
            Log.i(LOG_TAG, "Acitvity is on foreground. Switching to reminder screen.")
            currentService!!.model.updateRoute()
        }

        // This is armed on every delivery, so a reminder that goes unanswered is later snoozed by
        // AutoSnoozeAlarmReceiver.
        currentService!!.reminderManager.setUpAutoSnoozeAlarm(currentService!!.model)
    }

    private fun showNotification(context: Context) {
        val model = currentService!!.model

        // Tapping the notification, or showing it full screen, opens MainActivity.
        val intent = PendingIntent.getActivity(context, 0,
                Intent(context, MainActivity::class.java),
                PENDING_INTENT_FLAGS
        )

        val snoozeIntent = ActionReceiver.createPendingIntent(
                context, ActionReceiver.ACTION_SNOOZE, model.nextReminderTime)

        val dismissIntent = ActionReceiver.createPendingIntent(
                context, ActionReceiver.ACTION_DISMISS, model.nextReminderTime)

        // The channel, title and sound all come from nextReminderType; the content text is the
        // model's exercise.
        val notification: Notification = NotificationCompat.Builder(context, model.nextReminderType.getChannelId())
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(model.nextReminderType.text)
            .setContentText(model.exercise)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setAutoCancel(true)
            .setContentIntent(intent)
            .setFullScreenIntent(intent, true)
            .setSound(model.nextReminderType.getBeepUri(context))
            .addAction(-1, "Snooze", snoozeIntent)
            .addAction(-1, "Dismiss", dismissIntent)
            .build()

        val notificationManager = NotificationManagerCompat.from(context)

        // Posting under the fixed NOTIFICATION_ID_REMINDER replaces any reminder notification
        // still showing.
        notificationManager.notify(NOTIFICATION_ID_REMINDER, notification)
    }
}
