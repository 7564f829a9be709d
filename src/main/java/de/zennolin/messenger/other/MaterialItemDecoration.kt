/*
 * Draws grouped card styling around RecyclerView rows: a top background strip at the start of each
 * section, a bottom strip at its end, and dividers between the rows inside it. getSections sorts
 * each row into a set of DividerPosition values, using the row's own
 * MaterialItemDecorationListItem flags and those of its neighbours. getItemOffsets reserves space
 * for those pieces and onDraw paints into that same space, so both depend on the same
 * classification. Only SortedListBaseAdapter items that implement the interface are classified; a
 * missing or different adapter, or any other item, gets NO_SECTION and no decoration.
 */
package de.zennolin.messenger.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.konapp.R
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseAdapter
import de.weldetia.zennolin.extensions.dpToPxInt
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.isTrue
import kotlin.math.roundToInt

/**
 * horizontalMarginPx insets the drawn pieces on both sides but reserves no space. addTopFinish and
 * addBottomFinish switch the end strips off in both offsets and drawing, and topFinishMarginPx
 * adds a gap above the top strip.
 */
class MaterialItemDecoration @JvmOverloads constructor(
    context: Context,
    private val horizontalMarginPx: Int = 10.dpToPxInt(),
    private val addTopFinish: Boolean = true,
    private val addBottomFinish: Boolean = true,
    private val topFinishMarginPx: Int = 0,
) : RecyclerView.ItemDecoration() {

    /**
     * Scratch rectangle reused for each row's bounds in onDraw, so no allocation is needed per
     * row.
     */
    private val bounds = Rect()
    private val dividerDrawableRes = R.drawable.list_divider_with_background
    private val topBackgroundRes = R.drawable.background_list_top
    private val bottomBackgroundRes = R.drawable.background_list_bottom
    /**
     * Drawables load on first use; if one is null, its piece is not drawn and is given zero
     * height.
     */
    private val dividerDrawable = lazy { AppCompatResources.getDrawable(context, dividerDrawableRes) }
    private val topBackgroundDrawable = lazy { AppCompatResources.getDrawable(context, topBackgroundRes) }
    private val bottomBackgroundDrawable = lazy { AppCompatResources.getDrawable(context, bottomBackgroundRes) }


    /**
     * A row can hold several values at once, for example FIRST and LAST for a one-row section.
     */
    private enum class DividerPosition {
        NO_SECTION,

        FIRST,
        FIRST_WITHOUT_DIVIDER,
        LAST,

        INSIDE,
        INSIDE_WITHOUT_DIVIDER
    }

    private val divider: Drawable? get() = dividerDrawable.value
    private val topBackground: Drawable? get() = topBackgroundDrawable.value
    private val bottomBackground: Drawable? get() = bottomBackgroundDrawable.value

    private fun getSections(rowView: View, parent: RecyclerView) : Set<DividerPosition> {
        val adapter = parent.adapter ?: return setOf(DividerPosition.NO_SECTION)
        val position = parent.getChildAdapterPosition(rowView)
        if (adapter is SortedListBaseAdapter<*, *, *>) {
            val result = mutableSetOf<DividerPosition>()
            val element = adapter.getItem(position) as? MaterialItemDecorationListItem ?: return setOf(DividerPosition.NO_SECTION)
            if (!element.isDecorationEnabled()) {
                return setOf(DividerPosition.NO_SECTION)
            }
            // A row that carries its own section header starts a section.
            if (element.hasSectionHeader()) {
                if (!element.hasDivider()) {
                    // Section headers without divider will not be highlighted in any special way
                    return setOf(DividerPosition.NO_SECTION)
                }
                result += if (element.showsDividerAtTop()) {
                    DividerPosition.FIRST
                } else {
                    DividerPosition.FIRST_WITHOUT_DIVIDER
                }
            }
            // A row is last when it is the final adapter item or when the next item starts a new
            // section; for example, with 5 items, position 4 is always LAST.
            if (position != adapter.itemCount - 1) {
                val isLastInSection = (adapter.getItem(position + 1) as? MaterialItemDecorationListItem)?.hasSectionHeader().isTrue()
                if (isLastInSection) {
                    result += DividerPosition.LAST
                }
            } else {
                result += DividerPosition.LAST
            }
            val previous = adapter.getItem(position - 1) as? MaterialItemDecorationListItem
            // Besides position 0, a row also counts as first when the previous item is a header
            // without a divider, because such headers stay undecorated and the card starts at this
            // row.
            val isFirstInSection = position == 0 || previous?.hasSectionHeader().isTrue() && previous?.hasDivider().isFalse()
            if (isFirstInSection) {
                result += if (element.showsDividerAtTop()) {
                    DividerPosition.FIRST
                } else {
                    DividerPosition.FIRST_WITHOUT_DIVIDER
                }
            }
            // Only rows that are neither first nor last end up here, so INSIDE values never mix
            // with the others.
            if (result.isEmpty()) {
                result += if (element.showsDividerAtTop()) {
                    DividerPosition.INSIDE
                } else {
                    DividerPosition.INSIDE_WITHOUT_DIVIDER
                }
            }
            return result
        }
        return setOf(DividerPosition.NO_SECTION)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val sections = getSections(view, parent)
        if (sections.isEmpty() || sections.contains(DividerPosition.NO_SECTION)) {
            return
        }
        // First rows reserve the top strip's height plus topFinishMarginPx above themselves.
        if (sections.contains(DividerPosition.FIRST) || sections.contains(DividerPosition.FIRST_WITHOUT_DIVIDER)) {
            if (addTopFinish) {
                outRect.top = (topBackground?.intrinsicHeight ?: 0) + topFinishMarginPx
            }
            // A first row that is also last takes the bottom strip instead, and a
            // FIRST_WITHOUT_DIVIDER row reserves no divider space.
            if (!sections.contains(DividerPosition.LAST) && !sections.contains(DividerPosition.FIRST_WITHOUT_DIVIDER)) {
                outRect.bottom = divider?.intrinsicHeight ?: 0
            }
        }
        // The divider branches skip LAST rows, so the bottom strip never competes with a divider
        // for the bottom inset.
        if (addBottomFinish && sections.contains(DividerPosition.LAST)) {
            outRect.bottom = bottomBackground?.intrinsicHeight ?: 0
        }
        if (sections.contains(DividerPosition.INSIDE)) {
            outRect.bottom = divider?.intrinsicHeight ?: 0
        }
    }



    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()


        for (view in parent.children) {
            val sections = getSections(view, parent)
            if (sections.isEmpty() || sections.contains(DividerPosition.NO_SECTION)) {
                continue
            }

            // These bounds include the insets from getItemOffsets, so every piece drawn below
            // lands in the space reserved for it.
            parent.getDecoratedBoundsWithMargins(view, bounds)

            // Translation is added so the pieces follow rows during item animations; for example,
            // bounds of 0..1080 with a 30px margin give pieces spanning 30..1050.
            val left = bounds.left + view.translationX.roundToInt() + horizontalMarginPx
            val right = bounds.right + view.translationX.roundToInt() - horizontalMarginPx

            topBackground?.let { which ->
                which.takeIf { addTopFinish && (sections.contains(DividerPosition.FIRST) || sections.contains(DividerPosition.FIRST_WITHOUT_DIVIDER)) }
                    ?: return@let
                // Starts topFinishMarginPx below the decorated top, which matches the offset of
                // strip height plus margin.
                val start = bounds.top + view.translationY.roundToInt() + topFinishMarginPx
                // The drawn height is the background's own height, so it ends where the
                // reserved strip ends.
                which.setBounds(left, start, right, start + which.intrinsicHeight)
                which.draw(canvas)
            }

            bottomBackground?.let { which ->
                which.takeIf { addBottomFinish && sections.contains(DividerPosition.LAST) } ?: return@let
                // The bottom strip is drawn upward from the decorated bottom over its own height,
                // filling the reserved bottom inset.
                val end = bounds.bottom + view.translationY.roundToInt()
                which.setBounds(left, end - which.intrinsicHeight, right, end)
                which.draw(canvas)
            }

            divider?.let { which ->
                which.takeIf { (sections.contains(DividerPosition.INSIDE) || sections.contains(DividerPosition.FIRST)) && !sections.contains(DividerPosition.LAST) } ?: return@let
                val end = bounds.bottom + view.translationY.roundToInt()
                which.setBounds(left, end - which.intrinsicHeight, right, end)
                which.draw(canvas)
            }
        }

        canvas.restore()
    }
}
