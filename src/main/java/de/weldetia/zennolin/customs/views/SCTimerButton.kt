/*
 * Builds a layout holding a small floating action button and a centered text view stacked on the
 * same spot, and uses them as a countdown button. startTimer either swaps the button for a seconds
 * counter or only disables the button, then counts down in the block passed to launchIo, posting
 * each number to the text view. When the count reaches zero, the running flag is cleared and the
 * button comes back with an enabled state chosen by the caller's ShouldEnableFunction. Every
 * registered TimerExpiredListener is then told. While isTimerRunning is true, setButtonEnabled
 * does nothing, so the order of these steps matters.
 */
package de.weldetia.zennolin.customs.views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.dpToPxInt
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.zeroInt
import kotlinx.coroutines.delay
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds

class SCTimerButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var button: FloatingActionButton? = null
        private set
    var textView: AppCompatTextView? = null
        private set
    private var tintColors: ColorStateList? = null
    @StyleRes
    private var textStyle: Int = 0
    var isTimerRunning: Boolean = false
        private set
    // Counts seconds, not milliseconds; it drops by one after each second of the countdown and is
    // 0 when no timer is running.
    var timerAmount: Long = 0L
        private set

    // Kept in a set, so adding the same listener twice notifies it only once; mutableSetOf keeps
    // insertion order, which is the notification order.
    private val listeners = mutableSetOf<TimerExpiredListener>()

    @DrawableRes
    private var iconRes: Int = zeroInt()
    @DrawableRes
    private var backgroundRes: Int = zeroInt()

    init {
        // The array is recycled at the end of setupViews, so it must not be read after that call.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SCTimerButton, defStyleAttr, 0)
        setupViews(context, array)
    }

    //region Private Functions

    private fun hideCountdown() {
        textView?.visibility = GONE
        button?.show()
    }

    private fun setupViews(context: Context, xmlParams: TypedArray) {
        iconRes = xmlParams.getResourceId(R.styleable.SCTimerButton_sCTimerButton_iconRes, zeroInt())
        tintColors = xmlParams.getColorStateList(R.styleable.SCTimerButton_sCTimerButton_tintColors)
        backgroundRes = xmlParams.getResourceId(R.styleable.SCTimerButton_sCTimerButton_backgroundRes, zeroInt())
        textStyle = xmlParams.getResourceId(R.styleable.SCTimerButton_sCTimerButton_textStyle, zeroInt())

        val fabButton = FloatingActionButton(context, null, R.attr.floatingActionButtonSmallStyle)
        fabButton.id = View.generateViewId()
        val fabLayoutParams = LayoutParams(40.dpToPxInt(), 40.dpToPxInt())
        fabLayoutParams.setMargins(0, 0, 0, 0)
        fabLayoutParams.constrainedWidth = true
        fabLayoutParams.constrainedHeight = true
        fabLayoutParams.topToTop = LayoutParams.PARENT_ID
        fabLayoutParams.bottomToBottom = LayoutParams.PARENT_ID
        fabLayoutParams.startToStart = LayoutParams.PARENT_ID
        fabLayoutParams.endToEnd = LayoutParams.PARENT_ID

        fabButton.setImageResource(iconRes)
        tintColors?.let { fabButton.imageTintList = it }
        fabButton.layoutParams = fabLayoutParams
        fabButton.compatElevation = 0f
        if (backgroundRes.isNotUnsetOrZero())
            fabButton.setBackgroundResource(backgroundRes)

        val textLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        textLayoutParams.topToTop = LayoutParams.PARENT_ID
        textLayoutParams.bottomToBottom = LayoutParams.PARENT_ID
        textLayoutParams.startToStart = LayoutParams.PARENT_ID
        textLayoutParams.endToEnd = LayoutParams.PARENT_ID

        val timerText = AppCompatTextView(context)
        timerText.id = View.generateViewId()
        if (textStyle.isNotUnsetOrZero())
            timerText.setTextAppearance(textStyle)
        timerText.gravity = Gravity.CENTER
        // Hidden at first, so the button is the only visible child until showCountdown runs.
        timerText.visibility = GONE
        timerText.layoutParams = textLayoutParams

        textView = timerText
        // The text view is added before the button, so the button is drawn above it where both
        // overlap.
        addView(timerText)
        button = fabButton
        addView(fabButton)

        xmlParams.recycle()
    }

    private fun showCountdown() {
        button?.hide()
        textView?.visibility = VISIBLE
    }
    //endregion

    //region Public Functions

    fun addTimerExpiredListener(listener: TimerExpiredListener) {
        listeners.add(listener)
    }

    /**
     * @param timeInMs timeInMillis that the button should countdown from to when its expired.
     * @param showTimerNumber whether the countdown should be shown. If this is false the button will be disabled and the timer is running.
     * @param shouldEnableFunction determines if the button should be enabled after the timer has ended.
     */
    fun startTimer(timeInMs: Long, showTimerNumber: Boolean, shouldEnableFunction: ShouldEnableFunction) {
        if (isTimerRunning) return
        // Rounds to whole seconds: 1499 ms gives 1 and 2500 ms gives 3, while 400 ms gives 0,
        // which returns below without starting.
        val timeInS = (timeInMs.toFloat() / 1000f).roundToInt()
        if (timeInS <= 0) return
        timerAmount = timeInS.toLong()
        if (showTimerNumber)
            showCountdown()
        else
            setButtonEnabled(false)
        // Set only after the branch above, because setButtonEnabled returns early once this is
        // true and the disable call would be lost.
        isTimerRunning = true
        val timerText = textView ?: return

        timerText.text = timeInS.toString()
        launchIo {
            // Counts i from timeInS down to 1, so for 3 the text shows 3, 2, 1 and timerAmount
            // becomes 2, 1, 0 after each one-second delay. Text changes go through post so that
            // they run on the view's UI thread.
            for (i in timeInS.downTo(1)) {
                timerText.post { timerText.text = i.toLong().toString() }
                delay(1.seconds)
                timerAmount = i.toLong() - 1
            }
            launchMainShortcut {
                // The flag is cleared first so the following setButtonEnabled call is not ignored;
                // that call also hides the counter and shows the button again.
                isTimerRunning = false
                timerAmount = 0L
                setButtonEnabled(shouldEnableFunction.shouldEnable())
                listeners.forEach { it.onExpired() }
            }
        }
    }

    fun setButtonEnabled(shouldEnable: Boolean) {
        // Ignored while counting down, so callers cannot change the button mid-countdown;
        // otherwise the counter is hidden and the button shown before its enabled state is set.
        if (isTimerRunning) return
        hideCountdown()
        button?.isEnabled = shouldEnable
    }


    fun removeTimerExpiredListener(listener: TimerExpiredListener) {
        listeners.remove(listener)
    }
    //endregion


    override fun setOnClickListener(l: OnClickListener?) {
        // Clicks are registered on the inner button only, not on this layout.
        button?.setOnClickListener(l)
    }

    interface TimerExpiredListener {
        fun onExpired()
    }

    // Asked once, when the countdown ends, whether the button should be enabled again.
    interface ShouldEnableFunction {
        fun shouldEnable(): Boolean
    }
}
