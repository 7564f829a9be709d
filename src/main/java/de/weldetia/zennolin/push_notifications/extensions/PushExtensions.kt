package de.weldetia.zennolin.push_notifications.extensions

import androidx.core.app.NotificationCompat

/**
 * Key under which a notification message keeps the ID of the chat message it shows.
 */
private const val EXTRA_MESSAGE_ID = "de.weldetia.zennolin.push_notifications.MESSAGE_ID"

/**
 * The ID of the chat message shown by this notification message, -1 if none was set.
 */
fun NotificationCompat.MessagingStyle.Message.getMessageID(): Long = extras.getLong(EXTRA_MESSAGE_ID, -1L)

/**
 * Keeps the ID of the chat message in the extras of this notification message.
 */
fun NotificationCompat.MessagingStyle.Message.setMessageId(messageId: Long) {
    extras.putLong(EXTRA_MESSAGE_ID, messageId)
}
