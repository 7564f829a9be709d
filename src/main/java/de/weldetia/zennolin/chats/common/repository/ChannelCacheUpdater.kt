/*
 * Writes a list of channel rooms into the SubscriptedChannels cache, keyed by channel id.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.repository_room.config.BoundResourceListConfig
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room

/** Legt die Channels nach ID im SubscriptedChannels-Cache ab. */
private object ChannelCacheUpdater {
    suspend operator fun invoke(list: List<Channel_Room>) {
        // If ids repeat in the list, associateBy keeps only the last channel for that id.
        BoundResourceListConfig.SubscriptedChannels.cache.putAll(list.associateBy { it.id })
    }
}
