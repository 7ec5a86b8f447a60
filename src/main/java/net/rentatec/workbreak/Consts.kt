/*
 * Shared timing, notification and PendingIntent settings; with DEBUG_TIMES set, MINUTE becomes one
 * second and the auto-snooze delay drops to 10 seconds.
 */
package net.rentatec.workbreak

import android.app.PendingIntent
import android.os.Build

val DEBUG_TIMES = false

val AUTO_SNOOZE_DELAY_SECONDS = if (DEBUG_TIMES) 10 else 30

val MINUTE = if (DEBUG_TIMES) (1000 /* a second */) else (60 * 1000 /* milliseconds */)

const val SNOOZE_MINUTES = 3

const val NOTIFICATION_ID_SERVICE = 1

const val NOTIFICATION_ID_REMINDER = 2

const val CHANNEL_ID_BANNER = "Status bar banner"

const val CHANNEL_ID_MICRO_BREAK = "Micro break"

const val CHANNEL_ID_REST_BREAK = "Rest break"

const val TRANSITION_DURATION = 300

/**
 * FLAG_IMMUTABLE exists only from API 23 (M), so older releases get FLAG_UPDATE_CURRENT alone.
 */
val PENDING_INTENT_FLAGS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
} else {
    PendingIntent.FLAG_UPDATE_CURRENT
}
