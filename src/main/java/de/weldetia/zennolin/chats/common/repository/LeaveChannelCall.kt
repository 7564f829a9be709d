/*
 * Sends the leave-channel request for one channel id and returns the API response.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin_api.params.channel.LeaveData
import de.weldetia.zennolin_api.response.ApiResponse

/** Führt den eigentlichen Verlassen-Channel-Request aus. */
internal class LeaveChannelCall(private val channelId: Long) {
    suspend operator fun invoke(): ApiResponse<Boolean> {
        // The id is wrapped in LeaveData, and the response is returned unchanged.
        return ChannelService.leaveChannel(LeaveData(channelId))
    }
}
