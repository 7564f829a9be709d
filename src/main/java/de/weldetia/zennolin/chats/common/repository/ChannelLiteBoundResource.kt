package de.weldetia.zennolin.chats.common.repository

import kotlinx.coroutines.flow.Flow
import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.config.BoundResourceItemConfig
import de.weldetia.zennolin.room.encrypted.lite.ChatLite
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.params.channel.InfosData
import de.weldetia.zennolin_api.response.ApiResponse

/**
 * Diese BoundResource ist für das Abrufen der Lite-Version der Channels zuständig.
 *
 * Es wird ein Cache verwendet.
 */
class ChannelLiteBoundResource(
    private val config: BoundResourceItemConfig.ChannelLite,
    private val channelId: Long
) : NetworkAndDBBoundResource_Room<ChatLite, List<Channel>>(config) {

    override suspend fun fetchFromApi() : ApiResponse<List<Channel>> {
        // The infos endpoint takes an ID array, so the single channel is sent as a one-element
        // array.
        return ChannelService.getChannelInfos(InfosData(channelId))
    }

    override suspend fun loadFromDB(): Flow<ChatLite?> {
        return BaseRepository.createEncryptedDatabase().channelDao().getChatLite(channelId)
    }

    override fun loadCachedData(): ChatLite? {
        return config.cache?.get(channelId)
    }

    override suspend fun onEmptyResponse(cachedData: ChatLite?) {
        super.onEmptyResponse(cachedData)
        config.cache?.remove(channelId)
        BaseRepository.createEncryptedDatabase().channelDao().deleteById(channelId)
    }

    override suspend fun onRequestError(cachedData: ChatLite?, error: Error) {
        super.onRequestError(cachedData, error)

        // As in the full channel resource, only the server's refusal removes the channel from cache
        // and database; a request that did not get through (no network, timeout, HTTP error) keeps it.
        if (error.code == ErrorCode.ERROR.value) {
            config.cache?.remove(channelId)
            BaseRepository.createEncryptedDatabase().channelDao().deleteById(channelId)
        }
    }

    override fun saveCallResult(resultType: ChatLite?) {
        // Without a configured cache nothing is written or removed here; a null result removes the
        // entry for this channel.
        config.cache?.let {
            if (resultType != null) {
                it.put(resultType.id, resultType)
            } else {
                it.remove(channelId)
            }
        }
    }

    override suspend fun saveRequestResult(item: List<Channel>) {
        // The infos call asks for one ID, so only the first channel is stored; first() throws if
        // the list is empty.
        ChatRepository.storeChat(item.first())
    }
}
