package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room

/**
 * Checks whether a channel resource has finished loading
 */
internal class ChannelResourceEmptyCheck {
    /**
     * Any finished state counts, error included; the value may still be null afterwards.
     */
    suspend operator fun invoke(it: Resource<Channel_Room>) = !it.isLoading
}
