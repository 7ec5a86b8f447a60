/*
 * Foreground service that owns the WorkBreakModel and the ReminderManager and publishes itself
 * through currentService. onCreate builds the model from saved minute settings, defaulting to 10
 * and 60, then tells the activity, so currentActivity must already be set. The model's callbacks
 * save the minute settings and, when the times change, either go foreground with a countdown
 * banner refreshed every second and schedule the reminder alarm, or cancel the alarms and leave
 * the foreground.
 */
package net.rentatec.workbreak

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager

import net.rentatec.workbreak.alarms.ReminderManager

class MainService : Service() {
    private lateinit var notificationManager: NotificationManagerCompat
    private lateinit var handler: Handler
    lateinit var reminderManager: ReminderManager
    lateinit var model: WorkBreakModel

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        currentService = this
        notificationManager = NotificationManagerCompat.from(this)
        this.handler = Handler(mainLooper)
        reminderManager = ReminderManager(this)
        model = createModel()
        // Throws if no MainActivity has run onCreate first.
        currentActivity!!.onServiceCreated()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelNotification(this)
        currentService = null
    }

    private fun createModel(): WorkBreakModel {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val defaultMicroBreakMinutes = prefs.getInt("micro_break_minutes", 10)
        val defaultRestBreakMinutes = prefs.getInt("rest_break_minutes", 60)

        return WorkBreakModel(
            defaultMicroBreakMinutes,
            defaultRestBreakMinutes,
            onPrefsChangeListener = {
                with(prefs.edit()) {
                    putInt("micro_break_minutes", it.microBreakMinutes)
                    putInt("rest_break_minutes", it.restBreakMinutes)
                    apply()
                }
            },
            onTimesChangeListener = {
                cancelNotification(this)
                if (it.running) {
                    startForeground(NOTIFICATION_ID_SERVICE, buildNotification())
                    // Starts the once-a-second refresh; updateNotification keeps reposting itself
                    // and stops once model.running is false.
                    handler.postDelayed({ updateNotification() }, 1000)
                    reminderManager.setUpReminderAlarm(it)
                } else {
                    reminderManager.cancelAlarms()
                    stopForeground(true)
                }
            }
        )
    }

    private fun updateNotification() {
        if (!model.running) {
            return
        }
        notificationManager.notify(NOTIFICATION_ID_SERVICE, buildNotification())
        handler.postDelayed(::updateNotification, 1000)
    }

    private fun buildNotification(): Notification {
        assert(model.running)
        val now = System.currentTimeMillis()
        // Without a micro break time only the rest countdown shows; otherwise two lines, each
        // formatted like "Micro break: 04:59", with trimIndent removing the literal's common
        // indent.
        val text = if (!model.microBreakTimeSet) {
            "Rest break: ${formatRemainingTime(model.restBreakTime, now)}"
        } else {
            """
                Micro break: ${formatRemainingTime(model.microBreakTime, now)}
                Rest break: ${formatRemainingTime(model.restBreakTime, now)}
            """.trimIndent()
        }

        // Tapping the banner opens MainActivity; FLAG_UPDATE_CURRENT with request code 0 reuses
        // one PendingIntent across the per-second rebuilds.
        val contentIntent: PendingIntent = Intent(this,
            MainActivity::class.java).let { notificationIntent ->
            PendingIntent.getActivity(this, 0, notificationIntent,
                PENDING_INTENT_FLAGS)
        }
        // Silent, so the per-second reposts make no sound; FOREGROUND_SERVICE_IMMEDIATE shows the
        // banner without the delay newer Android versions may otherwise apply.
        return NotificationCompat.Builder(this, CHANNEL_ID_BANNER)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("Rest")
            .setContentText(text)
            .setContentIntent(contentIntent)
            .setSilent(true)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            .build()
    }

    /**
     * The toast appears only when the model accepts the snooze for this reminder time.
     */
    fun snoozeReminder(reminderTime: Long) {
        if (model.snoozeReminder(reminderTime)) {
            Toast.makeText(this, "Snooze for $SNOOZE_MINUTES minutes.",
                Toast.LENGTH_LONG).show()
        }
    }
}

var currentService: MainService? = null
