package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import kotlinx.coroutines.CoroutineScope

/**
 * Checks the access signature of a channel whose status is unset
 */
internal class ChannelAccessSignatureLoader(private val room: Channel_Room) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only an UNSET status triggers the check; any other status is kept as it is.
        if (room.encryptionKeySignatureStatus == ChatAccessSignatureStatus.UNSET) {
            ChatRepository.verifySignature(room)
        }
    }
}
