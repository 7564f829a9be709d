package de.weldetia.zennolin.adapter.view_holder.main

import androidx.databinding.ViewDataBinding
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.chats.common.model.ChatBaseUIModel
import de.weldetia.zennolin.model.BaseMainListChat
import de.weldetia.zennolin.repository.loading.lazy.BaseRoomLazyLoader
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room

abstract class ChatViewHolderRoom
    (binding: ViewDataBinding,
     listener: MainListAdapter.ViewHolderClicks?,
     lazyLoader: BaseRoomLazyLoader<BaseChat_Room, *>?)
    : ChatViewHolder<BaseChat_Room>(binding, listener, lazyLoader) {

    // After the normal bind, the chat is converted to its Room form and queued on the lazy loader;
    // rows that are not chats queue nothing.
    override fun bind(model: ChatBaseUIModel, isSelected: Boolean) {
        super.bind(model, isSelected)

        (model as? BaseMainListChat<*>)?.getChat()?.let {
            getLazyLoader()?.addModel(with(BaseChat_Room) { it.fromBaseChat() })
        }
    }
}
