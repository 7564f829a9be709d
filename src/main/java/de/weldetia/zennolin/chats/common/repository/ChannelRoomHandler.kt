/*
 * Stores a resource's channel through ChatRepository and also updates the data manager; a resource
 * whose value is null is ignored.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room

internal class ChannelRoomHandler {
    suspend fun handleResource(resource: Resource<Channel_Room>) {
        resource.value?.let { channel ->
            ChatRepository.storeChatRoom(channel, updateDataManager = true)
        }
    }
}
