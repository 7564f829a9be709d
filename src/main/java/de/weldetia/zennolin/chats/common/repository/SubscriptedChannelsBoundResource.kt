/*
 * Loads the subscribed channels for the current company from the encrypted database, the shared
 * cache and the server, through the bound-resource base class. Both the server result and the call
 * result go to ChatRepository.processServerChats as channel chats. The boolean passed there is
 * true only when no search term is set. Cached data comes from the SubscriptedChannels config's
 * shared cache, not from a per-instance one.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.room.encrypted.entities.Channel_Room.Companion.fromChannel
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.config.BoundResourceListConfig
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.channel.SubscriptData
import kotlinx.coroutines.launch

/**
 * Loads the subscribed channels, optionally filtered by a search term.
 */
class SubscriptedChannelsBoundResource(
        private val search: String?,
        private val liteDefaults: Boolean,
        config: BoundResourceListConfig.SubscriptedChannels
) : NetworkAndDBBoundResource_Room<List<Channel_Room>?, List<Channel>>(config) {

    override suspend fun saveRequestResult(item: List<Channel>) {
        ChatRepository.processServerChats(ChatType.CHANNEL, item.map { it.fromChannel() }, search == null)
    }

    override fun saveCallResult(resultType: List<Channel_Room>?) {
        // saveCallResult is not suspending, so the processing starts as a coroutine on this
        // resource's scope. The method returns before that work finishes, and a null result is
        // processed as an empty list.
        launch {
            ChatRepository.processServerChats(ChatType.CHANNEL, resultType ?: emptyList(), search == null, false)
        }
    }

    override suspend fun loadFromDB() = BaseRepository.createEncryptedDatabase().channelDao().getSubscriptedChannels(search)

    override suspend fun fetchFromApi(): ApiResponse<List<Channel>> {
        return ChannelService.getSubscribedChannels(SubscriptData(companyID = companyId
        ).setSearch(search).apply { if (liteDefaults) useLiteDefaults() })
    }

    /**
     * Returns every cached value, whatever the search term is.
     */
    override fun loadCachedData(): List<Channel_Room> =
        BoundResourceListConfig.SubscriptedChannels.cache.values().toList()
}
