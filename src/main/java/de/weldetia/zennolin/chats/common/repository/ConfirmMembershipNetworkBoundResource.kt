/*
 * Confirms membership in a channel. createCall sends the channel id and a user key pair to
 * ChannelService.confirmMembership, and the inherited ConfirmationNetworkBoundResource<Boolean> is
 * left to invoke it.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.params.channel.ConfirmChannelMembershipData

internal class ConfirmMembershipNetworkBoundResource(
    private val channelId: Long,
    private val keyPair: UserKeyPair
): ConfirmationNetworkBoundResource<Boolean>() {
    override suspend fun createCall() =
        ChannelService.confirmMembership(ConfirmChannelMembershipData(channelId, keyPair))
}
