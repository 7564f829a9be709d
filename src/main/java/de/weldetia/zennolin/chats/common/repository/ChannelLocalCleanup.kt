/*
 * Removes a channel's locally stored data from the encrypted database in two steps: first the
 * channel row, then its chat entries.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin_api.model.enums.Type

/** Hilfsfunktion zum Entfernen von Channel-bezogenen Daten. */
private class ChannelLocalCleanup(private val channelId: Long) {
    suspend operator fun invoke() {
        BaseRepository.createEncryptedDatabase().channelDao().deleteById(channelId)
        // Chat entries are selected by the channel id together with Type.CHANNEL.
        BaseRepository.createEncryptedDatabase().chatEntryDao()
            .deleteByChat(channelId, Type.CHANNEL)
    }
}
