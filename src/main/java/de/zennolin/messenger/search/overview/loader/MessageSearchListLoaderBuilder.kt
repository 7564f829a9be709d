/*
 * Holds the search parameters and paging settings for a MessageSearchListLoader and builds a
 * loader from itself. The loader copies startDate, endDate, chatID, chatType and getAdapterModels
 * from the builder when it is created. Adapter, limit, offset and statusListener are reached
 * through the overridden getters and setters of BasePagedListLoaderBuilder. The defaults mean no
 * chat (unset ID and ChatType.NONE), pages of 100 starting at offset 0, and no status listener.
 */
package de.zennolin.messenger.search.overview.loader

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.loading.page.PagedLoadingStatusListener
import de.weldetia.zennolin.repository.loading.page.builder.BasePagedListLoaderBuilder
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import java.util.Date

class MessageSearchListLoaderBuilder(
    var startDate: Date,
    var endDate: Date,
    private var adapter: LongIdentifierBaseAdapter<ChatMessageModel, *>?,
    val getAdapterModels: (Collection<Message>) -> Collection<ChatMessageModel>,
    var chatID: Long = unsetLong(),
    var chatType: ChatType = ChatType.NONE,
    private var limit: Int = 100,
    private var offset: Long = 0,
    private var statusListener: PagedLoadingStatusListener<Message>? = null
) : BasePagedListLoaderBuilder<MessageSearchListLoaderBuilder, MessageSearchListLoader, Message, ChatMessageModel> {

    override fun getAdapter() = adapter
    override fun setAdapter(adapter: LongIdentifierBaseAdapter<ChatMessageModel, *>?) {
        this.adapter = adapter
    }

    override fun getLimit() = limit
    override fun setLimit(limit: Int) {
        this.limit = limit
    }

    override fun getOffset() = offset
    override fun setOffset(offset: Long) {
        this.offset = offset
    }

    override fun getStatusListener() = statusListener
    override fun setStatusListener(statusListener: PagedLoadingStatusListener<Message>?) {
        this.statusListener = statusListener
    }

    /**
     * Returns this same instance, typed as the concrete builder.
     */
    override fun asBuilder(): MessageSearchListLoaderBuilder {
        return this
    }

    /**
     * Each call creates a new loader that copies the search fields at construction time, so later
     * assignments to those builder fields do not change loaders built earlier.
     */
    override fun build(): MessageSearchListLoader {
        return MessageSearchListLoader(this)
    }
}
