/*
 * Declines one user's membership request for a channel as a confirmation-style bound resource
 * whose only work is the network call.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin_api.params.channel.ChannelMembershipRequestData
import de.weldetia.zennolin_api.response.ApiResponse

internal class DeclineMembershipResource(
    private val channelId: Long,
    private val userId: Long,
) : ConfirmationNetworkBoundResource<Boolean>() {
    /**
     * Packs channelId and userId into ChannelMembershipRequestData; this class writes nothing to
     * the local database.
     */
    override suspend fun createCall(): ApiResponse<Boolean> {
        return ChannelService.declineMembershipRequest(ChannelMembershipRequestData(channelId, userId))
    }
}
