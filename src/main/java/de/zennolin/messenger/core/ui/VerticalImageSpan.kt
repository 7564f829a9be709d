/*
 * Draws a drawable inside text so that its vertical center lines up with the middle of the font's
 * ascent-to-descent band, instead of sitting on the baseline. The draw method places the image
 * with that rule. The size method reports the image's extent around the same center line as the
 * line's font metrics, so the text layout reserves room for it.
 */
package de.zennolin.messenger.core.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Draws an [ImageSpan] at the exact vertical center of the text line
 */
class VerticalImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // The save/restore pair keeps the translation from affecting anything drawn on the canvas
        // after this span.
        canvas.save()
        val paintFontMetrics = paint.fontMetricsInt
        val descent = paintFontMetrics.descent
        val ascent = paintFontMetrics.ascent

        val halfTextHeight = (descent - ascent) / 2 // Half of the text height

        // Example: ascent -40, descent 10, baseline y 100 and drawable height 30 give 100 + 10 -
        // 25 - 15 = 70. The image then spans 70..100, centred on 85, which is midway between 60
        // and 110.
        val transY: Float = (y + descent - halfTextHeight  // Place center at center line of the text
                - (drawable.bounds.bottom - drawable.bounds.top) / 2f).toFloat() // Subtract half of the drawable height
        canvas.translate(x, transY)
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val imageBounds: Rect = drawable.bounds
        if (fm != null) {
            val fontMetricsInt: Paint.FontMetricsInt = paint.fontMetricsInt
            val descent: Int = fontMetricsInt.descent
            val ascent: Int = fontMetricsInt.ascent
            val height: Int = imageBounds.bottom - imageBounds.top
            // With the same metrics (ascent -40, descent 10, height 30), center is -15, top is -30
            // and bottom is 0. Integer division drops half a pixel for odd heights.
            val center: Int = ascent + (descent - ascent) / 2
            val top = center - height / 2
            val bottom = center + height / 2

            fm.top = top
            fm.ascent = top
            fm.descent = bottom
            fm.bottom = bottom
        }
        // The width is the drawable's right bound, so its bounds must be set before layout.
        return imageBounds.right
    }

}
