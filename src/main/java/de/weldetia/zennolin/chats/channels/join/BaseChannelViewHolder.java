/*
 * Base row holder that keeps the data-binding object and hands its root view to BaseViewHolder.
 * unbind does nothing here.
 */
package de.weldetia.zennolin.chats.channels.join;

import androidx.databinding.ViewDataBinding;

import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder;

public abstract class BaseChannelViewHolder<ModelType> extends BaseViewHolder<ModelType> {

    ViewDataBinding binding;

    BaseChannelViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void unbind() {

    }
}
