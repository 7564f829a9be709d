package de.zennolin.messenger.ui_helpers

import android.graphics.Paint
import android.text.style.LineHeightSpan

/**
 * Lets the line after the span's first line be drawn over it: the first line the span covers gets
 * no height below its top, the next one gets its own height back. With an opposite alignment on
 * the second line, a label and its value stand on one visual line.
 */
class LineOverlapSpan : LineHeightSpan {

    private var originalBottom = 0
    private var originalDescent = 0
    private var overlapping = false

    override fun chooseHeight(
        text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt
    ) {
        if (overlapping) {
            fm.bottom = originalBottom
            fm.descent = originalDescent
            overlapping = false
        } else {
            originalBottom = fm.bottom
            originalDescent = fm.descent
            fm.bottom = fm.top
            fm.descent = fm.ascent
            overlapping = true
        }
    }
}
