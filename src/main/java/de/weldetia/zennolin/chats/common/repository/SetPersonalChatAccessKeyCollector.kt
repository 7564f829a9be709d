/*
 * Turns a stream of Boolean results into results that carry the given room. A true success clears
 * the room's signature and resets its status in place. Every result is then passed on through
 * withData(room).
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room

import kotlinx.coroutines.flow.FlowCollector

class SetPersonalChatAccessKeyCollector<T : BaseChat_Room>(
    private val collector: FlowCollector<Resource<T>>,
    private val room: T
) : FlowCollector<Resource<Boolean>> {
    override suspend fun emit(value: Resource<Boolean>) {
        // a successfully set key invalidates the previous access signature
        if (value.isSuccess && value.value.isTrue()) {
            room.encryptionKeySignatureStatus = ChatAccessSignatureStatus.UNSET
            room.encryptionKeySignature = null
        }
        // This runs for failures and false results too, so the downstream collector gets the room
        // every time, unchanged unless the branch above ran.
        collector.emit(value.withData(room))
    }
}
