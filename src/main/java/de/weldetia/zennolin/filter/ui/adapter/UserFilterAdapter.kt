/*
 * Lists contact groups, wrapped as selectable UI models, in a sorted list adapter whose rows
 * toggle the selection of their group id when clicked. The sorted list keeps rows ordered by group
 * name and treats rows with the same id as one item. Search text, filtering and acceptance come
 * from the base adapter, and this class narrows them through the overridden hooks.
 */
package de.weldetia.zennolin.filter.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.databinding.RowCheckableSimpleTextBinding
import de.weldetia.zennolin_api.model.user.Group

/**
 * Lists contact groups as user filters; a click on a row toggles its selection.
 *
 * @param addSelectAllAllowed whether the group of all company members (kept under the negated
 * company id) may be listed
 */
class UserFilterAdapter(private val addSelectAllAllowed: Boolean = false) :
    LongIdentifierBaseAdapter<UserFilterSelectionUIModel, UserFilterViewHolder>() {

    init {
        // A BatchedCallback groups consecutive changes of the same kind into a single adapter
        // notification.
        initSortedList(UserFilterSelectionUIModel::class.java, SortedList.BatchedCallback(object : SortedListAdapterCallback<UserFilterSelectionUIModel>(this) {
            // A row counts as unchanged unless its group changed; a change in selection alone does
            // not count.
            override fun areContentsTheSame(oldItem: UserFilterSelectionUIModel, newItem: UserFilterSelectionUIModel): Boolean =
                !newItem.hasContentChanged(oldItem)

            // Rows are the same item when their group ids match, so a group added twice shows up
            // as one row.
            override fun areItemsTheSame(item1: UserFilterSelectionUIModel, item2: UserFilterSelectionUIModel): Boolean =
                item1.id == item2.id

            // Rows are sorted by group name through the model's compareTo.
            override fun compare(o1: UserFilterSelectionUIModel, o2: UserFilterSelectionUIModel): Int = o1.compareTo(o2)
        }))
    }

    /**
     * Search matches the group name, with a missing name searched as an empty string.
     */
    override fun toSearchableString(item: UserFilterSelectionUIModel): String = item.groupValue.name.orEmpty()

    /**
     * Filtering is allowed only when addSelectAllAllowed is false.
     */
    override fun isFilterable(): Boolean = !addSelectAllAllowed

    /**
     * On top of the base checks, rows with a negative id are never accepted. item!! is evaluated
     * only after the base check has passed.
     */
    override fun isItemAccepted(item: UserFilterSelectionUIModel?): Boolean =
        super.isItemAccepted(item) && item!!.id >= 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserFilterViewHolder {
        val binding = RowCheckableSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // A click toggles the clicked row's group id, and a null model is ignored.
        return UserFilterViewHolder(binding) { model -> model?.let { toggleId(it.id) } }
    }

    fun isEmpty(): Boolean = itemCount == 0

    /** Selects the stored filter's groups. */
    fun selectPreselected(groupIds: Collection<Long>) {
        // Marks the given group ids as selected.
        selectIds(groupIds)
    }

    companion object {
        @JvmStatic
        fun createFilterModels(groups: Collection<Group>?): List<UserFilterSelectionUIModel> =
            groups.orEmpty().map { UserFilterSelectionUIModel(it) }
    }
}
