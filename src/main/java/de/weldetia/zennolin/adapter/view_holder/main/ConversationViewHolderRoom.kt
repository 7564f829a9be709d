package de.weldetia.zennolin.adapter.view_holder.main

import androidx.databinding.ViewDataBinding
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.repository.loading.lazy.ConversationRoomLazyLoader

/**
 * Conversation row of the Room based conversation list; its chats are fed to the Room lazy loader.
 */
class ConversationViewHolderRoom(binding: ViewDataBinding,
                                 listener: MainListAdapter.ViewHolderClicks?,
                                 lazyLoader: ConversationRoomLazyLoader?)
    : ChatViewHolderRoom(binding, listener, lazyLoader)
