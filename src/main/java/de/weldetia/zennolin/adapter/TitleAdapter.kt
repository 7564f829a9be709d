/*
 * Shows TitleModel rows in a batched sorted list. On each bind it hands the row binding the
 * adapter's current click listener and the model. Because clickListener is read at bind time,
 * replacing it only reaches rows bound afterwards.
 */
package de.weldetia.zennolin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder
import de.weldetia.zennolin.databinding.RowTitleBinding
import de.weldetia.zennolin.model.TitleModel
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList

class TitleAdapter(
    var clickListener: View.OnClickListener?,
) : LongIdentifierBaseAdapter<TitleModel, TitleAdapter.TitleViewHolder>() {

    init {
        setupBatchedSortedList(TitleModel::class.java)
    }

    /**
     * Title and subText are joined without a separator, so "Inbox" and "3 new" give "Inbox3 new".
     */
    override fun toSearchableString(model: TitleModel) = model.title + model.subText

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val binding = RowTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TitleViewHolder(binding)
    }

    inner class TitleViewHolder(viewDataBinding: RowTitleBinding) :
        BaseBindingViewHolder<TitleModel, RowTitleBinding>(viewDataBinding) {

        override fun bind(model: TitleModel, isSelected: Boolean) {
            super.bind(model, isSelected)
            // If the binding is null, neither the listener nor the model is set.
            binding?.let {
                it.setClickListener(clickListener)
                it.titleModel = model
            }
        }

    }

}
