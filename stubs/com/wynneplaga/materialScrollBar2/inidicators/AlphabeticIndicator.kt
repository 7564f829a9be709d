/*
 * Stand-in for MaterialScrollBar's AlphabeticIndicator (com.wynneplaga.materialScrollBar2), which is
 * not served here: the bubble beside a dragged scroll bar that shows the first letter of the item
 * at the bar's position, as the list's adapter names it.
 */
package com.wynneplaga.materialScrollBar2.inidicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

class AlphabeticIndicator(
    context: Context,
    private val adapter: INameableAdapter,
    textColor: Int = Color.WHITE
) {

    /** An adapter that can name each of its items by one character. */
    interface INameableAdapter {
        fun getCharacterForElement(element: Int): Char
    }

    private val density = context.resources.displayMetrics.density

    /** The bubble's size (a square), in pixels. */
    val size = (64 * density).toInt()

    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = 32 * density
        textAlign = Paint.Align.CENTER
    }

    /** The text shown for the item at [element]. */
    fun textFor(element: Int): String = adapter.getCharacterForElement(element).uppercaseChar().toString()

    /** Draws the bubble for [element] with its right edge at [right], centred on [centerY]. */
    fun draw(canvas: Canvas, right: Float, centerY: Float, element: Int) {
        val half = size / 2f
        canvas.drawCircle(right - half, centerY, half, bubblePaint)
        val baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(textFor(element), right - half, baseline, textPaint)
    }
}
