/*
 * Shows a short list of strings as rows, each with a position icon and a title, in a RecyclerView
 * whose layout manager does not scroll vertically. Entries come either from the entries XML
 * attribute during inflation or from setArrayResource, and both paths set a fresh
 * NumberedListAdapter fed through ListAdapter's diffing. One ObservableInt for the maximum line
 * count is shared by the view, every adapter and every row binding. Each row receives the
 * observable itself rather than its current value.
 */
package de.zennolin.messenger.core.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.RowNumberedListBinding
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero

private const val DEFAULT_MAX_LINES: Int = Int.MAX_VALUE

class NumberedListView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /**
     * Starts at Int.MAX_VALUE unless the maxLines attribute or setItemMaxLines sets another value.
     */
    private val maxLines = ObservableInt(DEFAULT_MAX_LINES)

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.NumberedListView,
            0, 0
        ).apply {
            try {
                maxLines.set(getInt(R.styleable.NumberedListView_maxLines, DEFAULT_MAX_LINES))
                getTextArray(R.styleable.NumberedListView_entries)?.let { setArrayRes(it) }
            } finally {
                // Recycling in finally releases the typed array even if reading an attribute
                // throws.
                recycle()
            }
        }

        layoutManager = object : LinearLayoutManager(context) {
            // Returning false turns off vertical scrolling, so the view never scrolls its own
            // rows.
            override fun canScrollVertically(): Boolean = false
        }
    }

    private fun setArrayRes(array: Array<CharSequence>) {
        val adapter = NumberedListAdapter(maxLines)
        // Entries become plain strings because the adapter and diff callback work on String, so
        // any text styling is dropped.
        adapter.submitList(array.map { it.toString() })
        this.adapter = adapter
    }

    @MainThread
    fun setArrayResource(resource: Int) {
        // When isNotUnsetOrZero is false the call does nothing and any current adapter stays in
        // place.
        if (resource.isNotUnsetOrZero()) {
            // A new adapter is built on each call instead of resubmitting to the old one, so no
            // diff against earlier entries takes place.
            val adapter = NumberedListAdapter(maxLines)
            context.resources.getStringArray(resource).toList().let { adapter.submitList(it) }
            this.adapter = adapter
        }
    }

    fun setItemMaxLines(maxLines: Int) {
        // Setting the shared observable updates the one value that the adapters and row bindings
        // already hold.
        this.maxLines.set(maxLines)
    }

    /** ################## Adapter ################### **/

    class SimpleStringDiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * A string is its own identity, so both checks use equality and duplicate entries count as
         * the same item to DiffUtil.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }

    class NumberedListAdapter(
        private val itemMaxLines: ObservableInt
    ) : ListAdapter<String, NumberedTextViewHolder>(SimpleStringDiffCallback()) {

        override fun onBindViewHolder(holder: NumberedTextViewHolder, position: Int) {
            holder.bind(getItem(position), itemMaxLines)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberedTextViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = RowNumberedListBinding.inflate(inflater, parent, false)
            return NumberedTextViewHolder(binding)
        }

    }

    class NumberedTextViewHolder(private val binding: RowNumberedListBinding) : ViewHolder(binding.root) {
        fun bind(model: String?, maxLines: ObservableInt) {
            // The observable is handed to the binding rather than a plain number.
            binding.setTextMaxLines(maxLines)
            binding.title.text = model
            // The icon follows absoluteAdapterPosition, so it depends on where the row sits when
            // it is bound.
            binding.icon.setImageDrawable(AppCompatResources.getDrawable(binding.root.context, iconForPosition(absoluteAdapterPosition)))
        }
    }

    companion object {

        /**
         * Positions 0 to 3 map to numbered counter drawables and every other position to an info
         * icon; the fifth row, position 4, falls to else.
         */
        @DrawableRes
        fun iconForPosition(position: Int): Int {
            return when (position) {
                0 -> de.weldetia.konapp.R.drawable.ic_counter_one_filled
                1 -> de.weldetia.konapp.R.drawable.ic_counter_two_filled
                2 -> de.weldetia.konapp.R.drawable.ic_counter_three_filled
                3 -> de.weldetia.konapp.R.drawable.ic_counter_four_filled
                else -> de.weldetia.konapp.R.drawable.ic_info_circle
            }
        }
    }
}
