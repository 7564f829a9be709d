/*
 * Lays out and draws a seek bar turned a quarter turn so that it runs vertically, and handles
 * touches itself. The measure and size callbacks hand the base class swapped width and height.
 * onDraw rotates the canvas so the base paints its horizontal track along the view's height.
 * Touches set progress from the vertical position and call the stored listener directly.
 */
package de.weldetia.zennolin.customs.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A [AppCompatSeekBar] drawn upright: the minimum is at the bottom, the maximum at the top.
 */
class VerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var changeListener: OnSeekBarChangeListener? = null

    override fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        changeListener = listener
        super.setOnSeekBarChangeListener(listener)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Height is passed as width so the base class fits its track to the long, vertical side.
        super.onSizeChanged(h, w, oldh, oldw)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        // For example, specs of 40 wide and 300 high are measured as 300 by 40, then stored as 40
        // by 300.
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.rotate(-90f)
        // After rotate(-90) the base's x axis points up, and shifting by -height brings the
        // drawing back into view with x = 0 at the bottom.
        canvas.translate(-height.toFloat(), 0f)
        super.onDraw(canvas)
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // The current size is passed in again so the swapped-size layout is redone after every
        // progress change.
        onSizeChanged(width, height, 0, 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled bar consumes nothing, so the event goes on to other views.
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                changeListener?.onStartTrackingTouch(this)
                updateProgress(event)
            }
            MotionEvent.ACTION_MOVE -> updateProgress(event)
            MotionEvent.ACTION_UP -> {
                updateProgress(event)
                changeListener?.onStopTrackingTouch(this)
            }
            MotionEvent.ACTION_CANCEL -> changeListener?.onStopTrackingTouch(this)
        }
        return true
    }

    private fun updateProgress(event: MotionEvent) {
        // y is inverted so the bottom gives 0 and the top gives 1, and the clamp covers a finger
        // outside the view. With height 200 and y 50 this is 0.75, so min 0 and max 100 give 75.
        val fraction = 1f - (event.y / height).coerceIn(0f, 1f)
        val newProgress = min + Math.round(fraction * (max - min))
        if (newProgress != progress) {
            // The listener is detached so the base's own change call does not reach it, and the
            // call below with fromUser true is its only notice.
            super.setOnSeekBarChangeListener(null)
            progress = newProgress
            super.setOnSeekBarChangeListener(changeListener)
            changeListener?.onProgressChanged(this, newProgress, true)
        }
    }
}
