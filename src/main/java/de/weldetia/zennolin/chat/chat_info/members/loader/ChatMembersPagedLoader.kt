package de.weldetia.zennolin.chat.chat_info.members.loader

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.repository.loading.page.BaseUserPagedListLoader
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.UserConn
import de.weldetia.zennolin_api.connection.Wrapper.ChatWrapper
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener

/**
 * Loader for the paging of chat members
 *
 * @property builder [ChatMembersPagedLoaderBuilder] from which the [ChatMembersPagedLoader] was created
 *      and where the values are stored
 * @property filter [ChatMembersData.Filter] filter to apply to the request
 * @property chatType [ChatType] of the chat being paged through
 * @property adapterModelMapper [Function1] to map a [Collection] of [IUser] to a [Collection] of [AdapterModel]
 * @constructor Creates a new [ChatMembersPagedLoader]
 *
 * @param AdapterModel type of the Model in the RecyclerView
 */
class ChatMembersPagedLoader<AdapterModel> internal constructor(
    builder: ChatMembersPagedLoaderBuilder<AdapterModel>
) :
    BaseUserPagedListLoader<ChatMembersData, AdapterModel>(builder) where AdapterModel : SortedListBaseElement<in AdapterModel, Long> {

    val builder: ChatMembersPagedLoaderBuilder<AdapterModel>

    private val filter: ChatMembersData.Filter?

    private val chatType: ChatType

    private val adapterModelMapper: (Collection<IUser>) -> Collection<AdapterModel>

    /**
     * Values are copied once from the builder, so changing the builder's filter with withFilter
     * after build() does not affect this loader.
     */
    init {
        this.builder = builder
        this.filter = builder.filter
        this.chatType = builder.chatType
        this.adapterModelMapper = builder.getAdapterModels
    }

    override fun requestPage(
        data: ChatMembersData, listingListener: UserConn.ListingListener, errorListener: OnErrorListener
    ) {
        // Uses the current connection at request time, so each page is fetched with whatever
        // connection is active then.
        ChatWrapper.getChatMembers(ConnectionUtils.getConnection(), data, listingListener, errorListener)
    }

    /**
     * A new request object is built from parentId, chatType and the stored filter, with name and
     * status fields requested. A null filter is passed through to setFilter.
     */
    override fun createRequestData(): ChatMembersData =
        ChatMembersData(parentId, chatType).setFilter(filter).addNameFields().addStatusFields()

    /**
     * Mapping from users to adapter models is left entirely to the function supplied by the
     * builder's creator.
     */
    override fun toAdapterModels(data: Collection<IUser>): Collection<AdapterModel> = adapterModelMapper(data)

}
