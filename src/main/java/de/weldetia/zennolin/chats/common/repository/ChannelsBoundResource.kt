package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.room.encrypted.entities.Channel_Room.Companion.fromChannel
import de.weldetia.zennolin_api.response.ApiResponse
import kotlinx.coroutines.flow.Flow
import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.cache.LRUCache
import de.weldetia.zennolin.repository_room.config.BoundResourceListConfig
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.channel.InfosData

/**
 * Handles invalid channelIds properly.
 * - If DB contains a channel which was not returned from [ChannelService.getChannelInfos], this channel will get deleted locally.
 * - If the server refused the request, invalid channels from DB will get deleted together.
 */
class ChannelsBoundResource(config: BoundResourceListConfig.Channels,
                                     private val cache: LRUCache<Long, Channel_Room>,
                                     private val channelIds: LongArray,
                                     private val requestedIds: Set<Long>
    ) : NetworkAndDBBoundResource_Room<List<Channel_Room>?, List<Channel>>(config) {

    /**
     * Filled by checkTimeStorage and read by the fetch, error and save steps, so the time-storage
     * check must run before any of them or they see an empty set.
     */
    private var idsToFetch: Set<Long> = emptySet()

    // Load from DB
    override suspend fun loadFromDB(): Flow<List<Channel_Room?>?> {
        return BaseRepository.createEncryptedDatabase().channelDao().getChannelsByIds(*channelIds)
    }

    // LOAD CACHE
    override fun loadCachedData(): List<Channel_Room> = cache.getAll(requestedIds)

    // CHECK TIMESTORAGE
    override suspend fun checkTimeStorage(timeStorageType: TimeStorageType, params: Any?): Boolean {
        val idsInvalid = ArrayList<Long>()
        for (channelId in channelIds) {
            if (!timeStorageType.isValidSync(channelId)) {
                idsInvalid.add(channelId)
            }
        }

        // Only ids whose time-storage entry is stale are refetched; if none are, the method
        // returns true and the network step is skipped.
        idsToFetch = idsInvalid.toSet()
        return idsToFetch.isEmpty()
    }

    // FETCH FROM API
    override suspend fun fetchFromApi(): ApiResponse<List<Channel>> {
        return ChannelService.getChannelInfos(InfosData(*idsToFetch.toLongArray()))
    }

    override suspend fun onEmptyResponse(cachedData: List<Channel_Room>?) {
        super.onEmptyResponse(cachedData)

        // An empty response means none of the requested ids exist on the server, so all of them
        // are dropped from cache and DB.
        cache.removeAll(idsToFetch)
        BaseRepository.createEncryptedDatabase().channelDao().deleteByIds(*idsToFetch.toLongArray())
    }

    override suspend fun onRequestError(cachedData: List<Channel_Room>?, error: Error) {
        super.onRequestError(cachedData, error)

        // When the server refuses the request, the stale ids are treated as invalid and removed both
        // from the cache and the database; a request that did not get through (no network,
        // timeout, HTTP error) keeps them.
        if (error.code == ErrorCode.ERROR.value) {
            cache.removeAll(idsToFetch)
            BaseRepository.createEncryptedDatabase().channelDao().deleteByIds(*idsToFetch.toLongArray())
        }
    }


    override suspend fun saveRequestResult(item: List<Channel>) {
        ChatRepository.processServerChats(ChatType.CHANNEL, item.map { it.fromChannel() }, false)

        // Equal sizes are taken to mean every requested channel came back, so nothing needs
        // deleting.
        if (item.size == idsToFetch.size) return

        // Delete invalid channels locally.
        val idsToDelete = HashSet(idsToFetch)
        // Whatever remains after removing returned ids was missing from the response; e.g.
        // fetching {1,2,3} and getting 1 and 3 deletes 2.
        idsToDelete.removeAll {
            item.hasChannelWithId(it) }

        cache.removeAll(idsToDelete)
        BaseRepository.createEncryptedDatabase().channelDao().deleteByIds(*idsToDelete.toLongArray())
    }

    override fun saveCallResult(resultType: List<Channel_Room>?) {
        // A null result drops only the refetched ids from the cache and leaves the database
        // untouched.
        if (resultType == null) cache.removeAll(idsToFetch)
        else ChatRepository.updateChatsAsync(resultType)
    }

    override fun updateTimeStorage() {
        for (channelId in idsToFetch) {
            // Only the refetched ids are marked fresh; ids that were still valid keep their entry.
            timeStorageType?.putToTimeStorage(channelId)
        }
    }

    companion object {

        /**
         * Linear scan, so the deletion check costs items times ids; a null id never matches.
         */
        private fun List<Channel>.hasChannelWithId(id: Long?): Boolean {
            this.forEach {
                if(id != null && it.getIDPrimitive() == id) {
                    return true
                }
            }
            return false
        }
    }
}
