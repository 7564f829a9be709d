/*
 * Shares one object into a set of chats and with a set of contacts, then reports one combined
 * result. Callers add chats and users first and then call share, which runs chat sharing and then
 * contact sharing through target callbacks. Conversations returned by contact sharing are added to
 * the chats. The messages from both steps are merged and then sent into every chat on an IO
 * coroutine. The chats, the users and the failure counter are shared by all of these callbacks,
 * and each failed send adds to that counter.
 */
package de.weldetia.zennolin.picker.share

import com.google.common.collect.Lists
import de.weldetia.zennolin.BuildConfig
import de.weldetia.zennolin.actions.MessageSendData
import de.weldetia.zennolin.actions.MessageSendRepository
import de.weldetia.zennolin.async.UploadChunked
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.model.sharing.ShareTargetType
import de.weldetia.zennolin.model.sharing.bases.ShareObject
import de.weldetia.zennolin.model.sharing.bases.ShareSource
import de.weldetia.zennolin.model.sharing.processing_interfaces.ChatMessageProcessingInterface
import de.weldetia.zennolin.model.sharing.processing_interfaces.ContactMessageProcessingInterface
import de.weldetia.zennolin.model.sharing.sharing_objects.LocalFileUriShareObject
import de.weldetia.zennolin.model.sharing.targets.ChatMessageTarget
import de.weldetia.zennolin.model.sharing.targets.ContactMessageTarget
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.cloud.FileCopyData
import de.weldetia.zennolin_api.params.encrypt.SetTargetFileKeyData
import de.jalvirio.zennolin.stashlog.logDebug
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shares a [ShareObject] into the selected chats and with the selected contacts
 * and reports the outcome to a [ShareActionResultListener].
 */
class ShareAction(
    private val shareObject: ShareObject,
    private val shareSource: ShareSource,
    var comment: String = "",
) {

    /**
     * Set by share and called either once on the early-exit path of sendMessages or once when the
     * last send has been handled.
     */
    private var resultListener: ShareActionResultListener? = null
    /**
     * Atomic because it is updated from network callbacks and IO coroutines. share sets it to
     * zero, chat sharing overwrites it, and contact sharing and failed sends add to it.
     */
    private val failedSendCount = AtomicInteger(0)

    /**
     * Every collected message is sent to every chat here. Duplicates are kept, so a chat added
     * twice receives each message twice.
     */
    private val chats: MutableList<BaseChat> = ArrayList()
    /**
     * Keyed by user id, so adding the same user again replaces the earlier entry instead of adding
     * a second one.
     */
    private val users: MutableMap<Long, IUser> = HashMap()

    /**
     * Sets the encryption key of a copied [File] for its target chat and notifies [listener].
     */
    private fun encryptTargetFile(
        file: File,
        encryptionKey: FileEncryptionKey?,
        listener: EncryptionResultListener,
    ) {
        // Without a source key there is nothing to re-encrypt, so the copied file is passed on as
        // it is.
        if (encryptionKey == null) {
            listener.onEncryptionResult(file, null)
            return
        }
        // Without a key for the target chat the file is passed on without a new key, so the
        // message is still sent and counted for this chat.
        val currentKey: ChatEncryptionKey =
            ChatDataManager.INSTANCE.getEncryptionKey(file.type, file.typeID) ?: run {
                listener.onEncryptionResult(file, null)
                return
            }
        // Re-encrypts the source file key with the target chat's key, so members of that chat can
        // read the copy.
        val targetFileEncryptionKey: FileEncryptionKey? = encryptionKey.encryptFor(
            currentKey, file.typeID, file.type
        )
        val keyModificationData = SetTargetFileKeyData(
            file.getIDPrimitive(), targetFileEncryptionKey
        )
        // Both callbacks report a null error. A failed key update therefore still leads to sending
        // the message with the copied file.
        ConnectionUtils.getConnection()?.encryptConn?.setFileAccessKey(
            keyModificationData,
            { _ ->
                file.encryptionKeys = Lists.newArrayList(targetFileEncryptionKey)
                // On success the copy holds only the new target key, replacing any keys it had
                // before.
                listener.onEncryptionResult(file, null)
            }
        ) { error ->
            error?.let { it.logApiError() }
            // The error is only logged, and the file is passed on with its current keys.
            listener.onEncryptionResult(file, null)
        }
    }

    /**
     * Shares with the selected contacts, then sends the collected messages into the chats.
     */
    private fun sendToContacts(shareChatMessages: MutableList<UIMessage>) {
        // With no contacts, or an object that cannot be sent to contacts, the messages from chat
        // sharing go straight to sending.
        if (users.isEmpty() || !shareObject.supportsTargetType(ShareTargetType.ContactMessage)) {
            logDebug("Selected contacts empty, or contacts not supported")
            sendMessages(shareChatMessages, false)
            return
        }

        val target = ContactMessageTarget(users.values) target@{ result, _, failedCount ->
            if (result == null) return@target
            // Failures from contact sharing are added to those already counted from chat sharing.
            failedSendCount.addAndGet(failedCount)
            // Conversations opened for the contacts become extra target chats, so all collected
            // messages are sent there as well.
            addChats(result.conversations)
            for (message in result.messages) {
                // only add messages that are not already in the list
                if (shareChatMessages.none { !it.isChanged(message) }) {
                    shareChatMessages.add(message)
                }
            }
            // The user's cancel decision from contact sharing is passed on and ends the flow
            // without sending.
            sendMessages(shareChatMessages, result.userCancelled)
        }

        (shareObject as? ContactMessageProcessingInterface)?.shareToContacts(
            target,
            comment,
            shareSource
        )
    }

    /**
     * Sends every message into every chat and reports the result. With no chats, no messages or a
     * cancel, it reports at once and clears the selections. For example, 2 chats and 0 messages
     * give ShareActionResult(2, failed, true, false).
     */
    private fun sendMessages(messages: Collection<UIMessage>, cancel: Boolean) {
        if (chats.isEmpty() || messages.isEmpty() || cancel) {
            resultListener?.onResult(
                ShareActionResult(
                    chats.size, failedSendCount.get(), chats.isEmpty() || messages.isEmpty(), cancel
                )
            )
            reset()
            return
        }

        // One count per chat and message pair, for example 3 chats × 2 messages = 6. Each handled
        // send decrements it once.
        val sendCounter = AtomicInteger(chats.size * messages.size)
        logDebug("Handle sharing of ${messages.size} messages into ${chats.size} chats")
        // A null message means the send produced no message and is counted as a failure.
        val listener: (UIMessage?) -> Unit = { message ->
            if (message == null) {
                failedSendCount.incrementAndGet()
                logDebug("Message not send")
            } else {
                logDebug("Message send, chatID: ${message.chatId}, files: ${message.files?.size}")
            }
            // report once every message was handled
            if (sendCounter.decrementAndGet() < 1) {
                resultListener?.onResult(
                    ShareActionResult(chats.size, failedSendCount.get(), false, false)
                )
            }
        }
        // Sending runs on an IO coroutine, so sendMessages returns before any message is sent and
        // the result arrives through the listener.
        launchIo {
            this@ShareAction.runSend(messages, listener)
        }
        // Warning: when use of files their sending can be delayed!
    }

    /**
     * Files are copied into each target chat only for local file URI objects when the build's
     * default share target is ALL. All other cases send the original file reference.
     */
    private suspend fun runSend(shareChatMessages: Collection<UIMessage>, listener: (UIMessage?) -> Unit) =
        if (shareObject is LocalFileUriShareObject && BuildConfig.DEFAULT_SHARE_TARGET === MultiChatShareFileTarget.ALL) {
            sendWithFileCopy(shareChatMessages, listener)
        } else {
            sendWithoutFileCopy(shareChatMessages, listener)
        }

    private suspend fun sendWithFileCopy(shareChatMessages: Collection<UIMessage>, listener: (UIMessage?) -> Unit) {
        logDebug("sending messages with file copy")
        // Fetched once and used for every copy in the loop below.
        val connection = ConnectionUtils.getConnection()
        for (targetChat in chats) {
            // The chat's message type is mapped to a file type. This is used both to check whether
            // the file already belongs to the chat and to tell the copy where it goes.
            val targetType: Type? = Type.findByMessageType(targetChat.chatType)
            // One builder per target chat, reused for each message through setFromMessage.
            val sendBuilder =
                MessageSendData.Builder(targetChat.getIDPrimitive(), targetChat.chatType)
            for (message in shareChatMessages) {
                // Messages without a file are sent with no file info and still count towards the
                // send counter.
                val fileMetaData =
                    message.files.firstOrNull() // multiple files not actually supported yet
                // A message without a file is sent as plain content and still counts once toward
                // the send counter.
                if (fileMetaData == null) {
                    val textSendData = sendBuilder.setFromMessage(message).build()
                    val textMessages = MessageSendRepository.attemptSend(textSendData, null)
                    listener.invoke(textMessages?.firstOrNull())
                    continue
                }

                // The file already belongs to this chat, so it is sent without copying.
                if (fileMetaData.typeID == targetChat.getIDPrimitive() && fileMetaData.type == targetType) {
                    val sendData = sendBuilder.setFromMessage(message).build()
                    val fileInfo = UploadChunked.SCFileInfo(fileMetaData)
                    val uMessages =
                        MessageSendRepository.attemptSend(sendData, fileInfo)
                    listener.invoke(uMessages?.firstOrNull())
                } else {
                    // Only the first key of the source file is taken forward and re-encrypted for
                    // the target chat.
                    val mFileEncryptionKey = fileMetaData.encryptionKeys?.get(0)
                    val copyData = FileCopyData(
                        fileMetaData.getIDPrimitive(), 0L, targetType!!, targetChat.getIDPrimitive()
                    )
                    this@ShareAction.logDebug("Start file copy")
                    // Copying is callback based. On success the copy's key is set, the copy is
                    // stored in the cloud repository and the message is sent with the copy on a
                    // fresh IO coroutine, because the callbacks run outside this coroutine.
                    connection.cloudConn.copyFile(copyData, { targetF ->
                        encryptTargetFile(targetF!!, mFileEncryptionKey, { file, error ->
                            error?.let { it.logApiError() }
                            launchIo {
                                CloudRepository.insertOrUpdateCloudFiles(file)
                                val sendData = sendBuilder.setFromMessage(message).build()
                                val fileInfo = UploadChunked.SCFileInfo(file)
                                val uMessages =
                                    MessageSendRepository.attemptSend(sendData, fileInfo)
                                listener.invoke(uMessages?.firstOrNull())
                            }
                        })
                    }, { error ->
                            error?.let { it.logApiError() }
                            // copy failed: send with the original file
                            launchIo {
                                val sendData = sendBuilder.setFromMessage(message).build()
                                // The fallback uses the source file's metadata, so the message
                                // still reaches this chat and is counted.
                                val fileInfo = UploadChunked.SCFileInfo(fileMetaData)
                                val uMessages =
                                    MessageSendRepository.attemptSend(sendData, fileInfo)
                                listener.invoke(uMessages?.firstOrNull())
                            }
                        })
                }
            }
        }
    }

    /**
     * Sends every message into every chat, chat by chat, with each message's first file as it is.
     * Each result goes to the listener as soon as its send returns.
     */
    private suspend fun sendWithoutFileCopy(shareChatMessages: Collection<UIMessage>, listener: (UIMessage?) -> Unit) {
        logDebug("sending messages without file copy")
        for (targetChat in chats) {
            val sendBuilder =
                MessageSendData.Builder(targetChat.getIDPrimitive(), targetChat.chatType)
            for (message in shareChatMessages) {
                val fileMetaData =
                    message.files.firstOrNull() // multiple files not supported yet
                val fileInfo = fileMetaData?.let { UploadChunked.SCFileInfo(it) }
                val sendData = sendBuilder.setFromMessage(message).build()
                val uMessages = MessageSendRepository.attemptSend(sendData, fileInfo)
                listener.invoke(uMessages?.firstOrNull())
            }
        }
    }

    /**
     * Starts sharing into the selected chats, then with the selected contacts.
     */
    fun share(callback: ShareActionResultListener) {
        // Clears failures from an earlier run before this share starts.
        failedSendCount.set(0)
        resultListener = callback
        // When chat sharing is skipped, contact sharing starts with an empty message list. Those
        // messages are then sent only into conversations the contacts add.
        if (chats.isEmpty() || !shareObject.supportsTargetType(ShareTargetType.ChatMessage)) {
            sendToContacts(ArrayList())
            return
        }
        val target = ChatMessageTarget(
            chats
        ) { collection, _, failed ->
            failedSendCount.set(failed)
            // The messages that chat sharing produced are converted to UI messages and later sent
            // again to any chats added by contact sharing.
            sendToContacts(UIMessage.fromMessages(collection))
        }

        (shareObject as? ChatMessageProcessingInterface)?.shareToChat(
            target,
            comment,
            shareSource
        )
    }

    /**
     * Adds the selected chats to the object. Does not replace the old ones.
     *
     */
    fun addChats(newChats: Collection<BaseChat>) {
        // Appends without checking for duplicates.
        chats.addAll(newChats)
    }

    /**
     * Adds the selected users to the object. Does not replace the old ones.
     *
     */
    fun addUsers(newUsers: Collection<IUser>) {
        // Each user is paired with its id, so later users with the same id overwrite earlier ones.
        val list = newUsers.map { user -> user.id to user }
        users.putAll(list)
    }

    /**
     * Clears the selected users and chats.
     *
     */
    fun reset() {
        // Clears the selections, so a later share starts with no chats or users unless new ones
        // are added.
        users.clear()
        chats.clear()
    }

    /**
     * noSharingPossible is true when there were no chats or no messages to send. failedSendCount
     * combines sharing failures and send failures.
     */
    data class ShareActionResult(
        val totalTargetChatsCount: Int,
        val failedSendCount: Int,
        val noSharingPossible: Boolean,
        val userCancelled: Boolean,
    )

    /**
     * Declared as a fun interface so callers can pass a lambda that receives the file to send and
     * an optional error.
     */
    fun interface EncryptionResultListener {
        fun onEncryptionResult(file: File, error: Error?)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda to share.
     */
    fun interface ShareActionResultListener {
        fun onResult(result: ShareActionResult)
    }

}
