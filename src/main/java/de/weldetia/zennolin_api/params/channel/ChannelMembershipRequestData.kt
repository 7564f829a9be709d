package de.weldetia.zennolin_api.params.channel

import de.weldetia.zennolin_api.params.ParamsMapBuilder

/**
 * Setup the parameters used to access a channel for a specific user
 *
 * @param channelID the channel to used
 * @param userID the id of the user
 */
open class ChannelMembershipRequestData(
        private val channelID: Long,
        private val userID: Long
) : ChannelData(channelID) {

    /**
     * channel_id comes from ChannelData, so only user_id is added here.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams().put("user_id", userID)
    }
}
