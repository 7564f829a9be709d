/*
 * Builds outgoing chat messages and puts them into a send pipeline. Text, audio, file, sticker and
 * location calls go through sendMessages, and an existing UIMessage goes through sendMessage. Both
 * usually run off the main thread, via launchIo or the thread pool; attachLocation is the
 * exception. Every message passes through buildMessage, which sets the chat, text, temp id, times,
 * sender, flag, markdown style and reply reference. After that the message takes one of two paths:
 * it is encrypted, saved and the send service started, or a location request runs first and the
 * save waits for its callback. A queued event is then posted, and an optional listener gets the
 * decrypted message on the main thread.
 */
package de.weldetia.zennolin.actions

import com.google.errorprone.annotations.ForOverride

import de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.database.MessageDatabaseUtils
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.ThreadPoolManager
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.other.SendService
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.toFlagValue
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.SCLocationManager
import de.weldetia.zennolin.other.extensions.companySettings
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.enums.MessageKind
import de.weldetia.zennolin_api.model.enums.SendState
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.messages.MetaInfo
import de.weldetia.zennolin_api.model.messages.ReplyMessageModel
import de.weldetia.zennolin_api.model.user.Location
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.markdown.manager.Markdown
import de.zennolin.messenger.settings.Settings

import kotlin.random.Random

/**
 * When no key is passed, the primary constructor looks up the decrypted chat key in DataHolder for
 * this chat id and type. answerMessage, if set, becomes the reply target of every message this
 * instance builds.
 */
class MessageSendActions(
    private val chatID: Long,
    private val type: ChatType,
    var encryptionKey: ChatEncryptionKey? = DataHolder.INSTANCE.getDecryptedChatKey(chatID, type),
    val answerMessage: ChatMessageAnswerModel? = null
) {
    /**
     * Shared by all sends of this instance: sendMessage writes it and buildMessage reads it. A
     * flag from one sendMessage call therefore also marks later messages built by sendMessages.
     */
    var flag: Boolean = false

    /**
     * Same as the primary constructor with the default key lookup and no reply target.
     */
    constructor(chatID: Long, type: ChatType) :
        this(chatID, type, DataHolder.INSTANCE.getDecryptedChatKey(chatID, type), null)

    /**
     * Same as the primary constructor with the default key lookup and the given reply target.
     */
    constructor(chatID: Long, type: ChatType, answerMessage: ChatMessageAnswerModel?) :
        this(chatID, type, DataHolder.INSTANCE.getDecryptedChatKey(chatID, type), answerMessage)


    /**
     * Decrypts the message object in place with the current key, so the listener receives readable
     * text. The callback is posted to the main thread.
     */
    private fun notifyAfterQueue(message: UIMessage, listener: SendActionListener) {
        message.decrypt(encryptionKey)
        launchMain { listener.onMessage(message) }
    }

    fun sendAudioFile(fileModel: File, note: String?) = sendAudio(note, listOf(fileModel))
    /**
     * Unlike the other senders, this calls sendMessages directly on the caller's thread. If loc
     * lacks valid coordinates and location sending is on, a live location is requested instead.
     */
    fun attachLocation(loc: Location?, note: String?) {
        logDebug("setAttachLocation")
        sendMessages(
            ContentType.LOCATION,
            note,
            null,
            loc,
        )
    }

    fun sendText(message: String) = sendTextMessage(message = message)

    /**
     * sendWithoutLocation is passed as permissionDeclined, which skips the location request and
     * stores no location.
     */
    fun sendTextMessage(sendWithoutLocation: Boolean = false, message: String) {


        logDebug("attemptSend")
        launchIo { sendMessages(ContentType.TEXT, message, permissionDeclined = sendWithoutLocation) }
    }

    fun sendTextOnly(message: String) = sendTextWithListener(message = message)

    /**
     * Same path as sendTextMessage, but with permission never declined, and the listener hears
     * about each queued message.
     */
    fun sendTextWithListener(
        message: String,
        listener: SendActionListener? = null
    ) {
        launchIo {
            sendMessages(
                ContentType.TEXT,
                message,
                permissionDeclined = false,
                listener = listener
            )
        }
    }

    fun sendAudio(text: String?, audioFiles: List<File>) {
        launchIo { sendMessages(ContentType.AUDIO, text, audioFiles) }
    }

    /**
     * Files go out as TEXT messages, one message per file, each carrying the same text.
     */
    fun sendFiles(text: String?, files: List<File>) {
        launchIo { sendMessages(ContentType.TEXT, text, files) }
    }

    fun sendSticker(stickerName: String) {
        launchIo {
            sendMessages(
                ContentType.STICKER,
                stickerName,
            )
        }
    }

    fun sendFile(fileModel: File, note: String?) {
        sendFiles(note, listOf(fileModel))
    }

    fun sendFileList(files: List<File>, note: String?) {
        sendFiles(note, files)
    }



    /**
     * Builds one message per file, or a single message when filesToSend is null or empty. For
     * example, three files and the note "hi" give three messages with the text "hi", each holding
     * one of the files.
     */
    private fun sendMessages(
        type: ContentType,
        text: String?,
        filesToSend: List<File>? = null,
        loc: Location? = null,
        permissionDeclined: Boolean = false,
        listener: SendActionListener? = null
    ) {
        logDebug("attemptSendMessage")
        var amount = 1
        if (!filesToSend.isNullOrEmpty()) amount = filesToSend.size
        for (i in 0 until amount) {
            // A null text becomes an empty string. Each loop pass starts from a fresh Message, so
            // no state carries over between files.
            val m = buildMessage(Message(), text ?: "", type)
            filesToSend?.getOrNull(i)?.let { m.setFiles(listOf(it)); m.setHasFiles(true) }
            // The location path runs only if the caller did not decline permission, the setting is
            // on and no location with valid coordinates was given; otherwise the given location,
            // possibly null, is stored as is.
            if (permissionDeclined.not() && Settings.getInstance().privacySettings.sendingLocation && !loc?.hasValidCoordinates().isTrue()) {
                execSendMessageWithLocation(m)
                SendService.post(SendService.MessageQueuedEvent(m))
                listener?.let { notifyAfterQueue(m, it) }
                // Moves on to the next file's message, if any.
                continue
            }
            // Stores the given location as is (null included), then encrypts, saves and starts the
            // send service.
            m.setLocation(loc)
            persistAndQueue(m)
            SendService.post(SendService.MessageQueuedEvent(m))
            listener?.let { notifyAfterQueue(m, it) }
        }
    }


    /**
     * Runs on a pool thread and works on a copy of baseMessage. It uses the display text as
     * content and keeps the copy's content type.
     */
    fun sendMessage(baseMessage: UIMessage, listener: SendActionListener? = null) {
        ThreadPoolManager.getExecutor().execute {
            logDebug("attemptSendMessage")

            // Written on a pool thread and read later by buildMessage; the message's flag is set
            // again from baseMessage below.
            flag = baseMessage.isFlagged()
            val msgBase = baseMessage.copy()
            val emojifiedContent = baseMessage.getDisplayText()
            val m = buildMessage(msgBase, emojifiedContent ?: "", msgBase.contentType)
            m.setFlagValue(toFlagValue(baseMessage.isFlagged()))

            val loc = m.location

            if (Settings.getInstance().privacySettings.sendingLocation && !loc.hasValidCoordinates()) {
                execSendMessageWithLocation(m)
                SendService.post(SendService.MessageQueuedEvent(UIMessage(m)))
                // Delivered on the main thread with readable text, as in sendMessages.
                listener?.let { notifyAfterQueue(m, it) }
                return@execute
            }

            persistAndQueue(m)
            SendService.post(SendService.MessageQueuedEvent(UIMessage(m)))
            listener?.let { notifyAfterQueue(m, it) }

        }
    }
    fun sendBaseMessage(baseMessage: UIMessage) = sendMessage(baseMessage)

    /**
     * Reads the clock once so all three time fields agree. For example, now = 12_500 gives 12.5
     * seconds.
     */
    private fun stampTime(m: Message) {
        val now = System.currentTimeMillis()
        m.setSendTimeMillis(now)
        m.setTimeSeconds(now / 1000.0)
        m.setCreatedDate(APIDate(now))
    }

    /**
     * The encrypt step comes before saving, so the stored row holds the encrypted form. The send
     * service is started only after the save.
     */
    private fun persistAndQueue(m: Message) {
        m.encrypt(encryptionKey, companySettings.encryptionEnabled)
        m.prepareForSending()
        MessageDatabaseUtils(App.context).saveMessage(m)
        DataHolder.INSTANCE.startSendService(App.context)
    }

    /**
     * Preparation happens at once, but encryption, saving and starting the service wait for the
     * location callback. Until that callback fires, the message is not saved by this path.
     */
    private fun execSendMessageWithLocation(m: Message) {
        m.prepareForSending()
        SCLocationManager.requestLocation(
            App.getCurrentActivity(),
            994,
            object : SCLocationManager.LocationChangedListener {
                override fun onLocationChanged(loc: Location) {
                    m.setLocation(loc)
                    m.encrypt(encryptionKey, companySettings.encryptionEnabled)
                    MessageDatabaseUtils(App.context).saveMessage(m)
                    DataHolder.INSTANCE.startSendService(App.context)
                }
            })
    }

    /** Neutral & zentral die Message-Felder setzen */
    private fun buildMessage(
        m: Message,
        emojifiedText: String,
        type: ContentType
    ): UIMessage {
        m.setChat(chatID, this.type)
        m.setText(emojifiedText)

        // Temporary id drawn from 0 until 1_000_000.
        m.setTempId(Random.nextLong(1_000_000))
        stampTime(m)
        m.setSenderId(currentUserId)
        m.setFlagValue(toFlagValue(flag))

        if (Markdown.containsMarkdown(emojifiedText)) {
            m.setMetaInfo(MetaInfo(MetaInfo.TextStyle.MD))
        }

        m.setSendState(SendState.SENDING)
        m.setContentType(type)
        // A kind already set, for example on a copied message, is kept; only UNSET becomes
        // MESSAGE.
        if (m.getKind() == MessageKind.UNSET) m.setKind(MessageKind.MESSAGE)


        // 🔹 Reply setzen
        answerMessage?.let {

            // The reply reference is built from the answer model's id, converted to Long, and its
            // message hash.
            val id = it.id.toLong()
            val msgHash = it.messageHash
            val answerModel = ReplyMessageModel(id, msgHash)
            m.setReplyMessage(answerModel)
        }


        // Derived from the files attached so far; sendMessages sets files after this call and
        // sets hasFiles again there.
        m.setHasFiles(m.getFiles().size > 0)
        // A UIMessage passed in is returned as the same object, so changes made here apply to
        // sendMessage's copy; any other Message is wrapped.
        return if (m is UIMessage)
            (m as UIMessage)
        else
            UIMessage(m)
    }

    /**
     * Callback that receives each message after it is queued, on the main thread and decrypted.
     */
    interface SendActionListener {
        @ForOverride
        fun onMessage(message: UIMessage)
    }


}
