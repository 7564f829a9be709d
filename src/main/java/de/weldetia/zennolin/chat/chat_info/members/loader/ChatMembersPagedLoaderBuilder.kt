package de.weldetia.zennolin.chat.chat_info.members.loader

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.repository.loading.page.builder.BaseUserPagedListLoaderBuilder
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.chat.ChatMembersData

/**
 * Builder for the paging of chat members
 *
 * @property filter [ChatMembersData.Filter] filter to apply to the request
 * @property chatType [ChatType] of the chat being paged through
 * @property getAdapterModels [Function1] to map a [Collection] of [IUser] to a [Collection] of [AdapterModel]
 * @constructor Creates a new [ChatMembersPagedLoaderBuilder]
 *
 * @param AdapterModel type of the Model in the RecyclerView
 */
class ChatMembersPagedLoaderBuilder<AdapterModel> internal constructor(
    chatID: Long,
    internal val chatType: ChatType,
    internal val getAdapterModels: (Collection<IUser>) -> Collection<AdapterModel>
) :
    BaseUserPagedListLoaderBuilder<ChatMembersPagedLoaderBuilder<AdapterModel>, ChatMembersPagedLoader<AdapterModel>, AdapterModel>(chatID) where AdapterModel : SortedListBaseElement<in AdapterModel, Long> {

    /**
     * Null by default; only withFilter can set it, and passing null clears an earlier filter.
     */
    internal var filter: ChatMembersData.Filter? = null
        private set

    /**
     * Returns this builder with its own type, so chained calls keep the AdapterModel type.
     */
    override fun asBuilder(): ChatMembersPagedLoaderBuilder<AdapterModel> = this

    override fun asConcreteBuilder(): ChatMembersPagedLoaderBuilder<AdapterModel> = asBuilder()

    /**
     * Each call creates a new loader that reads the builder's current filter, so set filters
     * before building.
     */
    override fun build(): ChatMembersPagedLoader<AdapterModel> = ChatMembersPagedLoader(this)

    override fun createLoader(): ChatMembersPagedLoader<AdapterModel> = build()

    /**
     * Adds the given [ChatMembersData.Filter] to the builder
     *
     * @param filter the filter to apply to the request
     * @return `this` [ChatMembersPagedLoaderBuilder]
     */
    fun withFilter(filter: ChatMembersData.Filter?): ChatMembersPagedLoaderBuilder<AdapterModel> = asBuilder().apply {
        // The last call wins. Later calls to withFilter only affect loaders built afterwards.
        this.filter = filter
    }

}
