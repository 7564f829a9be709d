/*
 * Stand-in for MaterialScrollBar (com.wynneplaga.materialScrollBar2), which is not served here: a
 * draggable scroll bar beside a RecyclerView. Its thumb follows the list's scroll position;
 * dragging it scrolls the list and shows the [indicator] for the item at the thumb.
 */
package com.wynneplaga.materialScrollBar2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.wynneplaga.materialScrollBar2.inidicators.AlphabeticIndicator

@SuppressLint("ViewConstructor")
class MaterialScrollBar(
    context: Context,
    private val recyclerView: RecyclerView,
    handleColor: Int
) : View(context) {

    /** Shown beside the thumb while it is dragged. */
    var indicator: AlphabeticIndicator? = null
        set(value) {
            field = value
            requestLayout()
        }

    /** When true, the bar hides itself while the list cannot scroll. */
    var manageOwnVisibility = true

    private val density = context.resources.displayMetrics.density
    private val barWidth = (8 * density).toInt()
    private val thumbHeight = 48 * density
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = handleColor }
    private var dragging = false

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (manageOwnVisibility) {
                    val canScroll = recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1)
                    visibility = if (canScroll) VISIBLE else GONE
                }
                invalidate()
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = barWidth + (indicator?.size ?: 0)
        setMeasuredDimension(width, recyclerView.height)
    }

    /** The scrolled part of the list, 0 to 1. */
    private fun scrollFraction(): Float {
        val range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()
        return if (range <= 0) 0f else recyclerView.computeVerticalScrollOffset().toFloat() / range
    }

    private fun thumbTop(): Float = scrollFraction() * (height - thumbHeight)

    override fun onDraw(canvas: Canvas) {
        val top = thumbTop()
        canvas.drawRect((width - barWidth).toFloat(), top, width.toFloat(), top + thumbHeight, thumbPaint)
        val count = recyclerView.adapter?.itemCount ?: 0
        if (dragging && count > 0) {
            val element = (scrollFraction() * (count - 1)).toInt()
            indicator?.draw(canvas, (width - barWidth).toFloat(), top + thumbHeight / 2, element)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (event.x < width - barWidth * 3) return false
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        if (event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_MOVE) {
            val count = recyclerView.adapter?.itemCount ?: 0
            val fraction = ((event.y - thumbHeight / 2) / (height - thumbHeight)).coerceIn(0f, 1f)
            if (count > 0) recyclerView.scrollToPosition((fraction * (count - 1)).toInt())
        }
        invalidate()
        return true
    }
}
