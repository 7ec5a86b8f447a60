/*
 * Describes the two break kinds: display text, a pair of colors, an exercise list that
 * MainActivity may replace from YAML, a notification channel ID and a raw beep resource.
 * getBeepUri turns that resource into an android.resource URI, which MainActivity sets as the
 * channel's sound.
 */
package net.rentatec.workbreak

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import androidx.compose.ui.graphics.Color

enum class RemindType (
    val text: String,
    val colors: List<Color>,
    var exercises: List<String>,
    private val channelId: String,
    private val soundId: Int) {
    MICRO_BREAK("Micro break",
        listOf(Color(0xFF0D47A1), Color(0xFFBBDEFB)),
        MICRO_BREAK_EXERCISES,
        CHANNEL_ID_MICRO_BREAK,
        R.raw.beep_single),
    REST_BREAK("Rest break", listOf(Color(0xFFB71C1C), Color(0xFFFFCDD2)),
        REST_BREAK_EXERCISES,
        CHANNEL_ID_REST_BREAK,
        R.raw.beep_double);

    fun getChannelId(): String {
        return channelId
    }

    fun getBeepUri(context: Context): Uri {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                context.packageName + "/" + soundId)
    }
}

internal val MICRO_BREAK_EXERCISES = listOf(
    "Look at something 20 feet away",
    "Tilt stretch your neck",
    "Move your shoulders",
    "Stretch your fingers")
internal val REST_BREAK_EXERCISES = listOf(
    "Get a drink of water",
    "Take a walk around"
)
