/*
 * Describes a new-message push as a chat id, a ChatType and a message hash, built either from a
 * JSON string or from a string key-value map. Both factories read a channel id and a conversation
 * id and turn each into a Long, using unsetLong() on failure. They then choose the channel when
 * its id is positive, otherwise the conversation, otherwise ChatType.NONE. The chosen chat id
 * doubles as the Identifiable id.
 */
package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.interfaces.Identifiable
import de.weldetia.zennolin_api.model.enums.ChatType

class NewMessage(val chatId: Long, val chatType: ChatType, val messageHash: String?) : Identifiable {

    override val id: Long get() {
        return chatId
    }

    companion object {
        private const val hashKey = "hash"
        private const val channelIdKey = "channel_id"
        private const val conversationIdKey = "conversation_id"

        private const val messageKey = "message"
        private const val channelIdDataKey = "channel_id"
        private const val conversationIdDataKey = "conversation_id"

        @JvmStatic
        fun fromJson(jsonString: String): NewMessage {
            val jsonObject = ServerJsonObject(jsonString)
            val chatIdAsString = jsonObject.optString(channelIdKey)
            val conversationIdAsString = jsonObject.optString(conversationIdKey)
            // A non-numeric value makes toLong() throw NumberFormatException, which is logged and
            // replaced by unsetLong().
            var chatId: Long = try {
                chatIdAsString.toLong()
            } catch (exception: NumberFormatException) {
                PushLogger.error(NewMessage::class.java.simpleName, "Parsing exception occurred: ${exception.message}")
                unsetLong()
            }
            val conversationId = try {
                conversationIdAsString.toLong()
            } catch (exception: NumberFormatException) {
                PushLogger.error(NewMessage::class.java.simpleName, "Parsing exception occurred: ${exception.message}")
                unsetLong()
            }
            val chatType: ChatType

            // Channel wins over conversation: channel_id 12 with conversation_id 34 gives CHANNEL
            // 12, no usable channel_id with conversation_id 34 gives CONVERSATION 34, and both
            // non-positive give NONE.
            if (chatId > 0) {
                chatType = ChatType.CHANNEL
            } else if (conversationId > 0) {
                chatType = ChatType.CONVERSATION
                chatId = conversationId
            } else {
                chatId = unsetLong()
                chatType = ChatType.NONE
            }
            // The JSON path reads the hash from "hash", while fromDataMap reads it from "message".
            val messageHash = jsonObject.optString(hashKey)

            return NewMessage(chatId, chatType, messageHash)
        }

        @JvmStatic
        fun fromDataMap(dataMap: Map<String, String>): NewMessage {
            val chatIdAsString = dataMap[channelIdDataKey]
            val conversationIdAsString = dataMap[conversationIdDataKey]
            var chatId: Long = try {
                chatIdAsString?.toLong() ?: unsetLong()
            } catch (exception: NumberFormatException) {
                PushLogger.error(NewMessage::class.java.simpleName, "Parsing exception occurred: ${exception.message}")
                unsetLong()
            }
            val conversationId = try {
                conversationIdAsString?.toLong() ?: unsetLong()
            } catch (exception: NumberFormatException) {
                PushLogger.error(NewMessage::class.java.simpleName, "Parsing exception occurred: ${exception.message}")
                unsetLong()
            }
            val chatType: ChatType

            if (chatId > 0) {
                chatType = ChatType.CHANNEL
            } else if (conversationId > 0) {
                chatType = ChatType.CONVERSATION
                chatId = conversationId
            } else {
                chatId = unsetLong()
                chatType = ChatType.NONE
            }
            // A missing "message" entry becomes an empty string, so this path never passes a null
            // hash.
            val messageHash = dataMap[messageKey] ?: ""
            return NewMessage(chatId, chatType, messageHash)
        }
    }
}
