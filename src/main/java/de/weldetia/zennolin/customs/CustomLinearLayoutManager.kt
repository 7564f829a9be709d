package de.weldetia.zennolin.customs

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.jalvirio.zennolin.stashlog.logErrorWithException

/**
 * A [LinearLayoutManager] that logs the inconsistency errors RecyclerView raises when its adapter
 * changes during a layout pass, instead of crashing; the next layout pass shows the right items.
 */
class CustomLinearLayoutManager @JvmOverloads constructor(
    context: Context?,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            logErrorWithException("Inconsistency while laying out children", e)
        }
    }
}
