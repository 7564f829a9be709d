package de.weldetia.zennolin_api.params.messages

import de.weldetia.zennolin_api.customs.CanBeUnset
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.messages.MetaInfo
import de.weldetia.zennolin_api.model.mx_events.messages.megolm.MxEncryptedEventContent
import de.weldetia.zennolin_api.model.user.location.Location
import de.weldetia.zennolin_api.params.ParamsMapBuilder

/**
 * Class extending the [BaseSendData] class for sending general, initial or
 * reply messages to a channel or conversation.<br></br>
 *
 *
 * <u>Requirements:</u> <br></br>
 * * [.getChatId]<br></br>
 * * [.getText]<br></br>
 * * [.getChatType]<br></br>
 *
 */
class SendData(
    chatType: ChatType,
    chatID: Long,
    text: String,
    @CanBeUnset contentType: ContentType,
    timestamp: Long,
    location: Location?,
    files: List<File> = emptyList(),
    verification: String? = null,
    metaInfo: MetaInfo? = null,
    urls: Collection<String>? = null,
    mxMessagePayload: MxEncryptedEventContent? = null,
    IV: String = "",
    isEncrypted: Boolean = false,
    isForwarded: Boolean = false,

    @CanBeUnset
    var messageReplyId: Long = -1,

    @CanBeUnset
    var confirmationRequired: Byte = -1,

    @CanBeUnset
    var alarm: Byte = -1
) : BaseSendData(chatType, chatID, text, contentType, timestamp, location, files, verification, metaInfo, urls, mxMessagePayload) {

    /**
     * Defaults to an empty string, so the "iv" parameter is left out unless a value was given.
     */
    var IV: String = IV
    var isEncrypted: Boolean = isEncrypted
    var isForwarded: Boolean = isForwarded

    /**
     * Sets whether the message is an alarm or not
     * @param alarm Should this message be an alarm
     * @return linked [SendData]
     */
    fun setAlarm(alarm: Boolean): SendData {
        // Stored as 1 or 0, replacing the -1 default that keeps "alarm" out of the request
        // entirely.
        this.alarm = if (alarm) 1 else 0
        return this
    }

    /**
     * Sets whether the message requires a confirmation or not
     * @param confirmationRequired Does this message require a confirmation
     * @return linked [SendData]
     */
    fun setConfirmationRequired(confirmationRequired: Boolean): SendData {
        // Stored as 1 or 0; once called, "confirmation_required" is always sent, even when false.
        this.confirmationRequired = if (confirmationRequired) 1 else 0
        return this
    }

    /**
     * Sets the id of the message this data will be sent as a reply to.
     *
     * @param messageReplyID The id of the message to be replied to.
     * @return linked [SendData]
     */
    fun setReplyMessageId(messageReplyID: Long): SendData {
        // Passing -1 turns the reply back into a plain message, because -1 marks "reply_to" as
        // unset.
        messageReplyId = messageReplyID
        return this
    }

    /**
     * Unlike the three optional fields, "encrypted", "type" and "is_forwarded" are always written.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putBoolean("encrypted", isEncrypted)
            .putString("type", contentType.text)
            .putBoolean("is_forwarded", isForwarded)
            .putByteIfSet("alarm", alarm)
            .putByteIfSet("confirmation_required", confirmationRequired)
            .putLongIfSet("reply_to", messageReplyId)
            .putStringIfNotEmpty("iv", IV)
    }

    /**
     * Rebuilds send data from an existing message; urls are never carried over. A missing text
     * becomes "" and a missing date becomes 0. Without a replied-to message, messageReplyId is -1
     * (unset), and alarm and confirmation stay -1.
     */
    constructor(message: Message) : this(
        message.chatType,
        message.chatId,
        message.text ?: "",
        message.contentType,
        message.time?.time ?: 0,
        message.location,
        message.files,
        message.verification,
        message.metaInfo,
        null,
        message.messagePayload,
        message.getIv(),
        message.isEncrypted,
        message.isForwarded,
        message.replyTo?.messageId ?: -1,
    )
}
