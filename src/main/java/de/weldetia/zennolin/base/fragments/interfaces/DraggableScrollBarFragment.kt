/*
 * Adds an alphabetic, draggable scroll bar over a fragment's RecyclerView and shows it only while
 * the list can scroll. Implementers store the bar through getScrollBar and setScrollBar.
 * attachScrollBar builds the bar, stores it, adds it to the ConstraintLayout and pins it.
 * updateScrollBarVisibility reads the stored bar, so it does nothing until attachScrollBar has
 * run.
 */
package de.weldetia.zennolin.base.fragments.interfaces

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.wynneplaga.materialScrollBar2.MaterialScrollBar
import com.wynneplaga.materialScrollBar2.inidicators.AlphabeticIndicator
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.other.extensions.resolveColor

interface DraggableScrollBarFragment {
    fun isScrollBarEnabled()  = true
    fun getScrollBar() : MaterialScrollBar?
    fun setScrollBar(scrollBar: MaterialScrollBar?)

    /**
     * The indicator's text uses the theme's fabIconColor attribute; override this to supply a
     * different indicator.
     */
    fun createIndicator(context: Context, adapter: AlphabeticIndicator.INameableAdapter): AlphabeticIndicator {
        return AlphabeticIndicator(context, adapter, textColor = resolveColor(context, R.attr.fabIconColor))
    }

    fun attachScrollBar(layout: ConstraintLayout, recyclerView: RecyclerView, adapter: AlphabeticIndicator.INameableAdapter) {
        if (!isScrollBarEnabled()) return

        recyclerView.apply {
            val context = this.context

            val scrollBar = MaterialScrollBar(context, this, resolveColor(context, android.R.attr.scrollbarThumbVertical))
                .apply {
                    id = View.generateViewId()
                    indicator = createIndicator(context, adapter)
                    // The bar does not manage its own visibility; updateScrollBarVisibility
                    // decides it.
                    manageOwnVisibility = false
                }
            setScrollBar(scrollBar)
            // The bar has to be a child of layout when applyTo runs, since the set acts only on
            // existing children matched by the generated id.
            layout.addView(scrollBar)
            // pin the scroll bar to the top end corner of the parent
            val set = ConstraintSet()
            set.clone(layout)
            set.connect(scrollBar.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            set.connect(scrollBar.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            set.applyTo(layout)

            updateScrollBarVisibility(this)
        }
    }


    fun updateScrollBarVisibility(recyclerView: RecyclerView) {
        // The bar is shown if the list can scroll down (1) or up (-1); a list whose items all fit
        // gets whatever visibility toVisibleVisibility maps false to.
        getScrollBar()?.visibility = (recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1)).toVisibleVisibility()
    }
}
