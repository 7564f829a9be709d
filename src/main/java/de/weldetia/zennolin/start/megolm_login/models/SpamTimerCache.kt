/*
 * Keeps one process-wide deadline per timer type, in wall-clock milliseconds, so callers can start
 * a cooldown and ask how much of it remains.
 */
package de.weldetia.zennolin.start.megolm_login.models

import java.util.Collections
import java.util.Date
import java.util.EnumMap

object SpamTimerCache {

    enum class TimerType {
        PASSWORD_RESET,
        LOGIN_EMAIL
    }

    private val timers: MutableMap<TimerType, Long> = Collections.synchronizedMap(EnumMap(TimerType::class.java))

    fun clear() {
        timers.clear()
    }

    fun isRunning(timerType: TimerType): Boolean {
        // This stays true after the deadline passes, until clear() runs.
        return timers[timerType] != null
    }

    fun start(timerType: TimerType, timeInMillis: Long) {
        timers[timerType] = Date().time + timeInMillis
    }

    fun getRemainingMillis(timerType: TimerType): Long {
        // A missing timer gives -1 minus now and is clamped to 0; a deadline 5000 ms ahead returns
        // 5000.
        val timerValue = (timers[timerType] ?: -1L) - Date().time

        return if (timerValue <= 0) 0 else timerValue
    }
}
