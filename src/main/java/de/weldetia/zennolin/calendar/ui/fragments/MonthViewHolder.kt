/*
 * Binds a month model into a data-bound item view and forwards clicks on the row to the given
 * listener with that month.
 */
package de.weldetia.zennolin.calendar.ui.fragments

import android.view.View
import androidx.databinding.ViewDataBinding
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.calendar.model.CalendarMonthUIModel

class MonthViewHolder(
    private val binding: ViewDataBinding,
    private val listener: (CalendarMonthUIModel) -> Unit
) : BaseViewHolder<CalendarMonthUIModel>(binding.root) {


    private fun onItemClick(item: CalendarMonthUIModel, view: View) {
        listener(item)
    }

    override fun bind(data: CalendarMonthUIModel?, isSelected: Boolean) {
        // A null item leaves the view untouched, with no new variable and no click listener set.
        if (data == null) return
        binding.setVariable(BR.monthData, data)
        binding.root.setOnClickListener { onItemClick(data, it) }
        // Applies the binding immediately, so the row shows this month right away.
        binding.executePendingBindings()
    }

    override fun unbind() {
    }
}
