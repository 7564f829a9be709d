/*
 * Adapts a Material Slider to the media3 TimeBar interface. The slider value counts steps of
 * getPreferredUpdateDelay milliseconds, not milliseconds: setDuration and setPosition divide by
 * that step, and the touch and change listeners multiply the value back into a position for the
 * scrub listeners. While a touch is in progress the scrubbing flag makes setPosition return early,
 * so playback updates do not move the thumb under the finger.
 */
package de.zennolin.messenger.core.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.TimeBar
import com.google.android.material.slider.Slider
import de.weldetia.zennolin.extensions.pxToDpInt
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

@UnstableApi
class SCTimeBar : Slider, TimeBar {

    /**
     * Scales the time per width unit before clamping; lower values give finer steps.
     */
    var smoothingFactor = 0.75

    private var duration = 0L

    private var keyIncrement = 0L

    private var scrubPosition = 0L

    private var bufferedPosition = 0L

    /**
     * Caps the step length at 150 ms by default, applied before the floor below.
     */
    var minUpdateRate = 150.milliseconds

    /**
     * Floor of the step length, about 33 ms.
     */
    var maxUpdateRate = 1.seconds / 30

    private val scrubListeners = mutableListOf<TimeBar.OnScrubListener>()

    private val scrubbing = AtomicBoolean(false)

    constructor(context: Context) : super(context) {
        initTimeBar()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initTimeBar()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr,
    ) {
        initTimeBar()
    }

    private fun initTimeBar() {

        valueFrom = 0F
        valueTo = 1F

        // Inform listeners about changes caused by scrubbing
        addOnChangeListener { _, value, fromUser ->
            if (fromUser && scrubbing.get()) {
                scrubPosition = value.toLong() * preferredUpdateDelay
                scrubListeners.forEach {
                    it.onScrubMove(this, scrubPosition)
                }
            }
        }

        addOnSliderTouchListener(object : OnSliderTouchListener {

            override fun onStartTrackingTouch(slider: Slider) {
                scrubPosition = slider.value.toLong() * preferredUpdateDelay
                scrubListeners.forEach {
                    it.onScrubStart(this@SCTimeBar, scrubPosition)
                }
                scrubbing.set(true)
            }

            override fun onStopTrackingTouch(slider: Slider) {
                scrubPosition = slider.value.toLong() * preferredUpdateDelay
                scrubListeners.forEach {
                    it.onScrubStop(this@SCTimeBar, scrubPosition, false)
                }
                scrubbing.set(false)
            }
        })
    }

    override fun addListener(listener: TimeBar.OnScrubListener) {
        scrubListeners.add(listener)
    }

    override fun removeListener(listener: TimeBar.OnScrubListener) {
        scrubListeners.remove(listener)
    }

    override fun setAdGroupTimesMs(adGroupTimesMs: LongArray?, playedAdGroups: BooleanArray?, adGroupCount: Int) {
        // Not supported
    }

    override fun getPreferredUpdateDelay(): Long {
        val numPixel = width.pxToDpInt()
        // Zero width, as before layout, or zero duration yields Long.MAX_VALUE, so the divisions
        // in setDuration and setPosition come out as zero.
        if (numPixel == 0 || duration == 0L) return Long.MAX_VALUE

        // Example: duration 60000 ms and a width of 300 from pxToDpInt give 200, times 0.75 is
        // 150, which the 150 ms cap and 33 ms floor keep at 150.
        val timeDurationPerPixel = duration / numPixel
        val value = (timeDurationPerPixel * smoothingFactor).toLong()
        return max(
            min(
                value,
                minUpdateRate.inWholeMilliseconds,
            ),
            maxUpdateRate.inWholeMilliseconds
        )
    }

    override fun setBufferedPosition(bufferedPosition: Long) {
        this.bufferedPosition = bufferedPosition
    }

    override fun setDuration(duration: Long) {
        this.duration = duration
        // With a 150 ms step, 60000 ms gives valueTo 400; valueTo is only recomputed here, so a
        // later width change does not rescale it.
        valueTo = if (this.duration == 0L) 1F else max(1F, (this.duration / preferredUpdateDelay).toFloat())
    }

    override fun setKeyCountIncrement(count: Int) {
        this.keyIncrement = duration / count
    }

    override fun setKeyTimeIncrement(time: Long) {
        this.keyIncrement = time
    }

    override fun setPosition(position: Long) {
        if (scrubbing.get()) {
            return
        }
        scrubPosition = min(position, duration)
        // The value is also clamped to valueTo because Slider does not accept values outside its
        // range.
        value = min((scrubPosition / preferredUpdateDelay).toFloat(), valueTo)
    }
}
