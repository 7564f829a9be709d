package de.weldetia.zennolin.customs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.github.barteksc.pdfviewer.PDFView

/**
 * The scroll handle of the PDF viewer: a bubble at the right edge that shows the current page
 * number, follows the scroll position and hides itself a moment after scrolling stops.
 */
class ScrollHandle(context: Context) : AppCompatTextView(context), com.github.barteksc.pdfviewer.scroll.ScrollHandle {

    private var pdfView: PDFView? = null
    private val hideRunnable = Runnable { hide() }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        background = GradientDrawable().apply {
            cornerRadius = padding.toFloat()
            setColor(Color.argb(160, 0, 0, 0))
        }
        visibility = INVISIBLE
    }

    override fun setupLayout(pdfView: PDFView) {
        this.pdfView = pdfView
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        pdfView.addView(this, params)
    }

    override fun destroyLayout() {
        removeCallbacks(hideRunnable)
        pdfView?.removeView(this)
        pdfView = null
    }

    /** Moves the handle to the relative scroll [position], 0 at the top and 1 at the bottom. */
    override fun setScroll(position: Float) {
        val parentHeight = pdfView?.height ?: return
        if (!shown()) show() else removeCallbacks(hideRunnable)
        y = (parentHeight - height) * position.coerceIn(0f, 1f)
    }

    override fun setPageNum(pageNum: Int) {
        text = pageNum.toString()
    }

    override fun shown(): Boolean = visibility == VISIBLE

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = INVISIBLE
    }

    override fun hideDelayed() {
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, HIDE_DELAY_MS)
    }

    private companion object {
        const val HIDE_DELAY_MS = 1000L
    }
}
