/*
 * Handles the Snooze and Dismiss buttons of the reminder notification. createPendingIntent packs a
 * reminder time and an action code into a broadcast aimed at this receiver. onReceive unpacks
 * them, removes the notification and passes the time to the running service, which either snoozes
 * the reminder or has its model dismiss it.
 */
package net.rentatec.workbreak.alarms

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import net.rentatec.common.LOG_TAG
import net.rentatec.workbreak.PENDING_INTENT_FLAGS
import net.rentatec.workbreak.cancelNotification
import net.rentatec.workbreak.currentService
import net.rentatec.workbreak.shouldIgnoreAction

class ActionReceiver : BroadcastReceiver() {

    companion object {

        const val ACTION_SNOOZE = 0
        const val ACTION_DISMISS = 1

        fun createPendingIntent(context: Context, action: Int, reminderTime: Long): PendingIntent? {
            val intent = Intent(context, ActionReceiver::class.java).apply {
                putExtra("reminderTime", reminderTime)
                putExtra("action", action)
            }

            // The action doubles as request code so each action gets its own pending intent.
            return PendingIntent.getBroadcast(context, action, intent, PENDING_INTENT_FLAGS)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (shouldIgnoreAction())
            return

        // This is the time captured when the notification was built, not the model's current
        // value; a missing extra gives 0.
        val reminderTime = intent.getLongExtra("reminderTime", 0)
        // A missing action gives -1, which falls to the else branch and throws.
        val action = intent.getIntExtra("action", -1)

        Log.i(LOG_TAG, "Action $action received.")

        // Tapping an action button does not close the notification by itself, so it is removed
        // here before either action runs.
        cancelNotification(context)

        when (action) {

            ACTION_SNOOZE -> currentService!!.snoozeReminder(reminderTime)

            ACTION_DISMISS -> currentService!!.model.dismissReminder(reminderTime)

            else -> throw RuntimeException(action.toString())
        }
    }
}
