package de.weldetia.zennolin.start.login.models

import de.jalvirio.zennolin.stashlog.logInfo
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Keeps one expiry time in epoch milliseconds per key; the concurrent map allows access from
 * several threads.
 */
object SpamTimerCache {

    private val timers: MutableMap<SpamTimerKey, Long> = ConcurrentHashMap()

    fun clearTimers() {
        timers.clear()
    }

    fun isTimerActive(spamTimerKey: SpamTimerKey): Boolean {
        val time = timers[spamTimerKey]
        // A timer counts as active only while its stored expiry lies strictly in the future.
        return time != null && time > Date().time
    }

    /**
     * Sets the correct timer for [spamTimerKey] to be active
     * until the supplied Date [futureDate] is passed.
     */
    fun startTimer(spamTimerKey: SpamTimerKey, futureDate: Date) {
        // UNDEFINED keys are never stored, so they can never become active.
        if (spamTimerKey.type == TimerType.UNDEFINED)
            return
        timers[spamTimerKey] = futureDate.time
    }

    /**
     * Sets the correct timer for [spamTimerKey] to be active
     * starting for the supplied [time.inWholeMilliseconds]
     */
    fun startTimerFor(spamTimerKey: SpamTimerKey, time: Duration) {
        val futureDate = Date(Date().time + time.inWholeMilliseconds)
        startTimer(spamTimerKey, futureDate)
    }

    /**
     * Returns the remaining time or 0 of the timer for a given [spamTimerKey]
     */
    fun getRemainingTime(spamTimerKey: SpamTimerKey): Duration {
        if (spamTimerKey.type == TimerType.UNDEFINED) {
            logInfo("tried to retrieve a timer of type ${spamTimerKey.type}, returning 0")
            return Duration.ZERO
        }
        // A missing key maps to -1, which always gives a non-positive difference and so a zero
        // result.
        val time = (timers[spamTimerKey] ?: -1L) - Date().time
        return if (time > 0)
            time.toDuration(DurationUnit.MILLISECONDS)
        else
            Duration.ZERO
    }
}

/**
 * Default spam lockout of 30 seconds.
 */
val spamTimeout = 30.toDuration(DurationUnit.SECONDS)
