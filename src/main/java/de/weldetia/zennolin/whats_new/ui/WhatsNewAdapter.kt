/*
 * Shows changelog entries in a RecyclerView backed by a sorted list, giving each entry either a
 * header row layout or an item row layout. getItemViewType returns the layout resource id itself,
 * and onCreateViewHolder inflates that id directly, so the two must stay in step.
 */
package de.weldetia.zennolin.whats_new.ui

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.R
import de.weldetia.zennolin.whats_new.model.ChangelogItemModel
import de.zennolin.messenger.settings.Settings

class WhatsNewAdapter : LongIdentifierBaseAdapter<ChangelogItemModel, WhatsNewAdapter.WhatsNewViewHolder>() {

    init {
        // The batched callback merges the changes from one update into combined adapter
        // notifications; both the identity check and the content check use model equality, so an
        // equal item counts as unchanged.
        initSortedList(ChangelogItemModel::class.java, SortedList.BatchedCallback<ChangelogItemModel>(object : SortedListAdapterCallback<ChangelogItemModel>(this) {
            override fun areContentsTheSame(oldItem: ChangelogItemModel?, newItem: ChangelogItemModel?): Boolean
                = oldItem == newItem

            override fun areItemsTheSame(item1: ChangelogItemModel?, item2: ChangelogItemModel?): Boolean
                = item1 == item2

            // Order comes from the model's compareTo, and a null on either side compares as equal.
            override fun compare(o1: ChangelogItemModel?, o2: ChangelogItemModel?): Int {
                return if (o2 == null) {
                    0
                } else o1?.compareTo(o2) ?: 0

            }
        }))
    }

    override fun toSearchableString(model: ChangelogItemModel): String
        = model.content

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WhatsNewViewHolder {
        val context = parent.context
        // Wrapping the parent context in the current theme's default style makes the inflated rows
        // use that theme.
        val styleRes = Settings.getInstance().themeSettings.currentThemeObject.defaultStyle
        val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(
                ContextThemeWrapper(context, styleRes)), viewType, parent, false)
        return WhatsNewViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        val model = getItem(position)
        // A null model gets the item layout, because only an explicit true isHeader selects the
        // header.
        return if (model?.isHeader == true) {
            R.layout.row_whats_new_header
        } else {
            R.layout.row_whats_new_item
        }
    }

    class WhatsNewViewHolder(private val binding: ViewDataBinding)
        : BaseViewHolder<ChangelogItemModel>(binding.root) {

        override fun unbind() {}

        override fun bind(model: ChangelogItemModel?, isSelected: Boolean) {
            // 514 is the generated binding variable id of the row item
            binding.setVariable(514, model)
            // Running pending bindings at once applies the new model before the row is laid out.
            binding.executePendingBindings()
        }
    }
}
