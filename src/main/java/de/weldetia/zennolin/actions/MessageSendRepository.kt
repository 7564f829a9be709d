/*
 * Queues outgoing chat messages for delivery by one of two paths: Megolm-encrypted events for
 * chats backed by a Matrix channel, or plain messages otherwise. send and sendWithFile launch
 * attemptSend on a coroutine, and attemptSend delegates to sendMessage, which asks
 * MegolmRepository which path applies and checks that the file info subtype matches it. Both paths
 * build their messages through createMessage, save them with MessageDatabaseUtils, start the send
 * service and post a MessageQueuedEvent on SendService.eventBus, in that order. The encrypted path
 * can yield several messages per call: one for a location or attachment event and one for
 * non-blank text.
 */
package de.weldetia.zennolin.actions

import android.content.Context
import de.weldetia.zennolin.async.UploadChunked
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.database.MessageDatabaseUtils
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.encryption.repository.MegolmRepository
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.other.SendService
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.other.extensions.settings
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.SCLocationManager
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.weldetia.zennolin.other.extensions.companySettings
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.extensions.encodeBase64
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.encrypt.olm.MxKeyIdentifier
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.enums.MessageKind
import de.weldetia.zennolin_api.model.enums.SendState
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.messages.MetaInfo
import de.weldetia.zennolin_api.model.messages.MxEncryptedFileInfo
import de.weldetia.zennolin_api.model.messages.MxEncryptedFileKey
import de.weldetia.zennolin_api.model.messages.MxThumbnailInfo
import de.weldetia.zennolin_api.model.mx_events.MessageEvent
import de.weldetia.zennolin_api.model.mx_events.content.MxMessageContent
import de.weldetia.zennolin_api.model.mx_events.messages.megolm.MxEncryptedEventContent
import de.weldetia.zennolin_api.model.mx_events.messages.megolm.MxRoomMessage
import de.weldetia.zennolin_api.model.user.location.factory.DefaultLocationFactory
import de.weldetia.zennolin_api.model.user.location.hasValidCoordinates
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.markdown.manager.Markdown
import de.zennolin.messenger.messages.repository.MessageRepository
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.flow.firstOrNull
import kotlin.random.Random
import org.matrix.olm.OlmOutboundGroupSession

object MessageSendRepository {
    /**
     * Shortcut for a send with no attachment; it hands straight to sendWithFile with null file
     * info.
     */
    @JvmStatic
    fun send(sendData: MessageSendData) {
        sendWithFile(sendData)
    }

    /**
     * Fire-and-forget: the collection returned by attemptSend is dropped inside the launched
     * block. Callers that need the queued UIMessages must call attemptSend or sendMessage from
     * their own coroutine.
     */
    @JvmStatic
    fun sendWithFile(sendData: MessageSendData, fileInfo: UploadChunked.FileInfo? = null) {
        launchIo {
            attemptSend(sendData, fileInfo)
        }
    }

    /**
     * Builds the plaintext room events, encrypts each one with the room's outbound group session
     * and queues one message per event. It returns null, sending nothing, when the channel lacks
     * cryptoProperties or matrixProperties, or when a location fix is needed but no current
     * activity exists.
     */
    private suspend fun sendEncryptedMessage(
        sendData: MessageSendData,
        channel: Channel_Room,
        mgFileSendInfo: UploadChunked.MgFileInfo? = null,
        context: Context = App.context
    ): Collection<UIMessage>? {
        logInfo("attemptSendMegolmMessage")

        // get the crypto settings and the room of the chat
        val relevantChannelSession = channel.cryptoProperties ?: return null
        val channelInfo = channel.matrixProperties ?: return null
        val relevantChannelID = channelInfo.mxRoomID
        // Make sure there is a valid session for sending the message, else create one
        val dbSession = MegolmRepository.getOutboundSessionFlow(relevantChannelID).firstOrNull()
        val currentSession: OlmOutboundGroupSession
        if (dbSession != null && !MegolmRepository.shouldRotateSession(
                sendData.chatID,
                sendData.chatType,
                dbSession,
                relevantChannelSession
            )
        ) {
            // Reuse the stored session
            currentSession = dbSession.toOlmSession()
            MegolmRepository.prepareExistingSession(sendData.chatID, sendData.chatType, relevantChannelID, currentSession)
        } else {
            // Ensure that the old pending session is not kept alive
            MegolmRepository.clearPending(relevantChannelID)
            // createSession returns a pair, and only its first element, the session itself, is
            // used here.
            currentSession = MegolmRepository.createSession(relevantChannelID).first
            MegolmRepository.prepareNewSession(sendData.chatID, sendData.chatType, relevantChannelID, currentSession)
        }

        // Declared var because a fresh device fix below may replace the location passed in.
        var location = sendData.location
        val eventsToSend = ArrayList<MxRoomMessage>()

        if (sendData.contentType == ContentType.LOCATION) {
            // A fresh device fix is tried only when permission was not declined and the given
            // location has no valid coordinates; if no fix comes back, the given location is
            // kept.
            if (!sendData.isLocationPermissionDeclined
                && !sendData.location?.hasValidCoordinates().isTrue()
            ) {
                // A null current activity makes the whole method return null, so any message text
                // given with the location is not sent either.
                val lastLocation = SCLocationManager.getLocation(
                    App.getCurrentActivity()
                        ?: return null,
                    SystemPermissionUtils.REQUEST_CODE_LOCATION_MESSAGE_SEND
                )
                if (lastLocation != null) {
                    location = DefaultLocationFactory().createStaticLocation(
                        lastLocation.latitude,
                        lastLocation.longitude
                    )
                }
            }

            // If neither the given location nor a device fix is available, no location event is
            // added, but non-blank text is still sent below.
            if (location != null) {
                eventsToSend += MxRoomMessage(
                    MessageEvent(
                        MxMessageContent.Location(
                            location.latitude,
                            location.longitude
                        )
                    ),
                    relevantChannelID
                )
            }
        } else if ((sendData.contentType == ContentType.TEXT || sendData.contentType == ContentType.AUDIO) && mgFileSendInfo?.file != null) {
            // Reached only for TEXT or AUDIO content that has an uploaded file. For any other
            // content type the file produces no attachment event.
            val encryptedFileInfo = mgFileSendInfo.toEncryptedFileInfo(mgFileSendInfo.mxcUri)
            val uploadedThumbnail = mgFileSendInfo.thumbnail
            val encryptedThumbnailInfo =
                if (uploadedThumbnail != null) {
                    uploadedThumbnail.toEncryptedFileInfo(uploadedThumbnail.mxcUri)
                } else {
                    null
                }
            // Thumbnail info is attached only when both its metadata and its encrypted file info
            // exist. Missing dimensions fall back to 0 and a missing size to 0L.
            val thumbnailInfo =
                if (uploadedThumbnail?.fileMetaData != null && encryptedThumbnailInfo != null) {
                    Pair(
                        encryptedThumbnailInfo,
                        MxThumbnailInfo(
                            uploadedThumbnail.fileMetaData.mediaDimensions?.width ?: 0,
                            uploadedThumbnail.fileMetaData.mediaDimensions?.height ?: 0,
                            uploadedThumbnail.fileMetaData.sizeInBytes ?: 0L,
                            uploadedThumbnail.fileMetaData.mime
                        )
                    )
                } else {
                    null
                }
            eventsToSend += MxRoomMessage(
                MessageEvent(
                    MegolmRepository.createAttachment(
                        mgFileSendInfo.file,
                        mgFileSendInfo.fileMetaData,
                        encryptedFileInfo,
                        thumbnailInfo,
                        sendData.contentType
                    )
                ),
                relevantChannelID
            )
        }

        // Text is appended after any location or attachment event, so an audio upload with a
        // caption yields two messages, the attachment first and then the text.
        if (!sendData.messageText.isNullOrBlank()) {
            var format: String? = null
            // An HTML formatted body and the Matrix custom HTML format are added only when
            // Markdown syntax is detected. Otherwise both stay null and only the plain body is
            // sent.
            val formattedBody = if (Markdown.hasMarkdownSyntax(sendData.messageText)) {
                val html = Markdown.toHtml(sendData.messageText)
                format = "org.matrix.custom.html"
                html
            } else {
                null
            }
            eventsToSend += MxRoomMessage(
                MessageEvent(
                    MxMessageContent.Text(
                        sendData.messageText,
                        format,
                        formattedBody
                    )
                ),
                relevantChannelID
            )
        }

        val deviceInformation = settings().deviceInformationPrefs
        // The curve25519 identity key becomes null when no olm account is stored; it is passed on
        // as the sender key as is.
        val identity = deviceInformation.olmAccount?.identityKeys()?.get("curve25519")
        // Each event is serialized to JSON, encrypted with the chosen session and wrapped with the
        // Megolm algorithm, the session id, this device's id and the identity key. All messages of
        // one call share the same session.
        return eventsToSend.map { roomMessage ->
            val encryptedContent =
                Serializers.encodingJson.encodeToString(MxRoomMessage.serializer(), roomMessage)
                    .let { plainJsonPayload ->
                        MegolmRepository.encryptMessage(
                            currentSession,
                            relevantChannelID,
                            plainJsonPayload
                        )
                    }.let { encryptedPayload ->
                        MxEncryptedEventContent(
                            MxKeyIdentifier.KeyAlgorithm.MEGOLM,
                            encryptedPayload,
                            currentSession.sessionIdentifier(),
                            deviceInformation.deviceIdentifier,
                            identity
                        )
                    }
            // Every event built above wraps a MessageEvent, so this cast holds. The content's
            // msgType is mapped to the app's ContentType for the stored message.
            val type = (roomMessage.event as MessageEvent).content.msgType
            // The visible text is left empty, so the plaintext exists only inside the encrypted
            // payload.
            val message = createMessage(
                messageSendData = sendData,
                emojifiedText = "",
                messageType = type.scContentType
            ).apply {
                isEncrypted = true
                setMessagePayload(encryptedContent)
                prepareForSending()
            }
            // The message is saved before the send service is started, so the service has a queued
            // row to pick up.
            MessageDatabaseUtils(context).use { database ->
                database.saveNewMessage(message)
            }
            DataHolder.INSTANCE.startSendService(context)
            // The copy, not the saved instance, is stored in the chat's repository, posted on the
            // event bus and returned.
            val storedMessage = message.copy().also {
                MessageRepository.storeMessage(it, ChatDataManager.INSTANCE.getChat(sendData.chatID, sendData.chatType))
                SendService.eventBus.post(SendService.MessageQueuedEvent(it))
            }
            return@map storedMessage
        }
    }

    /**
     * Picks the encrypted or plain path from the chat type and id. The returned collection holds
     * one entry per queued message, or is null when the encrypted path aborts.
     */
    suspend fun sendMessage(
        messageSendData: MessageSendData,
        fileResult: UploadChunked.FileInfo?,
        context: Context = App.context
    ): Collection<UIMessage>? {
        val (forMegolm, channel) = MegolmRepository.getChatForSending(messageSendData.chatType, messageSendData.chatID)
        return if (forMegolm && channel != null) {
            // check throws IllegalStateException when the file info subtype does not match the
            // chosen path; null passes both checks because the tested types are nullable.
            check(fileResult is UploadChunked.MgFileInfo?)
            sendEncryptedMessage(messageSendData, channel, fileResult, context)
        } else {
            check(fileResult is UploadChunked.SCFileInfo?)

            listOf(sendZennolinMessage(messageSendData, fileResult?.file, context))
        }
    }

    /**
     * Builds and queues a single plain message, optionally carrying one file, and returns it after
     * posting MessageQueuedEvent.
     */
    private suspend fun sendZennolinMessage(
        messageSendData: MessageSendData,
        file: File? = null,
        context: Context = App.context
    ): UIMessage {
        logInfo("attemptSendZennolinMessage")
        val message = createMessage(
            messageSendData,
            messageSendData.messageText ?: "",
            messageType = messageSendData.contentType
        )
        if (file != null) {
            message.setFiles(listOf(file))
        }
        // A static location is fetched only when permission was not declined, location attachments
        // are on, the content is not a live location and the message has no valid location of its own.
        if (!messageSendData.isLocationPermissionDeclined && Settings.getInstance()
                .privacySettings.sendingLocation && messageSendData.contentType != ContentType.LIVE_LOCATION
        ) {
            // Only a missing or invalid location triggers the device fetch. sendLocationMessage
            // then encrypts, saves and starts the service itself, which is why this branch returns
            // early instead of reaching queueMessage.
            if (!messageSendData.location?.hasValidCoordinates().isTrue()) {
                sendLocationMessage(messageSendData, message, context)
                SendService.eventBus.post(SendService.MessageQueuedEvent(message))
                return message
            }
        }
        // Reached when a fetch is not allowed or the given location is already valid; the given
        // location, possibly null, is used as is.
        message.setLocation(messageSendData.location)
        queueMessage(messageSendData, message)
        SendService.eventBus.post(SendService.MessageQueuedEvent(message))
        return message
    }

    /**
     * All three timestamps come from one clock read, so they agree exactly. For example,
     * 1_700_000_000_123 ms gives a micro time of 1_700_000_000.123 seconds.
     */
    private fun setTimestamps(message: Message) {
        val currentTimeMillis = System.currentTimeMillis()
        message.setStateTime(currentTimeMillis)
        message.setMicroTime(currentTimeMillis / 1000.0)
        message.setTime(APIDate(currentTimeMillis))
    }

    /**
     * Encrypts with the chat key, flags the message for sending, saves it and starts the send
     * service. The save must come first so that the service finds the row.
     */
    private fun queueMessage(messageSendData: MessageSendData, message: Message, context: Context = App.context) {
        message.encrypt(messageSendData.getChatEncryptionKey(), companySettings.encryptionEnabled)
        message.prepareForSending()
        MessageDatabaseUtils(context).use { database ->
            database.saveNewMessage(message)
        }
        DataHolder.INSTANCE.startSendService(context)
        logDebug("Message queued for sending, chatID: ${message.chatId}, files: ${message.files.size}")
        logDebug("first file: ${message.files.getOrNull(0)}")
    }

    private suspend fun sendLocationMessage(
        messageSendData: MessageSendData,
        message: Message,
        context: Context = App.context
    ) {
        // When no fix comes back, the message keeps whatever location createMessage left on it and
        // is still queued.
        SCLocationManager.getLocation(context, SystemPermissionUtils.REQUEST_CODE_LOCATION_MESSAGE_SEND)?.let {
            message.setLocation(
                DefaultLocationFactory().createStaticLocation(
                    it.latitude,
                    it.longitude
                )
            )
        }
        message.encrypt(messageSendData.getChatEncryptionKey(), companySettings.encryptionEnabled)
        message.prepareForSending()
        MessageDatabaseUtils(context).use { database ->
            database.saveNewMessage(message)
        }
        DataHolder.INSTANCE.startSendService(context)
        logDebug("Message queued for sending, chatID: ${message.chatId}, files: ${message.files.size}, location: long ${message.location
            ?.longitude} lat ${message.location
            ?.latitude}")
    }

    /**
     * Fills the fields common to both send paths and returns the result as a UIMessage, reusing
     * baseMessage when it already is one and wrapping it otherwise.
     */
    private fun createMessage(
        messageSendData: MessageSendData,
        emojifiedText: String,
        baseMessage: Message = Message(),
        messageType: ContentType = baseMessage.contentType
    ): UIMessage {
        return baseMessage.apply {
            setChatIdAndType(messageSendData.chatID, messageSendData.chatType)
            setText(emojifiedText)
            // Random.nextLong(1_000_000) gives a local id from 0 to 999_999.
            setLocalId(Random.nextLong(1_000_000))
            setTimestamps(this)
            setSenderId(currentUserId)
            setIsForwarded(messageSendData.isForwarded.toByteValue())
            // The Markdown style hint depends on the text passed in. The encrypted path passes an
            // empty string, so its messages get no hint.
            if (Markdown.hasMarkdownSyntax(emojifiedText)) {
                setMetaInfo(MetaInfo(MetaInfo.TextStyle.MD))
            }
            setSendState(SendState.SENDING)
            setContentType(messageType)
            // The kind is set only when it is UNSET, so a baseMessage that already has a kind
            // keeps it.
            if (getKind() == MessageKind.UNSET) {
                setKind(MessageKind.MESSAGE)
            }
            if (messageSendData.replyToMessage != null) {
                setReplyTo(messageSendData.replyToMessage)
            }
            setHasFileAttachedFlag(files.size > 0)
        }.let { it as? UIMessage ?: UIMessage(it) }
    }

    /**
     * Builds the Matrix encrypted file description: the key is Base64 encoded with both flags set,
     * and the hash map has a single entry keyed by hashAlgorithm. A null encryptedHash throws
     * NullPointerException.
     */
    private fun UploadChunked.MgFileInfo.toEncryptedFileInfo(mxcUri: String) =
        MxEncryptedFileInfo(
            mxcUri,
            MxEncryptedFileKey(encryptionKey.key?.encodeBase64(true, true)),
            iv,
            mapOf(hashAlgorithm to encryptedHash!!.encodeBase64(false, true))
        )

    /**
     * Suspending entry point that, unlike send and sendWithFile, returns the queued messages to
     * the caller.
     */
    suspend fun attemptSend(messageSendData: MessageSendData, fileInfo: UploadChunked.FileInfo?, context: Context = App.context): Collection<UIMessage>? {
        logInfo("attemptSend")
        return sendMessage(messageSendData, fileInfo, context)
    }
}
