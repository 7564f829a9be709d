package de.weldetia.zennolin.chats.common.repository

import kotlinx.coroutines.flow.Flow
import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.config.BoundResourceItemConfig
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.params.channel.InfoData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlinx.coroutines.launch

/**
 * Diese BoundResource ist für das Abrufen eines einzelnen Kanals zuständig.
 * Des Weiteren kann über diese Klasse eingestellt werden ob die geladenen Kanäle persistiert werden sollen
 * oder nicht.
 *
 * Es wird ein Cache verwendet.
 */
class ChannelBoundResource(
    private val config: BoundResourceItemConfig.Channel,
    private val persist: Boolean,
    private val channelId: Long
) : NetworkAndDBBoundResource_Room<Channel_Room, List<Channel>>(config) {

    private fun wrapInList(channel: Channel) : List<Channel> {
        return listOf(channel)
    }

    override suspend fun fetchFromApi(): ApiResponse<List<Channel>> {
        val response = ChannelService.getChannelInfo(InfoData(channelId))
        // The single channel is wrapped so the result type matches the list-based base class.
        return response.mapResponse(::wrapInList)
    }

    override suspend fun loadFromDB(): Flow<Channel_Room?> {
        return BaseRepository.createEncryptedDatabase().channelDao().getChannel(channelId)
    }

    override fun loadCachedData(): Channel_Room? {
        return config.cache?.get(channelId)
    }

    /**
     * An empty response removes the channel from both cache and database after the base handling
     * runs.
     */
    override suspend fun onEmptyResponse(cachedData: Channel_Room?) {
        super.onEmptyResponse(cachedData)
        config.cache?.remove(channelId)
        BaseRepository.createEncryptedDatabase().channelDao().deleteById(channelId)
    }

    override suspend fun onRequestError(cachedData: Channel_Room?, error: Error) {
        super.onRequestError(cachedData, error)

        // Nur wenn der Server die Anfrage ablehnt, werden die lokalen Daten gelöscht; ohne
        // Netzwerkverbindung, bei Timeout oder HTTP-Fehler bleiben sie erhalten
        if (error.code == ErrorCode.ERROR.value) {
            config.cache?.remove(channelId)
            BaseRepository.createEncryptedDatabase().channelDao().deleteById(channelId)
        }
    }

    /**
     * A null result means no usable channel, so the cached entry for this channel is dropped
     * instead of kept stale.
     */
    override fun saveCallResult(resultType: Channel_Room?) {
        if (resultType == null) {
            config.cache?.remove(channelId)
            return
        }

        // The cache put runs in a launched coroutine, so callers reading the cache right after
        // this returns may not see the new entry yet.
        launch {
            config.cache?.put(resultType.id, resultType)
        }
    }

    override suspend fun saveRequestResult(item: List<Channel>) {
        // The API result always holds exactly one channel, and first() throws on an empty list;
        // persist decides whether it is stored beyond memory.
        ChatRepository.storeChat(item.first(), persist)
    }
}
