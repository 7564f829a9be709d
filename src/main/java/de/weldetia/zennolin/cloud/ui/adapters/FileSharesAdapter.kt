/*
 * Lists file-share rows in a sorted, id-keyed list and hands a tapped row's model to the onClick
 * lambda. Items are ordered by the model's compareTo and matched by id.
 */
package de.weldetia.zennolin.cloud.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder
import de.weldetia.zennolin.databinding.RowFileShareBinding
import de.weldetia.zennolin.extensions.inflateBinding
import de.weldetia.zennolin.model.adapter.BaseRowChatImageUIModel

class FileSharesAdapter(
    private val onClick: (BaseRowChatImageUIModel) -> Unit = {}
) : LongIdentifierBaseAdapter<BaseRowChatImageUIModel, BaseBindingViewHolder<BaseRowChatImageUIModel, RowFileShareBinding>>() {

    init {
        // The batched callback queues change notifications and sends them grouped instead of one
        // per insert or removal.
        initSortedList(
            BaseRowChatImageUIModel::class.java,
            SortedList.BatchedCallback(object : SortedListAdapterCallback<BaseRowChatImageUIModel>(this) {
                override fun compare(o1: BaseRowChatImageUIModel, o2: BaseRowChatImageUIModel) = o1.compareTo(o2)

                override fun areContentsTheSame(
                    oldItem: BaseRowChatImageUIModel,
                    newItem: BaseRowChatImageUIModel
                ) = !oldItem.hasContentChanged(newItem)

                override fun areItemsTheSame(item1: BaseRowChatImageUIModel, item2: BaseRowChatImageUIModel): Boolean =
                    item1.id == item2.id
            })
        )
    }

    override fun getItemViewType(position: Int) = R.layout.row_file_share

    // The search text joins both texts with no separator, so "Ann" + "Report" also matches
    // "nnRep".
    override fun toSearchableString(model: BaseRowChatImageUIModel) = model.primaryText + model.secondaryText

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<BaseRowChatImageUIModel, RowFileShareBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflater.inflateBinding<RowFileShareBinding>(viewType, parent)
        return object : BaseBindingViewHolder<BaseRowChatImageUIModel, RowFileShareBinding>(binding) {
            override fun bind(model: BaseRowChatImageUIModel, isSelected: Boolean) {
                super.bind(model, isSelected)
                // The listener is set again on every bind, so a recycled holder passes its current
                // model, not an earlier one.
                binding.root.setOnClickListener { onClick(model) }
            }
        }
    }

}
