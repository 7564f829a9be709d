package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.chats.common.repository.ChatRepository
import de.weldetia.zennolin.encryption.repository.MegolmRepository
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.SendState
import de.weldetia.zennolin_api.model.messages.Message
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/**
 * Sammle alle Nachrichten, die weiterverarbeitet werden können, und sende sie gebündelt.
 * Hierbei werden 3 Fälle unterschieden:
 * 1. Die Nachricht ist nicht verschlüsselt oder kann mit dem vorliegenden Schlüssel direkt gesendet werden.
 * 2. Für die Nachricht liegen Megolm-Daten vor. Sie wird über [MegolmRepository.decryptMessages] entschlüsselt.
 * 3. Für die Nachricht wird der Chat-Schlüssel benötigt ([MessageRepository.getEncryptionKeyOf]). Dafür werden
 * die Chats geladen und die Nachrichten mit deren Schlüssel entschlüsselt.
 *
 * @param loadChats ob für Nachrichten des 3. Falls die Chats geladen werden sollen
 */
internal suspend fun ProducerScope<Collection<Message>>.collectSendableMessages(
    messages: Collection<Message>,
    loadChats: Boolean
) {
    /* Nachrichten, die sofort weiterverarbeitet werden können. */
    val toSend = mutableListOf<Message>()
    /* Nachrichten, welche das entschlüsseln von Nachrichten-Schlüsseln erfordern. */
    val needsMegolmDecryption = mutableListOf<Message>()
    /** Nachrichten, welche das Laden des Chat-Schlüssels erfordern. */
    val needsChatDecryption = mutableListOf<Message>()

    // Every message lands in at most one of the three lists; an encrypted message whose key exists
    // but is not valid lands in none and is never emitted.
    messages.forEach { m ->
        if (m.isEncrypted && !m.isDecrypted)     // Nachricht ist verschlüsselt
        {
            // Nachricht mit Megolm-Daten wird über Megolm entschlüsselt
            if (m.megolmInfo != null) {
                needsMegolmDecryption += m
            } else {
                val key = MessageRepository.getEncryptionKeyOf(m)
                // Verschlüsselungsschlüssel nachladen, damit Nachrichten direkt entschlüsselt werden können
                if (key == null) needsChatDecryption += m
                // Schlüssel nicht verwendbar, Nachricht wird übersprungen
                else if (!key.isValid) {
                    // Skipping here drops the message from every batch, so it is not sent even
                    // undecrypted.
                    return@forEach
                }
                /* Verschlüsselungsschlüssel an die Nachricht übergeben */
                else {
                    m.setEncryptionKey(key)
                    // A key is attached but the message still goes to chat loading unless it is in
                    // the SENDING state.
                    if (m.sendState != SendState.SENDING && m.isEncrypted)
                        needsChatDecryption += m
                    else toSend += m
                }
            }
        } else toSend += m
    }

    // Runs concurrently with the chat loading below, so the order of emitted batches is not fixed.
    // It launches even when the Megolm list is empty; an empty result is never emitted.
    launch {
        // Erkenne die Schlüssel der Nachrichten und entschlüssel sie
        val preparedMessages = MegolmRepository.decryptMessages(*needsMegolmDecryption.toTypedArray())
        if (preparedMessages.isNotEmpty()) send(preparedMessages)
    }

    // With loadChats false, these messages are never emitted.
    if (loadChats && needsChatDecryption.isNotEmpty()) {
        MessageRepository.logDebug("encrypted messages exists, load chats: $needsChatDecryption")

        launch {
            // repository gets all chats for decryption keys
            val messagesPerType = mutableMapOf<ChatType, MutableList<Long>>()
            // Groups chat ids by chat type, e.g. two group messages and one channel message give
            // two entries. Duplicate ids are kept.
            for (message in needsChatDecryption) {
                messagesPerType.getOrPut(message.chatType) { mutableListOf() }
                    .add(message.chatId)
            }

            // The flow may emit several non-loading results; each one is handled and may emit a
            // batch.
            ChatRepository.getChatsFlow(messagesPerType).collect { resource ->
                if (resource.isLoading) return@collect
                val chats = resource.value ?: return@collect
                if (chats.isEmpty()) return@collect
                logDebug(
                    MessageRepository,
                    "Successfully collected ${chats.size} chats from type ${chats.firstOrNull()?.chatType}"
                )

                val decryptedMessages = mutableListOf<Message>()
                // Keyed by type and id together, since ids alone may repeat across chat types.
                val map = chats.associateBy { Pair(it.chatType, it.id) }

                for (message in needsChatDecryption) {
                    MessageRepository.logDebug("Search for chat from message in map $map")
                    val room = map[Pair(message.chatType, message.chatId)]
                    val key = room?.encryptionKey

                    if (key != null) {
                        MessageRepository.logDebug("key found, try to decrypt")
                        if (MessageRepository.decryptMessage(message, key)) {
                            MessageRepository.logDebug("decryption successful")
                            decryptedMessages += message
                        } else MessageRepository.logDebug("decryption failed")
                    }
                }
                // Removal mutates the shared list, so a later flow result only retries the
                // messages still undecrypted.
                needsChatDecryption.removeAll(decryptedMessages)
                if (decryptedMessages.isNotEmpty())
                    // The undecrypted remainder is emitted too, so those messages are still
                    // delivered.
                    send(decryptedMessages + needsChatDecryption)
                else send(needsChatDecryption.toList())
            }
        }
    }

    /* Nachrichten senden, die keinerlei Encryption unterliegen bzw. dessen Schlüssel
    schon vorliegen. */
    if (toSend.isNotEmpty()) send(toSend)
}
