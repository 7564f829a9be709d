/*
 * Draws a chevron between the entries of a horizontal breadcrumb list, tinted with the theme's
 * secondary text color. getItemOffsets reserves the chevron's intrinsic width to the right of
 * every item. onDraw paints the chevron into that space for every item except the last, centered
 * vertically in the parent's height. If the chevron drawable cannot be loaded, items get no offset
 * and nothing is drawn.
 */
package de.zennolin.messenger.file_picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.konapp.R
import de.weldetia.zennolin.utils.ResourceUtils
import kotlin.math.roundToInt

class PathAdapterItemDecoration(context: Context) : DividerItemDecoration(context, HORIZONTAL) {

    private val paint: Paint
    private val bounds = Rect()
    val divider: Drawable?

    init {
        // mutate() keeps the color filter from reaching other users of the same drawable resource.
        divider = AppCompatResources.getDrawable(context, R.drawable.ic_chevron_right)?.mutate()?.apply {
            setColorFilter(PorterDuffColorFilter(
                ResourceUtils.getThemeColor(context, R.attr.textColorSecondary), PorterDuff.Mode.SRC_IN
            ))
        }

        paint = Paint()
        paint.color = ResourceUtils.getThemeColor(context, R.attr.rowBackground)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        outRect.set(0, 0, divider.intrinsicWidth, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) {
            return
        }
        canvas.save()
        var left: Int
        var right: Int

        // Here left and right hold vertical coordinates: the top and bottom of the band the
        // chevron may use.
        if (parent.clipToPadding) {
            right = parent.height - parent.paddingBottom
            left = parent.paddingTop
            canvas.clipRect(
                parent.paddingLeft, left,
                parent.width - parent.paddingRight, right
            )
        } else {
            left = 0
            right = parent.height
        }
        val offset = right - left
        var intrinsicHeight = divider.intrinsicHeight
        // A drawable reports -1 when it has no intrinsic height, and the chevron then spans the
        // whole band.
        if (intrinsicHeight == -1) intrinsicHeight = offset
        if (offset > intrinsicHeight) {
            // Example: height 100 with paddings of 10 gives a band from 10 to 90, so offset is 80.
            // A 24px chevron gets padding 28 and is drawn from 38 to 66.
            val padding = (offset - intrinsicHeight) / 2
            right -= padding
            left += padding
        }
        val layoutManager = parent.layoutManager
        if (layoutManager != null) {
            val adapter = parent.adapter
            val itemCount = adapter?.itemCount ?: layoutManager.itemCount
            for (i in 0 until itemCount) {
                val child = parent.getChildAt(i)
                val adapterPosition = parent.getChildAdapterPosition(child)
                if (adapterPosition >= 0 && adapterPosition != itemCount - 1) {
                    canvas.drawRect(bounds, paint)
                    layoutManager.getDecoratedBoundsWithMargins(child, bounds)
                    // Adding translationX makes the chevron follow items that are being animated,
                    // and start lands inside the space reserved by getItemOffsets.
                    val end = bounds.right + child.translationX.roundToInt()
                    val start = end - divider.intrinsicWidth
                    divider.setBounds(start, left, end, right)
                    divider.draw(canvas)
                }
            }
        }
        canvas.restore()
    }
}
