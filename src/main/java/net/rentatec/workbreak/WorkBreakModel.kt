/*
 * Keeps a work-break schedule as Compose state. The schedule holds a rest-break time and an
 * optional earlier micro-break time, both in epoch milliseconds; a null rest time means it is
 * stopped. initTimes starts the schedule. snoozeReminder and dismissReminder change the times only
 * when the given reminder time matches a current one, so stale alarms are ignored. After each
 * change, updateRoute picks a screen and onTimesChangeListener is invoked. The shown exercise
 * comes from the next reminder type and a rotating index kept for each type.
 */
package net.rentatec.workbreak

import android.util.Log
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import kotlin.math.max
import kotlin.random.Random
import net.rentatec.common.LOG_TAG
import net.rentatec.common.compose.StateValue

class WorkBreakModel(microBreakMinutes: Int,
                     restBreakMinutes: Int,
                     microBreakTime: Long? = null,
                     restBreakTime: Long? = null,
                     private val onPrefsChangeListener: ((WorkBreakModel) -> Unit)? = null,
                     private val onTimesChangeListener: ((WorkBreakModel) -> Unit)? = null) {
    var microBreakMinutes by StateValue(microBreakMinutes) { onPrefsChangeListener?.invoke(this) }
    var restBreakMinutes by StateValue(restBreakMinutes) { onPrefsChangeListener?.invoke(this) }
    private val _microBreakTime = mutableStateOf(microBreakTime)
    private val _restBreakTime = mutableStateOf(restBreakTime)
    /**
     * Each type starts at a random exercise index. rotateExercise advances it modulo the list
     * size, so index 2 of 3 exercises wraps to 0.
     */
    private val exerciseIndices =
        mutableStateMapOf(RemindType.MICRO_BREAK to Random.nextInt(RemindType.MICRO_BREAK.exercises.size),
            RemindType.REST_BREAK to Random.nextInt(RemindType.REST_BREAK.exercises.size))
    /**
     * Yields an empty string when stopped, so reading exercise never reaches the "Not running."
     * exception in nextReminderType.
     */
    private val _exercise = derivedStateOf {
        when {
            running -> nextReminderType.let {
                val exerciseIndex = exerciseIndices.getValue(it)
                it.exercises[exerciseIndex]
            }
            else -> ""
        }
    }
    var route by StateValue("/settings") {
        Log.i(LOG_TAG, "Route changed to $it.")
    }
    var hasExactAlarmPermission by StateValue(false) {
        updateRoute()
    }

    /**
     * Throws when no micro break is set; check microBreakTimeSet first.
     */
    val microBreakTime: Long
        get() = _microBreakTime.value!!

    val microBreakTimeSet: Boolean
        get() = _microBreakTime.value != null

    val restBreakTime: Long
        get() = _restBreakTime.value!!

    /**
     * Running depends only on the rest time; the micro time may be null while running.
     */
    val running: Boolean
        get() = _restBreakTime.value != null

    /**
     * The micro break wins when set, because calcAdjustedMicroBreakTime only keeps micro times at
     * least three minutes before the rest break.
     */
    val nextReminderType: RemindType
        get() {
            return when {
                _microBreakTime.value != null -> RemindType.MICRO_BREAK
                _restBreakTime.value != null -> RemindType.REST_BREAK
                else -> throw RuntimeException("Not running.")
            }
        }
    val nextReminderTime: Long
        get() {
            return when {
                _microBreakTime.value != null -> microBreakTime
                _restBreakTime.value != null -> restBreakTime
                else -> throw RuntimeException("Not running.")
            }
        }
    val exercise: String
        get() = _exercise.value

    fun rotateExercise(type: RemindType) {
        exerciseIndices[type] = (exerciseIndices.getValue(type) + 1) % type.exercises.size
    }

    fun initTimes() {
        val now = System.currentTimeMillis()
        // The rest time is set first because calcAdjustedMicroBreakTime reads restBreakTime. With
        // 10 and 60 minutes, the micro break lands at now+10 min, which is kept because it is
        // before now+57 min.
        _restBreakTime.value = now + restBreakMinutes * MINUTE
        _microBreakTime.value = calcAdjustedMicroBreakTime(now + microBreakMinutes * MINUTE)
        updateRoute()
        onTimesChangeListener?.invoke(this)
    }

    fun snoozeReminder(reminderTime: Long): Boolean {
        val now = System.currentTimeMillis()
        when {
            _microBreakTime.value != null && reminderTime == _microBreakTime.value -> {
                Log.i(LOG_TAG, "Snoozing micro break ...")
                // max never moves the rest break earlier. The micro time is adjusted after that,
                // so a snoozed micro break within three minutes of the rest break is dropped.
                _restBreakTime.value = max(restBreakTime, now + MINUTE * SNOOZE_MINUTES)
                _microBreakTime.value = calcAdjustedMicroBreakTime(now + MINUTE * SNOOZE_MINUTES)
            }
            _restBreakTime.value != null && reminderTime == _restBreakTime.value -> {
                Log.i(LOG_TAG, "Snoozing rest break ...")
                _restBreakTime.value = now + MINUTE * SNOOZE_MINUTES
            }
            else -> {
                Log.i(LOG_TAG, "Ignored outdated snooze: reminder=${reminderTime}, micro=${_microBreakTime.value}, rest=${_restBreakTime.value}.")
                return false
            }
        }
        updateRoute()
        onTimesChangeListener?.invoke(this)
        return true
    }

    fun dismissReminder(reminderTime: Long) {
        val now = System.currentTimeMillis()
        when {
            _microBreakTime.value != null && reminderTime == _microBreakTime.value -> {
                Log.i(LOG_TAG, "Dismissing micro break ...")
                // The rest break is pushed to at least three minutes ahead. If it was due in one
                // minute, it becomes now+3 min, and a new micro break at now+10 min is then
                // dropped as too close.
                _restBreakTime.value = max(restBreakTime, now + MINUTE * 3)
                _microBreakTime.value = calcAdjustedMicroBreakTime(now + microBreakMinutes * MINUTE)
                rotateExercise(RemindType.MICRO_BREAK)
            }
            _restBreakTime.value != null && reminderTime == _restBreakTime.value -> {
                Log.i(LOG_TAG, "Dismissing rest break ...")
                // Clearing both stops the schedule, so updateRoute then yields "/settings".
                _microBreakTime.value = null
                _restBreakTime.value = null
                rotateExercise(RemindType.REST_BREAK)
            }
            else -> {
                Log.i(LOG_TAG, "Ignored outdated dismiss: reminder=${reminderTime}, micro=${_microBreakTime.value}, rest=${_restBreakTime.value}.")
                return
            }
        }
        updateRoute()
        onTimesChangeListener?.invoke(this)
    }

    // Skips the micro break if it would fall within three minutes of the rest break.
    private fun calcAdjustedMicroBreakTime(time: Long): Long? {
        // With the rest break at 60 min, a candidate at 58 min gives null because 58 ≥ 57.
        return when {
            time >= restBreakTime - MINUTE * 3 -> null
            else -> time
        }
    }

    /**
     * Permission is checked first, so even a running schedule shows "/permission" without it.
     * nextReminderTime is only read when running, which avoids its exception. A reminder counts as
     * due once its time is at or before now.
     */
    fun updateRoute() {
        route = when {
            !hasExactAlarmPermission -> "/permission"
            !running -> "/settings"
            nextReminderTime <= System.currentTimeMillis() -> "/reminder"
            else -> "/timer"
        }
    }
}

/**
 * Micro break in 10 minutes, rest break in 60 minutes. There are no listeners, so changes notify
 * nothing.
 */
fun createPreviewModel(): WorkBreakModel {
    return WorkBreakModel(
        10, 60,
        System.currentTimeMillis() + 600000, System.currentTimeMillis() + 3600000,
    )
}
