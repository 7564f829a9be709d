/*
 * Lists the months of one year, filled in at construction from
 * CalendarMonthUIModel.createMonthsForYear and kept sorted by the model's compareTo. Each row is a
 * MonthViewHolder that passes the tapped month to onMonthListener.
 */
package de.weldetia.zennolin.calendar.ui.fragments.year

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.R
import de.weldetia.zennolin.calendar.model.CalendarMonthUIModel
import de.weldetia.zennolin.calendar.ui.fragments.MonthViewHolder

class YearListAdapter(
    val year: Int,
    private val onMonthListener: (CalendarMonthUIModel) -> Unit
) : LongIdentifierBaseAdapter<CalendarMonthUIModel, MonthViewHolder>() {

    init {
        initSortedList(CalendarMonthUIModel::class.java, SortedList.BatchedCallback(object : SortedListAdapterCallback<CalendarMonthUIModel>(this) {
            override fun compare(o1: CalendarMonthUIModel?, o2: CalendarMonthUIModel?): Int =
                o1?.compareTo(o2) ?: 0

            override fun areContentsTheSame(oldItem: CalendarMonthUIModel?, newItem: CalendarMonthUIModel?): Boolean =
                !(oldItem?.hasContentChanged(newItem) ?: false)

            // Identity uses equals, not an id, so any difference that equals detects makes two
            // months count as different items.
            override fun areItemsTheSame(item1: CalendarMonthUIModel?, item2: CalendarMonthUIModel?): Boolean {
                return item1 == item2
            }
        }))
        // Has to come after initSortedList, which creates the list these items go into.
        setItems(CalendarMonthUIModel.createMonthsForYear(year))
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.row_month_of_year
    }

    override fun toSearchableString(model: CalendarMonthUIModel): String {
        // Gives the year, then the month index, with no separator: year 2030 with monthIndex 1
        // gives "20301".
        return "${model.year}${model.monthIndex}"
    }

    override fun onBindViewHolder(viewHolder: MonthViewHolder, position: Int) {
        // Clears any selection a recycled view still carries before the base class binds it.
        viewHolder.itemView.isSelected = false
        super.onBindViewHolder(viewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        // viewType is the layout id returned by getItemViewType, so it is inflated directly.
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)
        return MonthViewHolder(binding, onMonthListener)
    }

}
