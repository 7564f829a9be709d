/*
 * Adapts the library's binding view holder to this app: it fixes the binding variable id for
 * subclasses that don't override it and passes the binding straight to the superclass.
 */
package de.weldetia.zennolin.adapter.view_holder;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBindingViewHolder<Model, BindingType extends ViewDataBinding> extends
        de.weldetia.sortedlistbaseadapter.base.BaseBindingViewHolder<Model, BindingType> {

    // data binding variable id of the bound model
    @Override
    public int getVariableId() {
        return 539;
    }

    public BaseBindingViewHolder(BindingType binding) {
        super(binding);
    }

}
