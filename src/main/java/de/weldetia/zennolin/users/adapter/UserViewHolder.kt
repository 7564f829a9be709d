/*
 * Binds a user row. The selection state is written into the model before the base bind runs, so
 * the model already carries it, and then the shared action handler is set as a binding variable.
 */
package de.weldetia.zennolin.users.adapter

import androidx.databinding.ViewDataBinding
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder

class UserViewHolder<Binding : ViewDataBinding>(
    binding: Binding,
    private val actionHandler: UserActionHandler?
) : BaseBindingViewHolder<UserAdapterModel, Binding>(binding) {
    override fun bind(model: UserAdapterModel, isSelected: Boolean) {
        model.isSelected = isSelected
        super.bind(model, isSelected)
        // hands the action handler to the layout's binding variable
        binding.setVariable(BR.actionHandler, actionHandler)
    }
}
