/*
 * Holds the observable UI state of a record-and-play screen for data binding, with times kept as
 * tick counts at REFRESH_RATE_IN_HZ ticks per second. The secondsPerTick factor turns ticks back
 * into seconds for mm:ss labels and for the recording's Duration. Setters take raw values and call
 * notifyPropertyChanged so bound views re-read both the flag and the values derived from it. The
 * seek bar maximum is set in seconds but read back in ticks, so callers must pass seconds to
 * setSeekBarMax.
 */
package de.weldetia.zennolin.fragments.media

import android.annotation.SuppressLint
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

data class RecordUIModel(
    private var _skTimerEnabled: Boolean = false,
    private var _playing: Boolean = false,
    private var _recording: Boolean = false,
    private var _wasRecording: Boolean = false,
    private var _recordTime: Int = 0,
    private var _playTime: Int = 0,
    private var _seekBarProgress: Int = 0,
    private var _seekBarMax: Int = 0,
    private var _landscapeEnabled: Boolean = false,
    private var _isRecordButtonEnabled: Boolean = true,
    private var _isPlayControlButtonEnabled: Boolean = false,
    private val REFRESH_RATE_IN_HZ: Float,
) : BaseObservable() {

    /**
     * Seconds per tick, the reciprocal of the rate, e.g. 10 Hz gives 0.1.
     */
    private val secondsPerTick = (REFRESH_RATE_IN_HZ).pow(-1)

    @get:Bindable
    var landscapeEnabled: Boolean by bindDelegate(this::_landscapeEnabled)

    @get:Bindable
    var seekBarProgress: Int by bindDelegate(this::_seekBarProgress)

    @get:Bindable
    var skTimerEnabled: Boolean by bindDelegate(this::_skTimerEnabled)

    @get:Bindable
    var playTime: Int by bindDelegate(this::_playTime)

    @get:Bindable
    var recordTime: Int by bindDelegate(this::_recordTime)

    @get:Bindable
    var isPlayControlButtonEnabled: Boolean by bindDelegateToField(
        629,
        this::_isPlayControlButtonEnabled
    )

    @get:Bindable
    var isRecordButtonEnabled: Boolean by bindDelegateToField(
        690,
        this::_isRecordButtonEnabled
    )

    @Bindable("playing")
    fun isPlaying(): Boolean = _playing

    @Bindable("recording")
    fun isRecording(): Boolean = _recording

    @Bindable("wasRecording")
    fun isWasRecording(): Boolean = _wasRecording

    @Bindable("seekBarMax")
    @SuppressLint("SimpleDateFormat")
    fun getFormattedSeekBarMax(): String =
        (getSeekBarMax() * secondsPerTick).toLong().let { String.format("%02d:%02d", it / 60, it % 60) }


    /**
     * Unlike the labels this rounds: 25 ticks at 10 Hz is 2.5 s, which becomes 3 seconds.
     */
    fun getRecordDuration(): Duration {
        return ((recordTime * secondsPerTick).roundToLong()).seconds
    }

    @Bindable("seekBarMax")
    fun getSeekBarMax(): Int = _seekBarMax

    fun setSeekBarMax(seekBarMax: Int) {
        // Converts the given seconds into ticks, truncating: 90 s at 10 Hz stores 900.
        this._seekBarMax = (seekBarMax * REFRESH_RATE_IN_HZ).toInt()
        notifyPropertyChanged(BR.seekBarMax)
    }

    @Bindable("seekBarProgress")
    @SuppressLint("SimpleDateFormat")
    fun getFormattedSeekBarProgress(): String =
        (seekBarProgress * secondsPerTick).toLong().let { String.format("%02d:%02d", it / 60, it % 60) }

    @Bindable(
        "wasRecording",
        "recording"
    )
    /**
     * Shown while recording or after a recording exists; getIdleVisibility below is its exact
     * complement.
     */
    fun getRecordingVisibility(): Int = (isWasRecording() || isRecording()).toVisibleVisibility()

    @Bindable(
        "wasRecording",
        "recording"
    )
    fun getIdleVisibility(): Int = (!(isWasRecording() || isRecording())).toVisibleVisibility()

    /**
     * Checks run in order, so recording wins: it shows stop even if playing is also true; a
     * finished recording that is not playing shows play, and every other case shows pause.
     */
    @Bindable
    fun getPlayPauseIconRes(): Int = when {
        isRecording() -> R.drawable.ic_stop_filled
        isWasRecording() && !isPlaying() -> R.drawable.ic_play_filled
        else -> R.drawable.ic_pause_filled
    }

    /**
     * Each flag setter notifies its own id and the derived id 228, so the icon refreshes whenever
     * any of the three flags changes.
     */
    fun setPlaying(playing: Boolean) {
        this._playing = playing
        notifyPropertyChanged(BR.playing)
        // binding id of the property derived from playing, recording and wasRecording
        notifyPropertyChanged(228)
    }

    fun setRecording(recording: Boolean) {
        this._recording = recording
        notifyPropertyChanged(BR.recording)
        notifyPropertyChanged(228)
    }

    fun setWasRecording(wasRecording: Boolean) {
        this._wasRecording = wasRecording
        notifyPropertyChanged(BR.wasRecording)
        notifyPropertyChanged(228)
    }
}
