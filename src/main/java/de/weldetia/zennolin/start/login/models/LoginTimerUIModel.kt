package de.weldetia.zennolin.start.login.models

import android.content.Context
import android.os.CountDownTimer
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.jalvirio.zennolin.stashlog.logDebug
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

open class LoginTimerUIModel(
    private val timerKey: SpamTimerKey = SpamTimerKey.UNDEFINED_KEY
) : BaseObservable() {

    companion object {
        val tickInterval: Duration = 1.seconds
    }

    private var timer: CountDownTimer? = null

    @get:Bindable
    var timeLeft: Duration = Duration.ZERO
        set(value) {
            field = value
            notifyPropertyChanged(BR.timeLeft)
        }

    /** The time left in milliseconds, for the Java bindings that cannot read a [Duration]. */
    @Bindable("timeLeft")
    fun getResendTimer(): Long = timeLeft.inWholeMilliseconds

    fun getResendTimerText(context: Context, resendTimer: Long): String =
        getTimeLeftText(context, resendTimer.milliseconds)

    fun getTimeLeftText(context: Context, timeLeft: Duration): String {
        // Caps the shown time at 59:59 so the text only needs minutes and seconds; larger values
        // would otherwise still render, but with minutes above 59.
        val maxTimerDuration = 59.minutes + 59.seconds
        val validTimeLeft = if (timeLeft > maxTimerDuration) {
            maxTimerDuration
        } else {
            timeLeft
        }
        val res = context.resources

        // Hours are not passed to the format, which the cap makes safe: 90 minutes becomes 59
        // minutes and 59 seconds.
        return validTimeLeft.toComponents { minutes, seconds, _ ->
            res.getString(R.string.request_again_time_left, minutes, seconds)
        }
    }

    /**
     * Re-evaluated by binding whenever timeLeft notifies, so every setter call refreshes it.
     */
    @Bindable("timeLeft")
    fun hasTimeLeft(): Boolean = timeLeft > Duration.ZERO

    /**
     * Will be called when it is possible to resend the request
     */
    open fun onResendEnabled() {}

    /**
     * Will be called when the timer was started
     */
    open fun onTimerStarted() {}

    /**
     * Starts the timer
     * @return true if a timer was started, false if no time is left
     */
    fun startTimer(): Boolean {
        timeLeft = SpamTimerCache.getRemainingTime(timerKey)
        // Nothing to wait for, so no timer is created and neither callback runs.
        if (timeLeft <= Duration.ZERO) {
            return false
        }
        logDebug("Start timer with $timeLeft")
        onTimerStarted()
        // A previous timer stored here is cancelled before it is replaced, so only one timer
        // updates timeLeft.
        timer?.cancel()
        timer = object :
            CountDownTimer(timeLeft.inWholeMilliseconds, tickInterval.inWholeMilliseconds) {
            override fun onFinish() {
                this@LoginTimerUIModel.logDebug("Waiting for resend finished")
                timeLeft = Duration.ZERO
                onResendEnabled()
            }

            // Only timeLeft is updated per tick; onResendEnabled fires from onFinish alone.
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished.milliseconds
                this@LoginTimerUIModel.logDebug(timeLeft.toString())
                this@LoginTimerUIModel.logDebug("is waiting? ${hasTimeLeft()}")
            }
        }.apply { start() }
        return true
    }

    /**
     * Cancels the timer, it will not trigger [onResendEnabled]
     */
    fun cancelTimer() {
        timer?.cancel()
    }
}
