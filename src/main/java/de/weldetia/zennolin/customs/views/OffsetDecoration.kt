package de.weldetia.zennolin.customs.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds [horizontalOffset] left and right of every item and [topOffset] / [bottomOffset] above and
 * below it. With [outerItemsOnly] the top offset goes only to the item shown first and the bottom
 * offset only to the item shown last, which keeps a reversed list's order in mind.
 */
class OffsetDecoration(
    private val horizontalOffset: Int,
    private val topOffset: Int,
    private val bottomOffset: Int,
    private val outerItemsOnly: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = horizontalOffset
        outRect.right = horizontalOffset
        if (!outerItemsOnly) {
            outRect.top = topOffset
            outRect.bottom = bottomOffset
            return
        }
        val lastPosition = state.itemCount - 1
        val reversed = (parent.layoutManager as? LinearLayoutManager)?.reverseLayout == true
        val shownFirst = if (reversed) position == lastPosition else position == 0
        val shownLast = if (reversed) position == 0 else position == lastPosition
        outRect.top = if (shownFirst) topOffset else 0
        outRect.bottom = if (shownLast) bottomOffset else 0
    }
}
