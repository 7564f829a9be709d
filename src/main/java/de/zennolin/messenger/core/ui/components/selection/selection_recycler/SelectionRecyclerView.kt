/*
 * Shows a list of ChoiceItem rows that the user can pick from, either one at a time with radio
 * rows or several at once with checkbox rows. The selection type comes from the layout attributes
 * or from setType. Items go in through setItems, which builds or refreshes an inner adapter. The
 * adapter tracks the chosen rows as a set of positions alongside each item's own isSelected flag,
 * and keeps both in step on every select or remove. Row view holders forward taps to the adapter's
 * select and removeSelection, which notify the changed rows and, on selecting, call the listener
 * registered through setOnItemSelected.
 */
package de.zennolin.messenger.core.ui.components.selection.selection_recycler

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.divider.MaterialDividerItemDecoration
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.RowMultiChoiceBinding
import de.weldetia.zennolin.databinding.RowSingleChoiceBinding
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.unsetInt

class SelectionRecyclerView: RecyclerView {

    /**
     * Decides which row layout onCreateViewHolder inflates and whether select drops the previous
     * choice. Defaults to SINGLE.
     */
    private var selectionType: SelectionType = SelectionType.SINGLE

    /**
     * Kept here so that an adapter created later by setItems receives the listener as well.
     */
    private var itemSelectedListener: OnItemSelected? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SelectionRecyclerView,
            0, 0
        )
        // The typed array is recycled in finally, so it is released even if reading an attribute
        // throws.
        try {
            // fromOrdinal turns any int without a matching entry into SINGLE, so a missing
            // attribute leaves single selection.
            selectionType = SelectionType.fromOrdinal(typedArray.getInt(1, unsetInt()))
            showDivider = typedArray.getBoolean(R.styleable.SelectionRecyclerView_selectionRecyclerView_showDivider, showDivider)
        } finally {
            typedArray.recycle()
        }

        // The divider is added only here, and nothing else writes showDivider, so toggling it
        // afterwards has no effect.
        if (showDivider) {
            val divider = MaterialDividerItemDecoration(context, attrs, MaterialDividerItemDecoration.VERTICAL).apply {
                // No divider is drawn below the last row.
                setLastItemDecorated(false)
                setDividerColor(context.resolveColor(de.weldetia.konapp.R.attr.dividerMaterialColor))
            }
            addItemDecoration(divider)
        }

        val animator = itemAnimator
        if (animator is SimpleItemAnimator) {
            // Row toggles call notifyItemChanged. With change animations off, the row is rebound
            // in place instead of being cross-faded.
            animator.supportsChangeAnimations = false
        }
    }

    /**
     * Its false initializer runs before the secondary constructor body, so false is the default
     * passed to getBoolean when the attribute is absent.
     */
    private var showDivider = false

    fun getSelectedItems(): List<ChoiceItem> {
        // Returns an empty list until setItems has installed a SelectionAdapter.
        return (adapter as? SelectionAdapter)?.getSelectedItemsList() ?: emptyList()
    }

    fun getType(): SelectionType {
        return selectionType
    }

    /**
     * Only view holders created after this call use the new layout, while select reads the type on
     * each call. Nothing is rebound here.
     */
    fun setType(type: SelectionType) {
        selectionType = type
    }

    fun setOnItemSelected(listener: OnItemSelected) {
        // Also stored in the field, so an adapter created later by setItems gets it too.
        itemSelectedListener = listener
        (adapter as? SelectionAdapter)?.setListener(listener)
    }

    /**
     * Reuses the current SelectionAdapter, which rebuilds its selection from the items' flags. A
     * new adapter carrying the stored listener is created only when there is none or the adapter
     * is of another type.
     */
    fun setItems(data: Collection<ChoiceItem>) {
        (adapter as? SelectionAdapter)?.setItems(data.toList())
            ?: run { adapter = SelectionAdapter(data.toList()).apply { setListener(itemSelectedListener) } }
    }


    private inner class SelectionAdapter(
        private var items: List<ChoiceItem>
    ) : Adapter<SelectionViewHolder<*>>() {

        /**
         * Holds the positions whose items start selected; for example, flags [false, true, false]
         * give {1}.
         */
        private val selectedPositions = items.indices.filterTo(mutableSetOf()) { items[it].isSelected }

        private var listener: OnItemSelected? = null

        fun getItem(position: Int): ChoiceItem? {
            return items.getOrNull(position)
        }

        fun getListener(): OnItemSelected? {
            return listener
        }

        /**
         * Returns items in list order, not in the order they were picked: positions {3, 0} give
         * item 0, then item 3.
         */
        fun getSelectedItemsList(): List<ChoiceItem> {
            val itemList = mutableListOf<ChoiceItem>()
            items.forEachIndexed { index: Int, it: ChoiceItem ->
                if (index in selectedPositions) {
                    itemList += it
                }
            }
            return itemList
        }

        fun isPositionSelected(position: Int): Boolean {
            return position in selectedPositions
        }

        override fun onBindViewHolder(holder: SelectionViewHolder<*>, position: Int) {
            getItem(position)?.let {
                if (it.isSelected) {
                    // Selection state is taken from the items when they are set and kept in step
                    // as rows are bound.
                    selectedPositions += holder.bindingAdapterPosition
                }
                holder.bind(it)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SelectionViewHolder<*> {
            // The type is read as each holder is created, so the holders keep the layout they were
            // inflated with.
            return when (selectionType) {
                SelectionType.SINGLE ->
                    SelectionViewHolder.SingleSelectionViewHolder(
                        RowSingleChoiceBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )

                SelectionType.MULTI ->
                    SelectionViewHolder.MultiSelectionViewHolder(
                        RowMultiChoiceBinding.inflate(
                            LayoutInflater.from(
                                parent.context
                            ), parent, false
                        )
                    )
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun select(position: Int) {
            if (position < items.size && position >= 0) {
                // In SINGLE mode the previous choice is unset and redrawn first. For example, with
                // {2}, select(5) clears item 2, and addSelection then leaves {5}.
                if (selectedPositions.isNotEmpty() && selectionType == SelectionType.SINGLE) {
                    val index = selectedPositions.first()
                    items[index].isSelected = false
                    notifyItemChanged(index)
                }
                addSelection(position)
                items[position].isSelected = true
                notifyItemChanged(position)
                // The listener fires on every in-range select, including re-selecting the row that
                // is already chosen.
                listener?.onSelected(items[position])
            }
        }

        /**
         * itemID is compared with equals against each String id. The first match is selected; an
         * id that matches nothing changes nothing.
         */
        fun selectById(itemID: Any) {
            items.indexOfFirst { it.id == itemID }.let { index ->
                if (index != -1) {
                    select(index)
                }
            }
        }

        fun setListener(onItemSelected: OnItemSelected?) {
            listener = onItemSelected
        }

        fun addSelection(position: Int) {
            // Keeps the set at one position in SINGLE mode. In MULTI mode, positions accumulate.
            if (selectionType == SelectionType.SINGLE) selectedPositions.clear()
            selectedPositions += position
        }

        fun removeSelection(position: Int) {
            // Out-of-range positions, such as the -1 reported for a detached holder, are ignored.
            // Unlike select, this does not call the listener.
            if (position < items.size && position >= 0) {
                selectedPositions -= position
                items[position].isSelected = false
                notifyItemChanged(position)
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(newItems: List<ChoiceItem>) {
            // Copied so later changes to the caller's list don't alter the adapter;
            // selectedPositions is rebuilt from the new list.
            items = newItems.toList()
            selectedPositions.clear()
            items.forEachIndexed { index, item -> if (item.isSelected) selectedPositions += index }
            // Every row is rebound, because the whole list may have changed.
            notifyDataSetChanged()
        }

    }

    enum class SelectionType {
        SINGLE,
        MULTI;

        companion object {
            private val map = entries.associateBy(SelectionType::ordinal)
            /**
             * 0 gives SINGLE and 1 gives MULTI. Any other value falls back to SINGLE.
             */
            fun fromOrdinal(ordinal: Int): SelectionType = map[ordinal] ?: SINGLE
        }
    }

    /**
     * A functional interface, so callers can pass a lambda to setOnItemSelected.
     */
    fun interface OnItemSelected {
        fun onSelected(item: ChoiceItem)
    }

    sealed class SelectionViewHolder<Binding : ViewDataBinding>(private val binding: Binding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Gives subclasses typed access to the binding that this base class stores privately.
         */
        protected fun getBinding(): Binding {
            return binding
        }

        abstract fun bind(data: ChoiceItem)

        class MultiSelectionViewHolder(
            binding: RowMultiChoiceBinding
        ) : SelectionViewHolder<RowMultiChoiceBinding>(binding) {
            override fun bind(data: ChoiceItem) {
                getBinding().choiceItem = data
            }

            init {
                val checkBox = binding.checkBox
                // A tap anywhere on the row is forwarded to the checkbox, so both paths toggle it
                // and run the handler below.
                itemView.setOnClickListener { checkBox.performClick() }
                checkBox.setOnClickListener {
                    // Does nothing when the holder is not attached to a SelectionAdapter.
                    val adapter = bindingAdapter as? SelectionAdapter ?: return@setOnClickListener
                    // The click has already toggled the checkbox before this listener runs, so
                    // isChecked holds the new state: checked selects the row, unchecked removes
                    // it.
                    val selected = checkBox.isChecked
                    val position = bindingAdapterPosition
                    if (selected) {
                        adapter.select(position)
                    } else {
                        adapter.removeSelection(position)
                    }
                }
            }
        }

        class SingleSelectionViewHolder(
            binding: RowSingleChoiceBinding
        ) : SelectionViewHolder<RowSingleChoiceBinding>(binding) {
            override fun bind(data: ChoiceItem) {
                getBinding().choiceItem = data
                // The selected row's title uses a medium weight; the other rows use the regular
                // font.
                getBinding().rowIcon.titleView.typeface = Typeface.create(
                    if (data.isSelected) "sans-serif-medium" else "sans-serif", Typeface.NORMAL
                )
            }

            init {
                // Row taps are forwarded to the radio button.
                itemView.setOnClickListener { binding.rowIcon.trailingRadioButtonView.performClick() }
                // The click handler is attached only if the radio button is clickable when the
                // holder is created. Otherwise, taps do not reach select.
                if (binding.rowIcon.trailingRadioButtonView.isClickable) {
                    binding.rowIcon.trailingRadioButtonView.setOnClickListener {
                        (bindingAdapter as? SelectionAdapter)?.select(bindingAdapterPosition)
                    }
                }
            }
        }
    }
}
