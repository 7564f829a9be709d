/*
 * Creates a channel on the server and reads it back from the encrypted local database.
 * fetchFromApi posts the creation data, and saveRequestResult stores the returned channel and
 * records its id. loadFromDB looks up that id, so it can only find the new channel after
 * saveRequestResult has run.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.params.channel.CreateChannelData
import de.weldetia.zennolin_api.response.ApiResponse

class CreateChannelNetworkBoundResource(
    private val data: CreateChannelData,
    source: DataHolder.CallSource
) : NetworkAndDBBoundResource_Room<Channel_Room, Channel>(source) {

    /**
     * Stays -1 until saveRequestResult sets it to the created channel's id, and loadFromDB queries
     * with this value.
     */
    private var channelId: Long = -1

    override suspend fun fetchFromApi(): ApiResponse<Channel?> =
        ChannelService.createChannel(data)

    override suspend fun loadFromDB() =
        BaseRepository.createEncryptedDatabase().channelDao().getChannel(channelID = channelId)

    override suspend fun saveRequestResult(item: Channel) {
        DataHolder.INSTANCE.insertChannel(item)
        ChatRepository.storeChat(item)
        channelId = item.getIDPrimitive()
    }
}
