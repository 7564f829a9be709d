package de.weldetia.zennolin.customs.recycler

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.ranges.coerceAtLeast

/**
 * A [GridLayoutManager] extending class that will apply the [exactFinish]
 * @param [minItemWidth] is the smallest width of an entry in this list.
 * If [exactFinish] is true, every row will contain the same amount of entries
 * @param [orientation] can be [LinearLayoutManager.HORIZONTAL] or [LinearLayoutManager.VERTICAL]
 * @param [exactFinish] states if every row should be the same amount full
 */
class DynamicGridLayoutManager(
    context: Context,
    private val minItemWidth: Int,
    orientation: Int,
    private val exactFinish: Boolean = false,
    reverseLayout: Boolean = false
) : GridLayoutManager(context, 1, orientation, reverseLayout) {

    /**
     * Divides getWidth() by minItemWidth, e.g. 1080 / 300 gives 3 spans. With exactFinish it steps down
     * until getItemCount() divides evenly, e.g. getItemCount() = 8 goes 3 to 2. The result is clamped to at least 1, so
     * a narrow getWidth() still gives one span.
     */
    private fun updateSpanCount() {
        var divisor = getWidth() / minItemWidth
        if (exactFinish) while (divisor > 1 && getItemCount() % divisor != 0) divisor--
        setSpanCount(divisor.coerceAtLeast(1))
    }

    /**
     * The span count is recomputed before every layout pass, so size or item count changes take
     * effect before super lays out the children.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        updateSpanCount()
        super.onLayoutChildren(recycler, state)
    }

}
