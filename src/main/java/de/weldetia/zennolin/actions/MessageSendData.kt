package de.weldetia.zennolin.actions

import android.os.Parcelable

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.messages.ReplyMessageModel
import de.weldetia.zennolin_api.model.user.location.Location

import kotlinx.parcelize.Parcelize

@Parcelize
class MessageSendData private constructor(
  val chatID: Long,
  val chatType: ChatType,
  val contentType: ContentType,
  val messageText: String?,
  val replyToMessage: ReplyMessageModel? = null,
  val isForwarded: Boolean = false,
  val location: Location? = null,
  val isLocationPermissionDeclined: Boolean = false
) : Parcelable {

  class Builder(val chatID: Long, val chatType: ChatType) {
    private var contentType: ContentType = ContentType.UNKNOWN
    private var messageText: String? = null
    private var replyToMessage: ReplyMessageModel? = null
    /**
     * Nullable so reset can mark the flag as unset; build turns null into false.
     */
    private var isForwarded: Boolean? = null
    private var location: Location? = null
    private var isLocationPermissionDeclined: Boolean? = null

    /**
     * Unset flags default to false here, so a fresh builder yields a non-forwarded message with
     * location permission not declined.
     */
    fun build() = MessageSendData(
      chatID,
      chatType,
      contentType,
      messageText,
      replyToMessage,
      isForwarded ?: false,
      location,
      isLocationPermissionDeclined ?: false
    )

    /**
     * Copies all the values of the [messageSendData] to the builder.
     *
     * However, this will not copy the [MessageSendData.chatID] and [MessageSendData.chatType]
     *
     * @return the builder
     */
    fun copyFrom(messageSendData: MessageSendData): Builder {
      // chatID and chatType are fixed in the constructor, so copying only moves content between
      // builders of possibly different chats.
      contentType = messageSendData.contentType
      messageText = messageSendData.messageText
      replyToMessage = messageSendData.replyToMessage
      isForwarded = messageSendData.isForwarded
      location = messageSendData.location
      isLocationPermissionDeclined = messageSendData.isLocationPermissionDeclined
      return this
    }

    /**
     * Sets the message type to [ContentType.TEXT].
     *
     * @param messageText - the text to send in the message, can be null.
     * @return the builder
     */
    fun setText(messageText: String? = null): Builder {
      // Each content setter clears all earlier state first, so calling it after setReplyToMessage,
      // setForwarded or setLocationPermissionDeclined drops those values; set them after the
      // content.
      reset()
      this.messageText = messageText
      this.contentType = ContentType.TEXT
      return this
    }

    fun setLocationMessage(messageText: String?, location: Location): Builder {
      reset()
      this.location = location
      this.messageText = messageText
      // The content type comes from the location itself rather than a fixed type, so different
      // location kinds keep their own type.
      this.contentType = location.getContentType()
      return this
    }

    /**
     * Sets the message type to [ContentType.STICKER]
     *
     * @param stickerName - The name of the sticker to send
     * @return the builder
     */
    fun setSticker(stickerName: String): Builder {
      reset()
      this.messageText = stickerName
      this.contentType = ContentType.STICKER
      return this
    }

    /**
     * Sets the message type to [ContentType.TEXT].
     *
     * @param messageText - the text to send in the message.
     * @return the builder
     */
    fun setTextRequired(messageText: String): Builder {
      reset()
      this.messageText = messageText
      this.contentType = ContentType.TEXT
      return this
    }

    /**
     * Sets the message type to [ContentType.AUDIO].
     *
     * @param messageText - the text to send in the message, can be null for audio-only messages.
     * @return the builder
     */
    fun setAudio(messageText: String? = null): Builder {
      reset()
      this.messageText = messageText
      this.contentType = ContentType.AUDIO
      return this
    }

    /**
     * Reply and location-permission state are not taken from the message and stay cleared by
     * reset, while the forwarded flag is copied.
     */
    fun setFromMessage(message: Message): Builder {
      reset()
      this.location = message.getLocation()
      this.contentType = message.getContentType()
      this.messageText = message.getText()
      this.isForwarded = message.isForwarded()
      return this
    }

    fun setForwarded(isForwarded: Boolean): Builder {
      this.isForwarded = isForwarded
      return this
    }

    fun setLocationPermissionDeclined(declined: Boolean): Builder {
      this.isLocationPermissionDeclined = declined
      return this
    }

    fun setReplyToMessage(replyToMessage: ReplyMessageModel?): Builder {
      this.replyToMessage = replyToMessage
      return this
    }

    /**
     * Resets all variables to default
     */
    private fun reset() {
      contentType = ContentType.UNKNOWN
      messageText = null
      replyToMessage = null
      isForwarded = null
      location = null
      isLocationPermissionDeclined = null
    }
  }

  /**
   * The key is looked up on each call rather than stored, so it is not carried through parcelling
   * and may be null.
   */
  fun getChatEncryptionKey(): ChatEncryptionKey? = DataHolder.INSTANCE.getDecryptedChatKey(chatID, chatType)
}
