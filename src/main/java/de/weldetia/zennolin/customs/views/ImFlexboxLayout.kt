package de.weldetia.zennolin.customs.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Lays out a message text (first child) and a small "slave" view (second child, e.g. time and
 * status) the way chat bubbles do: the slave sits at the end of the text's last line when it fits
 * there, else on its own line below the text. [showSlaveLeft] puts it at the start instead, and
 * with [textRTL] the last line ends on the left.
 */
class ImFlexboxLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var textRTL = false
    private var showSlaveLeft = false

    fun setTextRTL(rightToLeft: Boolean) {
        textRTL = rightToLeft
        requestLayout()
    }

    fun setShowSlaveLeft(showLeft: Boolean) {
        showSlaveLeft = showLeft
        requestLayout()
    }

    private val textView: TextView? get() = getChildAt(0) as? TextView
    private val slaveView: View? get() = getChildAt(1)

    /** Whether the slave view was placed beside the text's last line in the last measuring. */
    private var slaveOnLastLine = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val text = textView
        val slave = slaveView
        if (text == null || slave == null || text.visibility == GONE || slave.visibility == GONE) {
            slaveOnLastLine = false
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        measureChildWithMargins(text, widthMeasureSpec, 0, heightMeasureSpec, 0)
        measureChildWithMargins(slave, widthMeasureSpec, 0, heightMeasureSpec, 0)
        val horizontalPadding = paddingLeft + paddingRight
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding

        val textWidth = text.measuredWidth
        val slaveWidth = slave.measuredWidth
        val lineCount = text.layout?.lineCount ?: 0
        val lastLineWidth = if (lineCount > 0) text.layout.getLineWidth(lineCount - 1).toInt() +
                text.compoundPaddingLeft + text.compoundPaddingRight else textWidth
        val lastLineRunsOpposite = textRTL != (layoutDirection == LAYOUT_DIRECTION_RTL)

        slaveOnLastLine = !showSlaveLeft && !lastLineRunsOpposite && lastLineWidth + slaveWidth <= maxWidth
        val width: Int
        val height: Int
        if (slaveOnLastLine) {
            width = maxOf(textWidth, lastLineWidth + slaveWidth)
            height = maxOf(text.measuredHeight, slave.measuredHeight)
        } else {
            width = maxOf(textWidth, slaveWidth)
            height = text.measuredHeight + slave.measuredHeight
        }
        setMeasuredDimension(
            resolveSize(width + horizontalPadding, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val text = textView
        val slave = slaveView
        if (text == null || slave == null || text.visibility == GONE || slave.visibility == GONE) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }
        val contentLeft = paddingLeft
        val contentRight = right - left - paddingRight
        val contentBottom = bottom - top - paddingBottom
        text.layout(contentLeft, paddingTop, contentLeft + text.measuredWidth, paddingTop + text.measuredHeight)
        val slaveLeft = if (showSlaveLeft) contentLeft else contentRight - slave.measuredWidth
        val slaveTop = if (slaveOnLastLine) contentBottom - slave.measuredHeight else paddingTop + text.measuredHeight
        slave.layout(slaveLeft, slaveTop, slaveLeft + slave.measuredWidth, slaveTop + slave.measuredHeight)
    }
}
