/*
 * Sends one user-management call for a channel and user through ChannelService, and converts the
 * channel in the API response into a Room channel entity.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room.Companion.fromChannel
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.params.channel.UserManageData
import de.weldetia.zennolin_api.response.ApiResponse

internal class ManageChannelUserRequest(
    private val channelId: Long,
    private val userId: Long,
) {
    /**
     * Each call sends a new request with the same two IDs.
     */
    suspend fun invoke(): ApiResponse<Channel_Room> {
        return ChannelService.manageChannelUser(UserManageData(channelId, userId))
            .mapResponse({ channel: Channel -> channel.fromChannel() })
    }
}
