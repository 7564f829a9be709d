/*
 * Pairs a message id with whether its flag or unflag request succeeded.
 */
package de.zennolin.messenger.chat.info.flagged_messages.data.model

data class MessageFlagResult(
    val messageID: Long,
    val success: Boolean
)
