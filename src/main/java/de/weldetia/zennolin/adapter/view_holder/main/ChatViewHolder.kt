/*
 * Binds main-list rows that are either buttons or chats into a generic data binding. bind picks
 * the value by item type: a button supplies its title resource, a chat supplies itself, and each
 * goes into its own binding variable. Chat rows also set itemId from the chat's primitive ID, or
 * unsetLong() when the chat or its ID is missing. The lazy loader is only stored here and exposed
 * to subclasses.
 */
package de.weldetia.zennolin.adapter.view_holder.main

import androidx.databinding.ViewDataBinding
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.chats.common.model.ChatBaseUIModel
import de.weldetia.zennolin.chats.common.model.MainListButton
import de.weldetia.zennolin.model.BaseMainListChat
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.loading.lazy.LazyLoader

open class ChatViewHolder<LoaderModel>
    (
            private val dataBinding: ViewDataBinding,
            listener: MainListAdapter.ViewHolderClicks?,
            private val lazyLoader: LazyLoader<in LoaderModel>?,
    ) :
    MainViewHolder<ChatBaseUIModel>(dataBinding.root, listener) {

    init {
        // The layout must contain a chat_image view, since the logo is looked up once when the
        // holder is created.
        logo = itemView.findViewById(R.id.chat_image)
    }


    override fun bind(model: ChatBaseUIModel, isSelected: Boolean) {
        // For item types other than BUTTON and CHAT_ITEM, nothing is bound, but pending bindings
        // still run and the selection state is still applied.
        val bindingVariable: Any? = when (model.getItemType()) {
            ChatBaseUIModel.ItemType.BUTTON -> (model as MainListButton).getTitleRes()
            ChatBaseUIModel.ItemType.CHAT_ITEM -> model
            else -> model
        }
        // binding variable ids: 859 holds the button, 134 the chat
        when (model.getItemType()) {
            ChatBaseUIModel.ItemType.BUTTON -> dataBinding.setVariable(859, bindingVariable)
            ChatBaseUIModel.ItemType.CHAT_ITEM -> {
                itemId = (model as? BaseMainListChat<*>)?.getChat()?.getIDPrimitive() ?: unsetLong()
                dataBinding.setVariable(134, bindingVariable)
            }
            else -> {}
        }

        // Pending bindings run now, not on the next frame, so the row shows its new data before it
        // is drawn.
        dataBinding.executePendingBindings()
        this.itemLayout.isSelected = isSelected
    }

    protected fun getLazyLoader(): LazyLoader<in LoaderModel>? {
        return lazyLoader
    }
}
