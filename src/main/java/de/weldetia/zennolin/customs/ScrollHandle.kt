package de.weldetia.zennolin.customs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.github.barteksc.pdfviewer.PDFView

/**
 * The scroll handle of the PDF viewer: a bubble at the top right of the document that shows the
 * current page number and hides itself a moment after the page last changed.
 */
class ScrollHandle(context: Context) : AppCompatTextView(context), com.github.barteksc.pdfviewer.scroll.ScrollHandle {

    private var pdfView: PDFView? = null
    private val hideRunnable = Runnable { visibility = INVISIBLE }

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

    /** Puts the handle beside the document, into the view that holds it. */
    override fun setupLayout(pdfView: PDFView) {
        this.pdfView = pdfView
        (pdfView.parent as? ViewGroup)?.addView(
            this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    override fun destroyLayout() {
        removeCallbacks(hideRunnable)
        (parent as? ViewGroup)?.removeView(this)
        pdfView = null
    }

    /** Shows the page number at the document's top right corner for a moment. */
    override fun setPageNum(pageNum: Int) {
        text = pageNum.toString()
        val document = pdfView ?: return
        x = (document.right - width).toFloat()
        y = document.top.toFloat()
        visibility = VISIBLE
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, HIDE_DELAY_MS)
    }

    private companion object {
        const val HIDE_DELAY_MS = 1000L
    }
}
