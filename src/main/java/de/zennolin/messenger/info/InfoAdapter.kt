/*
 * Shows InfoModel items as info cards in a sorted list. Each view holder inflates its own
 * RowInfoCardBinding, and bind hands the model to that binding.
 */
package de.zennolin.messenger.info

import android.view.LayoutInflater
import android.view.ViewGroup
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder
import de.weldetia.zennolin.databinding.RowInfoCardBinding
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList

class InfoAdapter : LongIdentifierBaseAdapter<InfoModel, InfoAdapter.TitleViewHolder>() {
    override fun toSearchableString(titleModel: InfoModel): String {
        // The search text is the title and description joined with no separator. A null
        // description adds the literal text "null".
        return "${titleModel.title}${titleModel.description}"
    }

    init {
        // Sets up the sorted backing list for InfoModel elements at construction, before any data
        // arrives.
        setupBatchedSortedList(InfoModel::class.java)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val binding = RowInfoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TitleViewHolder(binding)
    }

    inner class TitleViewHolder(viewDataBinding: RowInfoCardBinding) :
        BaseBindingViewHolder<InfoModel, RowInfoCardBinding>(viewDataBinding) {
        override fun bind(model: InfoModel, isSelected: Boolean) {
            super.bind(model, isSelected)
            binding?.info = model
        }
    }
}
