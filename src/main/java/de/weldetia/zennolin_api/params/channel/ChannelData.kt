package de.weldetia.zennolin_api.params.channel

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Setup the parameters used to access a channel
 *
 * @param channelID the channel to used
 */
open class ChannelData(private val channelID: Long) : ConnectionData() {

    /**
     * Adds channel_id after the client key and device id from ConnectionData.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams().put("channel_id", channelID)
    }
}
