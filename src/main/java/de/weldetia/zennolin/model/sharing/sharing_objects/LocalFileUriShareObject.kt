/*
 * Shares a list of content URIs by uploading each one into a cloud storage and passing the
 * resulting files to a chat-message, cloud-storage or contact-message target. shareToContacts
 * first creates conversations and forwards them to shareToChat; shareToChat derives a storage from
 * the target chats, while shareToCloud uses the storage named by its target, and both end in
 * uploadAllUris. uploadAllUris launches one task per URI, registers this object on the progress
 * event bus and counts down until the last task finishes; that task unregisters, stops the
 * progress timer and calls the listener. The uploadedFiles set and the uploadTags and
 * progressByTag maps are touched by the upload tasks, the event-bus handlers and the timer thread,
 * so they are concurrent collections.
 */
package de.weldetia.zennolin.model.sharing.sharing_objects

import android.net.Uri
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.BuildConfig
import de.weldetia.zennolin.async.UploadChunked
import de.weldetia.zennolin.cloud.upload.UploadManager
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.extensions.unregisterSafely
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.ProgressManager
import de.weldetia.zennolin.model.file_transfer.Progress
import de.weldetia.zennolin.model.file_transfer.ProgressManagerEvents
import de.weldetia.zennolin.model.sharing.ShareTargetType
import de.weldetia.zennolin.model.sharing.bases.ShareObject
import de.weldetia.zennolin.model.sharing.bases.ShareSource
import de.weldetia.zennolin.model.sharing.processing_interfaces.ChatMessageProcessingInterface
import de.weldetia.zennolin.model.sharing.processing_interfaces.CloudFileProcessingInterface
import de.weldetia.zennolin.model.sharing.processing_interfaces.ContactMessageProcessingInterface
import de.weldetia.zennolin.model.sharing.targets.ChatMessageTarget
import de.weldetia.zennolin.model.sharing.targets.CloudStorageTarget
import de.weldetia.zennolin.model.sharing.targets.ContactMessageTarget
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.isOneOf
import de.weldetia.zennolin.picker.share.MultiChatShareFileTarget
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.params.cloud.UploadData
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.file_handling.file_provider.UriFileProvider
import de.zennolin.messenger.settings.Settings
import kotlinx.parcelize.Parcelize
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Receives the successfully uploaded files and the number of uploads that reported an error;
 * uploadAllUris calls it once per run, either on the early exit or when the last task finishes.
 */
typealias UploadListener = (uploadedFiles: Collection<File>, fileUploadErrors: Int) -> Unit

/**
 * Parcelize writes only the primary-constructor property urisToShare, so the upload state held in
 * the body fields is not carried through a parcel.
 */
@Parcelize
class LocalFileUriShareObject(val urisToShare: List<Uri>) :
    ShareObject(),
    ChatMessageProcessingInterface,
    CloudFileProcessingInterface,
    ContactMessageProcessingInterface {

    private val targetTypes: Set<ShareTargetType> = setOf(
        ShareTargetType.ChatMessage,
        ShareTargetType.ChatStorage,
        ShareTargetType.PersonalStorage,
        ShareTargetType.ContactMessage
    )

    override fun getSupportedTargetTypes() = targetTypes

    override fun shareToChat(
        shareTarget: ChatMessageTarget,
        userMessage: String?,
        shareSource: ShareSource
    ) {

        val targetChats = shareTarget.chats
        var storageType = Type.NONE
        // Lazy so that the chats are only inspected when the company setting enables file
        // encryption, because the && below short-circuits.
        val allEncrypted by lazy { targetChats.allEncrypted() }
        val encryptFiles = CompanyPermissionUtils.isFileEncryptionEnabled() && allEncrypted
        var storageId = 0L
        var encryptionKey: ChatEncryptionKey? = null
        // Several target chats upload into the personal storage when that is the configured default
        if (targetChats.size == 1 || BuildConfig.DEFAULT_SHARE_TARGET != MultiChatShareFileTarget.PERSONAL) {
            val firstChat = targetChats.first()
            // Channels and conversations upload into their own storage, keyed by the chat id; any
            // other chat type falls back to personal storage below.
            when (firstChat.chatType) {
                ChatType.CHANNEL -> {
                    storageType = Type.CHANNEL
                    storageId = firstChat.id
                }
                ChatType.CONVERSATION -> {
                    storageType = Type.CONVERSATION
                    storageId = firstChat.id
                }

                else -> {
                    storageType = Type.NONE
                }
            }
            // A key is only fetched when encryption is enabled, every target chat is encrypted,
            // and a chat storage was chosen, so personal uploads here always go without a key.
            if (encryptFiles && storageType.isOneOf(Type.CHANNEL, Type.CONVERSATION)) {
                encryptionKey = ChatDataManager.INSTANCE.getEncryptionKey(storageType, storageId)
            }
        }
        // Also reached when several chats share to the personal default: for example three chats
        // with DEFAULT_SHARE_TARGET PERSONAL skip the block above and land in the current user's
        // storage.
        if (storageType == Type.NONE) {
            storageType = Type.Personal
            storageId = currentUserId
        }

        val notifyListener = { uploadedFiles: Collection<File>, failedUploads: Int ->
            sendChatMessages(shareSource, userMessage, shareTarget, uploadedFiles, failedUploads)
        }
        // uploadedFiles survives earlier runs on this object, so when it already holds one file
        // per URI the messages are sent at once with zero failures instead of uploading again;
        // with no URIs both sizes are 0 and this branch is taken.
        if (uploadedFiles.size == urisToShare.size) {
            notifyListener(uploadedFiles, 0)
        } else {
            uploadAllUris(
                storageId,
                storageType,
                0L,
                encryptionKey,
                notifyListener
            )
        }
    }

    /**
     * Unlike shareToChat, no earlier uploads are reused here; the target's folder is passed
     * through, and the key choice is left to uploadToStorage.
     */
    override fun shareToCloud(shareTarget: CloudStorageTarget, shareSource: ShareSource) {
        uploadToStorage(
            shareTarget.storageId,
            shareTarget.type,
            shareTarget.folderId,
        ) { uploadedFiles: Collection<File>, failedUploads: Int ->
            shareTarget.notifyCloudStorageResult(uploadedFiles, failedUploads)
        }
    }

    override fun shareToContacts(
        shareTarget: ContactMessageTarget,
        userMessage: String?,
        shareSource: ShareSource
    ) {
        // The inner ChatMessageTarget listener ignores its own success and error counts and
        // reports the numbers of created conversations and failed contacts instead.
        createConversations(shareTarget.targetContacts) { createdConversations, failedContacts, userCancelled ->
            shareToChat(
                ChatMessageTarget(createdConversations.toList()) { messages: Collection<Message>, success: Int, error: Int ->
                    val uiMessages = UIMessage.fromMessages(messages)
                    val result = ContactMessageTarget.ContactMessageResult(
                        uiMessages,
                        createdConversations,
                        failedContacts,
                        userCancelled
                    )
                    (shareTarget.listener as ContactMessageTarget.ContactMessageShareTargetListener?)?.onResult(
                        result,
                        createdConversations.size,
                        failedContacts.size
                    )
                },
                userMessage,
                shareSource
            )
        }
    }

    /**
     * Builds one message per uploaded file, each with the same text; null entries are skipped but
     * still counted in total, so for three files with one null, two messages are sent and total is
     * 3. The target's listener must be a ChatMessageShareTargetListener or the cast throws.
     */
    private fun sendChatMessages(
        shareSource: ShareSource,
        userMessage: String?,
        shareTarget: ChatMessageTarget,
        uploadedFiles: Collection<File?>,
        failed: Int
    ) {
        val results = ArrayList<Message>(uploadedFiles.size)
        val messageText = buildMessageText(shareSource, userMessage)
        uploadedFiles.forEach { file ->
            file ?: return@forEach
            val chatMessage = shareTarget.createMessage()
            chatMessage.setFiles(listOf(file))
            chatMessage.setText(messageText.toString())
            results.add(chatMessage)
        }
        val listener = shareTarget.listener as ChatMessageTarget.ChatMessageShareTargetListener
        val total = uploadedFiles.size
        listener.onResult(results, total, failed)
    }

    /**
     * Held so that the timer task and stopProgressTimer can cancel the running timer.
     */
    private var uploadTimer: Timer? = null

    // Reports the summed progress of all uploads every 500 ms
    private fun startProgressTimer() {
        // A non-daemon timer whose task runs at once and then every 500 ms.
        uploadTimer = Timer(false).also {
            it.scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        this@LocalFileUriShareObject.logDebug("run timer task")
                        // When no progress listener is present any more, the timer cancels itself.
                        getProgressListener()?.also { progressListener ->
                            val max = urisToShare.size * 100
                            var current = 0
                            progressByTag.values.forEach { progress ->
                                current += progress.percent
                                this@LocalFileUriShareObject.logDebug("progress: ${progress.percent}")
                            }
                            this@LocalFileUriShareObject.logDebug("current (max $max): $current")
                            progressListener((current * 100) / max)
                        } ?: uploadTimer?.cancel()
                    }
                }, 0L, 500L
            )
        }
    }
    /**
     * Cancels without clearing the field; a cancelled Timer cannot be scheduled again, so
     * startProgressTimer always creates a new one.
     */
    private fun stopProgressTimer() {
        uploadTimer?.cancel()
    }


    /**
     * Set view over a concurrent map, so parallel tasks can add files and duplicate files are
     * stored once.
     */
    private val uploadedFiles = Collections.newSetFromMap(ConcurrentHashMap<File, Boolean>())
    private val uploadTags = ConcurrentHashMap<Uri, UploadChunked.UploadTag>()
    private val progressByTag = ConcurrentHashMap<UploadChunked.UploadTag, Progress>()

    private fun uploadAllUris(
        storageId: Long,
        storageType: Type,
        folderId: Long,
        encryptionKey: AESEncryptionKey?,
        listener: UploadListener
    ) {
        // Registered before any upload starts so that no progress event is missed; every exit path
        // below unregisters again.
        ProgressManager.getEventBus().register(this)
        getProgressListener()?.also { startProgressTimer() }
        // Starts at the URI count; each task decrements it once, whatever the outcome.
        val stillUploadingCounter = AtomicInteger(urisToShare.size)
        val failedUploads = AtomicInteger(0)
        // Without an activity nothing is uploaded and every URI is reported as failed, for example
        // 3 URIs give an empty list and 3 failures.
        val currentActivity = App.getCurrentActivity() ?: run {
            logError("Couldn't get current activity which has URI permissions")
            ProgressManager.getEventBus().unregisterSafely(this@LocalFileUriShareObject)
            stopProgressTimer()
            listener(emptyList(), urisToShare.size)
            return
        }

        urisToShare.forEach { uri ->
            launchIo {
                val uriFileProvider = UriFileProvider(uri)
                val uploadData = UploadData(
                    storageType,
                    storageId,
                    folderId,
                    uriFileProvider.getName(App.context)
                )
                // The tag callback maps the URI to its upload tag so onProgress and
                // onProgressCanceled can recognise this object's uploads.
                val result = UploadManager.uploadFileWithTagListener(
                    currentActivity,
                    uploadData,
                    uriFileProvider,
                    encryptionKey
                ) { uploadTag ->
                    uploadTags[uri] = uploadTag
                }
                val file = result.value?.fileInfo
                // A success without fileInfo is counted neither as uploaded nor as failed: with 5
                // URIs, 3 full successes, 1 error and 1 such success, the listener gets 3 files
                // and 1 failure.
                if (result.isSuccess && file != null) {
                    // Stored as the chat's upload stores its files: the queued message refers to it.
                    CloudRepository.insertOrUpdateCloudFiles(file.file)
                    uploadedFiles.add(file.file)
                } else if (result.isError) {
                    failedUploads.incrementAndGet()
                }
                // decrementAndGet is atomic, so only the task that brings the counter to zero does
                // the cleanup and calls the listener.
                if (stillUploadingCounter.decrementAndGet() <= 0) {
                    ProgressManager.getEventBus().unregisterSafely(this@LocalFileUriShareObject)
                    stopProgressTimer()
                    listener(uploadedFiles, failedUploads.get())
                }
            }
        }
    }

    /**
     * Here the key depends only on the storage type: channel and conversation storages get their
     * key without the company setting or the chats' encryption flag being checked.
     */
    private fun uploadToStorage(
        storageId: Long,
        storageType: Type,
        folderId: Long,
        listener: UploadListener
    ) {
        val encryptionKey = if (storageType.isOneOf(Type.CHANNEL, Type.CONVERSATION)) {
            ChatDataManager.INSTANCE.getEncryptionKey(storageType, storageId)
        } else null

        uploadAllUris(storageId, storageType, folderId, encryptionKey, listener)
    }

    @Subscribe
    fun onProgress(event: ProgressManagerEvents.ProgressEvent) {
        // Events for other kinds of tags are ignored.
        val tag = event.tag as? UploadChunked.UploadTag ?: return
        // Only tags already reported by this object's uploads are kept; an event arriving before
        // the tag callback is dropped.
        if (uploadTags.containsValue(tag)) {
            progressByTag[tag] = event.progress
        }
    }

    @Subscribe
    fun onProgressCanceled(event: ProgressManagerEvents.ProgressCanceledEvent) {
        val tag = event.tag as? UploadChunked.UploadTag ?: return
        // The cancelled upload then adds nothing to the timer's sum, while max still counts it.
        progressByTag.remove(tag)
        // Removing entries while iterating is allowed on a ConcurrentHashMap, whose iterators are
        // weakly consistent.
        uploadTags.forEach { (uri, uploadTag) ->
            if (uploadTag == tag) {
                uploadTags.remove(uri)
            }
        }
    }
}

/**
 * Returns true for an empty collection, as all does.
 */
private fun Collection<BaseChat>.allEncrypted() = all { it.isEncrypted }

/**
 * Reports the number of uploaded files as total, not the number of URIs; the target's listener
 * must be a CloudStorageShareTargetListener or the cast throws.
 */
private fun CloudStorageTarget.notifyCloudStorageResult(
    uploadedFiles: Collection<File>, failedUploads: Int
) {
    val listener = listener as CloudStorageTarget.CloudStorageShareTargetListener
    val total = uploadedFiles.size
    val failed = failedUploads
    listener.onResult(uploadedFiles, total, failed)
}
