/*
 * Holds one year page inside the year pager. The adapter is handed in through bindAdapter,
 * returned from createAdapter and laid out in a grid. The page also supplies a floating add
 * button, shown only when creating events is permitted.
 */
package de.weldetia.zennolin.calendar.ui.fragments.year

import android.os.Bundle
import android.view.View
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R
import de.weldetia.zennolin.customs.recycler.DynamicGridLayoutManager
import de.weldetia.zennolin.customs.viewpager.RecyclerPagerFragment
import de.weldetia.zennolin.utils.GUIUtils.dpToPx
import de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface
import de.weldetia.zennolin.utils.CompanyPermissionUtils

class CalendarYearPagerFragment : RecyclerPagerFragment(), FloatingActionButtonInterface {

    /**
     * Stays null until bindAdapter runs, and createAdapter returns whatever is held, so
     * bindAdapter must come first for the page to show any rows.
     */
    private var adapter: LongIdentifierBaseAdapter<out SortedListBaseElement<*, Long>, out BaseViewHolder<*>>? = null

    /**
     * Checked once when the fragment is constructed; a later change in permission does not alter
     * the button.
     */
    private val canCreateEvents = CompanyPermissionUtils.canCreateAnyEvents()

    override fun bindAdapter(newAdapter: LongIdentifierBaseAdapter<out SortedListBaseElement<*, Long>, out BaseViewHolder<*>>) {
        adapter = newAdapter
    }

    override fun getFabIconRes(): Int = R.drawable.ic_add
    override fun getFabTitleRes(): Int = R.string.calendar_event_create_fab_tooltip

    override fun configureFab(v: View?) {
    }

    /**
     * Returns a View visibility constant: VISIBLE when events may be created, GONE otherwise.
     */
    override fun getFabPosition(): Int = if (canCreateEvents) View.VISIBLE else View.GONE

    override fun createLayoutManager(): DynamicGridLayoutManager? {
        // Returns null without a context; columns are COLUMN_WIDTH_DP wide, converted to pixels.
        return context?.let { DynamicGridLayoutManager(it, dpToPx(COLUMN_WIDTH_DP), 1, true) }
    }

    override fun createAdapter(): LongIdentifierBaseAdapter<out SortedListBaseElement<*, Long>, out BaseViewHolder<*>>? = adapter

    companion object {
        private const val COLUMN_WIDTH_DP = 100

        fun newInstance(positionInViewPager: Int) =
            CalendarYearPagerFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", positionInViewPager)
                }
            }
    }
}
