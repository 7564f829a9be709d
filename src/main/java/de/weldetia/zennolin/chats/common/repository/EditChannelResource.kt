/*
 * Edits a channel on the server and keeps local state in line with the result. The channel row is
 * read from the encrypted database as a flow, and the channel the server returns goes into the
 * in-memory chat data and is then stored through ChatRepository. The base class, which receives
 * the call source, decides when fetching, loading and saving happen.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.params.channel.EditData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlinx.coroutines.flow.Flow

class EditChannelResource internal constructor(
    private val data: EditData,
    s: DataHolder.CallSource
): NetworkAndDBBoundResource_Room<Channel_Room, Channel>(s) {
    override suspend fun fetchFromApi(): ApiResponse<Channel> {
        return ChannelService.editChannel(data)
    }

    override suspend fun loadFromDB(): Flow<Channel_Room?> {
        // Loads by data.channelId, the same id the edit request targets.
        return BaseRepository.createEncryptedDatabase().channelDao().getChannel(data.channelId)
    }

    override suspend fun saveRequestResult(value: Channel) {
        // The in-memory chat is updated before the channel is stored through ChatRepository.
        ChatDataManager.INSTANCE.updateChat(value)
        ChatRepository.storeChat(value)
    }
}
