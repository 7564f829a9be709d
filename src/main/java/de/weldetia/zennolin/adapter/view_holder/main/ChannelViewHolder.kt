/*
 * Chat row holder typed for nullable BaseChat lazy loading; it adds no behaviour of its own and
 * passes the binding, click callbacks and loader straight to ChatViewHolder.
 */
package de.weldetia.zennolin.adapter.view_holder.main

import androidx.databinding.ViewDataBinding
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.adapter.main_view_adapter.chats.loader.BaseChatLazyLoader
import de.weldetia.zennolin_api.model.base.BaseChat

class ChannelViewHolder(binding: ViewDataBinding,
                        listener: MainListAdapter.ViewHolderClicks?,
                        lazyLoader: BaseChatLazyLoader?)
    : ChatViewHolder<BaseChat?>(binding, listener, lazyLoader)
