/*
 * Small helpers for clearing notifications, formatting countdowns and telling whether the service
 * is running.
 */
package net.rentatec.workbreak

import android.content.Context

import androidx.core.app.NotificationManagerCompat

fun cancelNotification(context: Context) {
    NotificationManagerCompat.from(context).cancelAll()
}

fun formatRemainingTime(time: Long, now: Long): String {
    // Negative times clamp to 00:00; minutes are not capped, so 125400 ms gives 125 s, "02:05",
    // and 90 minutes gives "90:00".
    val remainingSeconds: Int = ((time - now).coerceAtLeast(0)/1000.0).toInt()
    val minutes = "%02d".format(remainingSeconds / 60)
    val seconds = "%02d".format(remainingSeconds % 60)
    return "$minutes:$seconds"
}

fun shouldIgnoreAction(): Boolean {
    // True when the service is missing or its model is not running.
    return currentService == null || !currentService!!.model.running
}
