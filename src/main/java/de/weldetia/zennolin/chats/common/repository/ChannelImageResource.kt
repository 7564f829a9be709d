/*
 * Uploads a chat image through ChannelService, then updates and stores the returned channel and
 * reads it from the encrypted database by its ID. The ID that loadFromDB queries is set only
 * inside saveRequestResult, so a database read before a saved result looks up channel -1L.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import kotlinx.coroutines.flow.Flow
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.params.channel.ChatImageUploadData
import de.weldetia.zennolin_api.response.ApiResponse

class ChannelImageResource(
    private val data: ChatImageUploadData,
    private val onProgress: ((Int) -> Unit)?,
    source: DataHolder.CallSource
) : NetworkAndDBBoundResource_Room<Channel_Room, Channel>(source) {

    /**
     * Holds -1L until saveRequestResult records the uploaded channel's ID.
     */
    private var channelId: Long = -1L

    override suspend fun fetchFromApi(): ApiResponse<Channel> =
        ChannelService.uploadChatImage(data, onProgress)

    override suspend fun loadFromDB(): Flow<Channel_Room?> =
        BaseRepository.createEncryptedDatabase().channelDao().getChannel(channelId)

    override suspend fun saveRequestResult(item: Channel) {
        ChatDataManager.INSTANCE.updateChat(item)
        ChatRepository.storeChat(item)
        // The ID is set after the chat is updated and stored, so a later loadFromDB looks up this
        // channel.
        channelId = item.getIDPrimitive()
    }
}
