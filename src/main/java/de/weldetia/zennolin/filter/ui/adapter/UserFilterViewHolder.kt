package de.weldetia.zennolin.filter.ui.adapter

import de.weldetia.sortedlistbaseadapter.base.BaseBindingViewHolder
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.databinding.RowCheckableSimpleTextBinding

/**
 * Row of one contact group with a checkbox; a click on the row goes to [clickOnRow].
 */
class UserFilterViewHolder(binding: RowCheckableSimpleTextBinding, private val clickOnRow: ClickOnRow) :
    BaseBindingViewHolder<UserFilterSelectionUIModel, RowCheckableSimpleTextBinding>(binding) {

    fun interface ClickOnRow {
        fun onRowClick(model: UserFilterSelectionUIModel?)
    }

    override fun getVariableId(): Int = BR.model

    /** The adapter passes the selection state of the row as second argument. */
    override fun bind(model: UserFilterSelectionUIModel?, isSelected: Boolean) {
        model?.isSelected = isSelected
        binding.setClickListener(clickOnRow)
        super.bind(model, isSelected)
        binding.executePendingBindings()
    }
}
