/*
 * Feeds a RecyclerView with event rows held in a SortedList, ordered by EventLiteUIModel.compareTo
 * and matched by id. Every row uses the same layout, and a tap on a row hands its model to
 * itemListener.
 */
package de.weldetia.zennolin.calendar.ui.fragments.month

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.R
import de.weldetia.zennolin.calendar.model.EventLiteUIModel
import de.weldetia.zennolin.databinding.RowEventLiteBinding
import org.jetbrains.annotations.TestOnly

class MonthListAdapter(
    private val itemListener: (EventLiteUIModel) -> Unit = {}
) : LongIdentifierBaseAdapter<EventLiteUIModel, MonthListAdapter.EventLiteViewHolder>() {

    init {
        // BatchedCallback holds adapter notifications while the list is inside a batch and sends
        // them merged; a null first item compares as equal, and a null old item counts as
        // unchanged.
        initSortedList(EventLiteUIModel::class.java, SortedList.BatchedCallback(object : SortedListAdapterCallback<EventLiteUIModel>(this) {
            override fun compare(o1: EventLiteUIModel?, o2: EventLiteUIModel?): Int =
                o1?.compareTo(o2) ?: 0

            override fun areContentsTheSame(oldItem: EventLiteUIModel?, newItem: EventLiteUIModel?): Boolean =
                !(oldItem?.hasContentChanged(newItem) ?: false)

            // Identity is the id alone, so a new model with an existing id replaces that row
            // instead of adding another.
            override fun areItemsTheSame(item1: EventLiteUIModel?, item2: EventLiteUIModel?): Boolean =
                item1 != null && item2 != null
                        && item1.id == item2.id
        }))
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.row_event_lite
    }

    override fun toSearchableString(model: EventLiteUIModel): String {
        return model.title.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventLiteViewHolder {
        return EventLiteViewHolder(
            RowEventLiteBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            itemListener
        )
    }

    class EventLiteViewHolder(private val binding: RowEventLiteBinding, private val listener: (EventLiteUIModel) -> Unit) :
        BaseViewHolder<EventLiteUIModel>(binding.root) {

        /**
         * Clears the model and swaps the click handler for a no-op, so a recycled row cannot
         * report its previous event.
         */
        override fun unbind() {
            // 288 is the data binding id of the model variable
            binding.setVariable(288, null)
            binding.root.setOnClickListener { }
        }

        override fun bind(model: EventLiteUIModel?, isSelected: Boolean) {
            // A null model leaves the row as unbind left it: empty and not clickable.
            if (model == null) return
            binding.setVariable(288, model)
            binding.root.setOnClickListener { listener(model) }
        }

        @TestOnly
        fun getModel(): EventLiteUIModel? = binding.event

    }

}
