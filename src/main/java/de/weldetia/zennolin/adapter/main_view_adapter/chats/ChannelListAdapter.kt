package de.weldetia.zennolin.adapter.main_view_adapter.chats

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.adapter.main_view_adapter.chats.loader.BaseChatLazyLoader
import de.weldetia.zennolin.adapter.view_holder.main.ChannelViewHolder
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.enums.ChatType

class ChannelListAdapter(clickListener: MainListAdapter.ViewHolderClicks?) :
    ChatListAdapter<BaseChatLazyLoader, BaseChat?>(clickListener) {

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChannelViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(createThemedContext(parent)),
            viewType,
            parent,
            false
        )
        return ChannelViewHolder(binding, viewHolderClicks, getLazyLoader())
    }

    init {
        // Only last-message and unread updates for channel chats are applied to this list.
        setChatType(ChatType.CHANNEL)
    }
}
