package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import kotlinx.coroutines.CoroutineScope

/**
 * Updates the access signature status of a channel if it is unset, then checks its access signature
 */
internal class ChannelAccessSignatureLoader(private val room: Channel_Room) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only an UNSET status triggers the update; any other status is kept as it is.
        if (room.getSignatureStatus() == ChatAccessSignatureStatus.UNSET) {
            ChatRepository.updateSignatureStatus(room)
        }
        // The access signature is checked every time, whether or not the status was updated first.
        ChatRepository.checkAccessSignature(room)
    }
}
