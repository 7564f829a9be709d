/*
 * Notification model for a new-message push. It builds the tag suffix from the chat type and,
 * outside privacy mode, the chat ID. It maps the chat type to a notification type and treats only
 * channel or conversation chats with a positive ID and non-empty content as valid. Callers fill
 * the mutable title, subtitle and message list, and the whole object is serialized with Gson
 * through the companion.
 */
package de.weldetia.zennolin.push_notifications.model

import com.google.gson.Gson
import de.weldetia.zennolin.push_notifications.model.firebase_messages.NewMessage
import de.weldetia.zennolin.push_notifications.model.local.NotificationMessage
import de.weldetia.zennolin_api.model.enums.ChatType

class NotificationModelNewMessage(newMessage: NewMessage) : BaseNotificationModel<NewMessage>(newMessage) {

    var isGroupConversation = false
    var title = ""
    var subtitle = ""
    var messages = arrayListOf<NotificationMessage>()

    /**
     * In privacy mode the chat ID is dropped, so every chat of one type shares a suffix; otherwise
     * chat ID 42 appends "-42".
     */
    override fun getTagSuffix() = if (isPrivacyMode)
        model.chatType.getText()!!
    else
        "${model.chatType.getText()}-${model.chatId}"

    override fun getNotificationType(): NotificationType {
        val type = model.chatType
        // isGroupConversation must be set before this call to get GROUP_CONVERSATION; chat types
        // other than channel and conversation give UNDEFINED.
        return when (type) {
            ChatType.CHANNEL -> NotificationType.CHANNEL
            ChatType.CONVERSATION -> if (isGroupConversation)
                NotificationType.GROUP_CONVERSATION
            else
                NotificationType.CONVERSATION
            else -> NotificationType.UNDEFINED
        }
    }

    /**
     * A modelId of 0, a null or empty message hash, or any other chat type makes the model
     * invalid.
     */
    override fun hasValidId(): Boolean {
        return super.hasValidId()
                && modelId > 0
                && !getContent().isNullOrEmpty()
                && (model.chatType == ChatType.CHANNEL || model.chatType == ChatType.CONVERSATION)
    }

    val chatId: Long
        get() = model.chatId

    val chatType: ChatType
        get() = model.chatType

    fun getContent(): String? {
        return model.messageHash
    }

    companion object {
        const val MODEL_TYPE_KEY = "notification_model_new_message"

        /**
         * @return A [NotificationModelNewMessage] parsed from [jsonString] or null
         */
        fun fromJson(jsonString: String?): NotificationModelNewMessage? {
            return Gson().fromJson(jsonString, NotificationModelNewMessage::class.java)
        }

        /**
         * @return A JSON String
         */
        fun toJson(modelNewMessage: NotificationModelNewMessage?): String {
            return Gson().toJson(modelNewMessage)
        }

    }

}
