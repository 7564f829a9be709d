/*
 * Shows the calendar's filter entries in a RecyclerView and keeps them ordered in a SortedList,
 * where each entry's own comparison decides its position. A batched callback groups list changes
 * into fewer adapter notifications. Each entry picks its own layout, and that layout id is passed
 * back as the view type when its data-binding view holder is inflated. A fixed "private" checkbox
 * entry is supplied as a base item, with its checked state taken from the calendar filter
 * settings.
 */
package de.weldetia.zennolin.calendar.ui.fragments.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room
import de.zennolin.messenger.settings.Settings

class FilterEventsAdapter : LongIdentifierBaseAdapter<FilterEntryUIModel, FilterEventsAdapter.ViewHolder>() {

    /**
     * Pending changes reach the adapter only when the batched callback flushes them, so single
     * inserts or removals may not show up immediately.
     */
    init {
        initSortedList(FilterEntryUIModel::class.java,
            SortedList.BatchedCallback<FilterEntryUIModel>(object : SortedListAdapterCallback<FilterEntryUIModel>(this) {
                override fun areItemsTheSame(item1: FilterEntryUIModel, item2: FilterEntryUIModel): Boolean {
                    // Entries count as the same row only when equals holds; whether they need
                    // redrawing is decided separately below.
                    return item1 == item2
                }

                override fun areContentsTheSame(oldItem: FilterEntryUIModel, newItem: FilterEntryUIModel): Boolean {
                    // Returning true here skips rebinding, so a change that hasContentChanged does
                    // not detect never redraws the row.
                    return !oldItem.hasContentChanged(newItem)
                }

                override fun compare(o1: FilterEntryUIModel, o2: FilterEntryUIModel): Int {
                    return o1.compareTo(o2)
                }
            }))
    }

    /**
     * Only the name is searchable.
     */
    override fun toSearchableString(item: FilterEntryUIModel): String {
        return item.name
    }

    /**
     * The checked state is read from Settings each time this is called, so it reflects the value
     * at that moment.
     */
    override fun getBaseItems(): List<FilterEntryUIModel.FilterCheckboxUIModel> = listOf(
        FilterEntryUIModel.FilterCheckboxUIModel(
            App.context.resources.getString(R.string.private_string),
            EventFilter_Room.EventFilterType.PRIVATE,
            Settings.getInstance().calendarFilterSettings.showPrivate
        )
    )

    /**
     * layoutId is the value from getItemViewType, so the binding inflated always matches that
     * entry's layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, layoutId: Int): ViewHolder {
        return ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))
    }

    override fun getItemViewType(position: Int): Int {
        // If no item exists at the position, unsetInt() is returned instead of a layout.
        return getItem(position)?.getLayoutRes() ?: unsetInt()
    }

    class ViewHolder(viewDataBinding: ViewDataBinding) : BaseBindingViewHolder<FilterEntryUIModel, ViewDataBinding>(viewDataBinding)
}
