package de.weldetia.zennolin.adapter.main_view_adapter.chats

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.adapter.view_holder.main.ChatViewHolder
import de.weldetia.zennolin.chats.common.model.ChatBaseUIModel
import de.weldetia.zennolin.repository.loading.lazy.BaseRoomLazyLoader
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin_api.model.enums.ChatType

class BroadcastListAdapter(clickListener: MainListAdapter.ViewHolderClicks?) :
    ChatListAdapter<BaseRoomLazyLoader<BaseChat_Room, *>, BaseChat_Room>(clickListener) {

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BroadcastViewHolder {
        // viewType is a layout resource id, so the same inflate call serves both chat rows and
        // button rows.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(createThemedContext(parent)),
            viewType,
            parent,
            false
        )
        return BroadcastViewHolder(binding, viewHolderClicks, getLazyLoader())
    }

    init {
        // Only last-message and unread updates for broadcast chats are applied to this list.
        setChatType(ChatType.BROADCAST)
    }

    inner class BroadcastViewHolder(
        binding: ViewDataBinding,
        listener: MainListAdapter.ViewHolderClicks?,
        lazyLoader: BaseRoomLazyLoader<BaseChat_Room, *>?
    ) : ChatViewHolder<BaseChat_Room>(binding, listener, lazyLoader) {

        override fun bind(
            model: ChatBaseUIModel,
            isSelected: Boolean
        ) {
            super.bind(model, isSelected)
            itemLayout.setSelected(isSelected)
            // Long click starts a selection only when none exists yet; during a selection it
            // returns false and does not consume the event.
            itemView.setOnLongClickListener { v -> handleLongClick(this@BroadcastListAdapter, model, v) }
            // The click goes to itemLayout, not itemView, so the selected state and the click
            // share the same view.
            itemLayout.setOnClickListener { v ->
                handleClick(
                    this@BroadcastListAdapter,
                    model,
                    this@BroadcastViewHolder,
                    v
                )
            }
        }

        private fun handleLongClick(
            adapter: BroadcastListAdapter,
            model: ChatBaseUIModel,
            v: View
        ): Boolean {
            if (adapter.hasSelection()) {
                return false
            }
            adapter.toggleItem(model)
            return true
        }

        private fun handleClick(
            adapter: BroadcastListAdapter,
            model: ChatBaseUIModel,
            holder: BroadcastViewHolder,
            v: View
        ) {
            // While a selection exists, a click toggles the row instead of opening it.
            if (adapter.hasSelection()) {
                adapter.toggleItem(model)
            } else {
                super.onClick(v)
            }
        }
    }
}
