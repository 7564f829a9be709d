package de.weldetia.zennolin.push_notifications.model.local

/**
 * Data class for holding information about messages for a Notification
 *
 * @property messageID The ID of the [Message]
 * @property messageText The text of this message
 * @property timestamp The timestamp of this message
 * @property senderID the ID of the [User] who sent this message
 * @property senderName The name of the [User] who sent this message
 */
data class NotificationMessage(
    val messageID: Long,
    val messageText: CharSequence,
    val timestamp: Long,
    val senderID: Long,
    val senderName: String
)
