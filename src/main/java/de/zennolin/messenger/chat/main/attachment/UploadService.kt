/*
 * Uploads files handed over in start intents to cloud storage and, when message send data comes
 * along, sends a chat message for each uploaded file. Callers build intents with the companion
 * helpers, and onStartCommand enters the foreground and dispatches on the stored FileMessageType
 * to the single or multi handler. Each handler launches one coroutine on the shared scope and
 * counts it in activeUploads; the last coroutine to finish stops the service. Within a batch,
 * files upload one after another, and a video in a Megolm context also gets a thumbnail uploaded
 * in parallel.
 */
package de.zennolin.messenger.chat.main.attachment

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.Parcelable

import androidx.core.content.IntentCompat

import de.weldetia.zennolin.actions.MessageSendData
import de.weldetia.zennolin.actions.MessageSendRepository
import de.weldetia.zennolin.async.UploadChunked
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.cloud.upload.UploadManager
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin.utils.createThumbnail
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.cloud.UploadData
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.file_handling.file_provider.BytesFileProvider
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFileResult

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import java.util.concurrent.atomic.AtomicInteger

/**
 * One instance serves every start request, so the scope and counter are shared by all intents
 * until the service stops or is destroyed.
 */
class UploadService : Service() {

    companion object {
        const val fileMessageTypeKey = "FILE_MESSAGE_TYPE_KEY"
        const val multiFilesKey = "MULTI_FILES"
        const val singleFileDataKey = "SINGLE_FILE_DATA_KEY"
        const val messageSendActionsIdKey = "MESSAGE_SEND_ACTIONS_ID_KEY"

        @JvmStatic
        fun createMultiFilesIntent(
            context: Context,
            files: Collection<FileUploadData>,
            messageSendData: MessageSendData?
        ): Intent {
            // Copies the collection into an ArrayList because putParcelableArrayListExtra accepts
            // only that type; onStartCommand reads MULTI_FILES to choose handleMultiFilesIntent.
            return Intent(context, UploadService::class.java)
                .putExtra(messageSendActionsIdKey, messageSendData)
                .putParcelableArrayListExtra(multiFilesKey, ArrayList(files))
                .putExtra(fileMessageTypeKey, FileMessageType.MULTI_FILES)
                .attachFileProviders(files.map { it.fileProvider })
        }

        @JvmStatic
        fun createSingleFileIntent(
            context: Context,
            file: FileUploadData,
            messageSendData: MessageSendData?
        ): Intent {
            // The SINGLE_FILE type sends this intent to handleSingleFileIntent, which reads the
            // data back from singleFileDataKey.
            return Intent(context, UploadService::class.java)
                .putExtra(messageSendActionsIdKey, messageSendData)
                .putExtra(singleFileDataKey, file)
                .putExtra(fileMessageTypeKey, FileMessageType.SINGLE_FILE)
                .attachFileProvider(file.fileProvider)
        }

        /**
         * Gives every provider the same storage target, key and context; fileName and messageText
         * stay null, so uploadFile falls back to the provider's name and sends the send data
         * unchanged.
         */
        @JvmStatic
        fun toUploadData(
            files: Collection<FileProvider<*>>,
            storageType: Type,
            storageID: Long,
            folderID: Long = 0L,
            encryptionKey: AESEncryptionKey? = null,
            isMegolmContext: Boolean = false
        ): Collection<FileUploadData> {
            return files.map {
                FileUploadData(
                    fileProvider = it,
                    storageType = storageType,
                    storageID = storageID,
                    folderID = folderID,
                    encryptionKey = encryptionKey,
                    isMegolmContext = isMegolmContext
                )
            }
        }

        /**
         * Unlike toUploadData, keeps each result's own file name and message text, so each file
         * can carry its own caption.
         */
        @JvmStatic
        fun toUploadDataFromResults(
            files: Collection<MultiSelectFileResult>,
            storageType: Type,
            storageID: Long,
            folderID: Long = 0L,
            encryptionKey: AESEncryptionKey? = null,
            isMegolmContext: Boolean = false
        ): Collection<FileUploadData> {
            return files.map {
                FileUploadData(
                    fileProvider = it.fileProvider,
                    fileName = it.fileName,
                    messageText = it.messageText,
                    storageType = storageType,
                    storageID = storageID,
                    folderID = folderID,
                    encryptionKey = encryptionKey,
                    isMegolmContext = isMegolmContext
                )
            }
        }
    }

    /**
     * A SupervisorJob keeps one failing child, such as a thumbnail upload, from cancelling the
     * other running uploads.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.Default)
    /**
     * Counts launched batches, not files: a multi-file intent with five files adds one.
     */
    private val activeUploads = AtomicInteger()

    /**
     * Files go in collection order; a failed upload is logged and returned from inside uploadFile,
     * so the loop goes on with the next file.
     */
    private suspend fun uploadFiles(
        filesToUpload: Collection<FileUploadData>,
        messageSendData: MessageSendData?
    ) {
        if (filesToUpload.isEmpty()) {
            return
        }

        filesToUpload.forEach { uploadFile(it, messageSendData) }
    }

    private fun stopIfNoActiveJobs() {
        // Each upload coroutine is counted when launched and counts itself off here, in one
        // atomic step, so only the last one to finish sees zero, even when two finish at once.
        if (activeUploads.decrementAndGet() == 0) {
            stopService()
        }
    }

    private fun handleMultiFilesIntent(intent: Intent) {
        // A missing list becomes empty, and a coroutine is still launched and counted, so the
        // service can still stop through stopIfNoActiveJobs.
        val files = IntentCompat.getParcelableArrayListExtra(
            intent,
            multiFilesKey,
            FileUploadData::class.java
        ) ?: emptyList()
        val messageSendData = IntentCompat.getParcelableExtra(
            intent,
            messageSendActionsIdKey,
            MessageSendData::class.java
        )
        // Counting before launch keeps the counter above zero while this coroutine waits to start,
        // so another batch finishing in the meantime cannot stop the service.
        activeUploads.incrementAndGet()
        scope.launch {
            uploadFiles(
                files, messageSendData
            )
            stopIfNoActiveJobs()
        }
    }

    private fun handleSingleFileIntent(intent: Intent) {
        val fileData = IntentCompat.getParcelableExtra(
            intent,
            singleFileDataKey,
            FileUploadData::class.java
        )

        // Returns before anything is counted, so this intent launches no coroutine.
        if (fileData == null) {
            logDebug("No valid UploadFileData for single file.")
            return
        }

        val messageSendData = IntentCompat.getParcelableExtra(
            intent,
            messageSendActionsIdKey,
            MessageSendData::class.java
        )

        activeUploads.incrementAndGet()
        scope.launch {
            uploadFile(fileData, messageSendData)
            stopIfNoActiveJobs()
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope also cancels uploads still running and any pending thumbnail work.
        scope.cancel()
    }

    private fun stopService() {
        // Removes the notification that onStartCommand showed when entering the foreground.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    private suspend fun uploadFile(fileUploadData: FileUploadData, messageSendData: MessageSendData?) {
        // An explicit fileName wins over the provider's name; with fileName "clip.mp4", "clip.mp4"
        // decides the video check below.
        val fileNameToUse = fileUploadData.fileName ?: fileUploadData.fileProvider.getName(App.context)

        val uploadData = UploadData(
            fileUploadData.storageType,
            fileUploadData.storageID,
            fileUploadData.folderID,
            fileUploadData.fileName ?: fileUploadData.fileProvider.getName(App.context),
            isMegolmContext = fileUploadData.isMegolmContext
        )

        // Thumbnails are produced only when both hold: Megolm context and an extension of VIDEO
        // type.
        val needsThumbnail = uploadData.isMegolmContext
                && FileTypeUtils.getFileTypeByExtension(FileTypeUtils.getExtension(fileNameToUse)) == FileTypeUtils.FileTypes.VIDEO

        // The per-file key wins over the chat key; when both are absent, the upload gets a null
        // key.
        val encryptionKey = fileUploadData.encryptionKey ?: messageSendData?.getChatEncryptionKey()

        // The plain path pairs its result with null so both branches destructure the same way.
        val (fileResult, thumbnailResult) = if (needsThumbnail) {
            uploadWithThumbnail(fileUploadData.fileProvider, encryptionKey, uploadData)
        } else {
            UploadManager.uploadFileWithTagListener(
                this,
                uploadData,
                fileUploadData.fileProvider,
                encryptionKey
            ) to null
        }

        val fileUploadResult = fileResult?.value
        val serverFile = fileUploadResult?.file
        // If any of these four checks fails, the file is neither recorded in CloudRepository nor
        // sent as a message.
        if (fileResult == null || fileUploadResult == null || !fileResult.isSuccess || serverFile == null) {
            logError("Couldn't upload file: ${fileUploadData.fileProvider.getIdentifier()}")
            return
        }

        val thumbnailUploadResult = thumbnailResult?.value
        // For such videos a missing thumbnail aborts the whole file, even though the main upload
        // already succeeded; this includes createThumbnail returning null.
        if (needsThumbnail && (thumbnailResult == null || !thumbnailResult.isSuccess || thumbnailUploadResult?.file == null)) {
            logError("Couldn't upload thumbnail, even though it is mandatory. File: ${fileUploadData.fileProvider.getIdentifier()}")
            return
        }

        logDebug("File was uploaded: ${serverFile.name}")
        // The server file is recorded locally before any message that refers to it is sent.
        CloudRepository.insertOrUpdateCloudFiles(serverFile)

        val fileInfo = fileUploadResult.fileInfo
        // The thumbnail info is attached only to MgFileInfo; a thumbnail info of any other type
        // becomes null through the safe cast.
        if (fileInfo is UploadChunked.MgFileInfo) {
            fileInfo.thumbnail = thumbnailUploadResult?.fileInfo as? UploadChunked.MgFileInfo
        }

        // With a messageText, a copy of the send data gets that text; without send data, the file
        // is only uploaded and no message is sent.
        val messageSendDataToSend = if (messageSendData != null) {
            val messageText = fileUploadData.messageText

            if (messageText != null) {
                MessageSendData.Builder(messageSendData.chatID, messageSendData.chatType)
                    .copyFrom(messageSendData)
                    .setText(messageText)
                    .build()
            } else {
                messageSendData
            }
        } else {
            null
        }

        if (messageSendDataToSend != null) {
            MessageSendRepository.sendWithFile(messageSendDataToSend, fileInfo)
        }
    }

    // Uploads the file and a generated thumbnail in parallel.
    private suspend fun uploadWithThumbnail(
        fileProvider: FileProvider<*>,
        key: AESEncryptionKey?,
        uploadData: UploadData
    ): Pair<Resource<UploadChunked.UploadResult?>?, Resource<UploadChunked.UploadResult?>?> {
        // Both async blocks start at once as children of the service scope, so onDestroy cancels
        // them as well.
        val fileUploadDeferred = scope.async {
            UploadManager.uploadFileWithTagListener(
                this@UploadService,
                uploadData,
                fileProvider,
                key
            )
        }

        // When no thumbnail can be made, this yields null, which uploadFile treats as a failed
        // mandatory thumbnail.
        val thumbnailUploadDeferred = scope.async {
            val thumbnailResult = fileProvider.createThumbnail(App.context)
                ?: return@async null

            // Built from the provider's name, not FileUploadData.fileName: provider "holiday.mp4"
            // with fileType "jpg" gives "holiday_thumbnail.jpg".
            val thumbnailName = "${FileTypeUtils.stripExtension(fileProvider.getName(App.context))}_thumbnail.${thumbnailResult.fileType}"

            // Width, height, byte count and MIME type come from the generated thumbnail, not from
            // the video.
            val fileMetadata = UploadData.UploadFileMetadata(
                thumbnailResult.dimension.getWidth(),
                thumbnailResult.dimension.getHeight(),
                thumbnailResult.bytes.size.toLong(),
                FileTypeUtils.getMimeTypeFromExtension(thumbnailResult.fileType)
            )

            // Uses the same storage type, ID, folder and Megolm flag as the main file, so both
            // land in the same place.
            val thumbnailUploadData = UploadData(
                uploadData.type,
                uploadData.typeID,
                uploadData.folderID,
                thumbnailName,
                fileMetadata,
                uploadData.isMegolmContext
            )

            // The thumbnail bytes are uploaded from memory with a null key, while the main file
            // uses the chosen encryption key.
            UploadManager.uploadFileWithTagListener(
                this@UploadService,
                thumbnailUploadData,
                BytesFileProvider(thumbnailResult.bytes, thumbnailName),
                null
            )
        }

        // awaitAll waits for both and throws if either throws; the results keep argument order, so
        // index 0 is the file and 1 the thumbnail.
        val results = awaitAll(fileUploadDeferred, thumbnailUploadDeferred)
        return results[0] to results[1]
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startID: Int): Int {
        super.onStartCommand(intent, flags, startID)

        // Runs on every start, before the intent is read, so even an invalid intent puts the
        // service in the foreground with notification ID 1000.
        startForeground(
            1000,
            PushNotificationManager.getInstance().createUploadServiceNotification(baseContext)
        )
        logDebug("Service started with new intent")

        val fileMessageType = intent?.let {
            // The check is strictly greater than TIRAMISU, so API 33 itself takes the cast branch.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(
                    fileMessageTypeKey,
                    FileMessageType::class.java
                )
            } else {
                it.getSerializableExtra(fileMessageTypeKey) as? FileMessageType
            }
        }

        // A null intent, as a sticky restart delivers, or an unknown type is only logged; nothing
        // is counted, so no coroutine will stop the service.
        if (intent != null && fileMessageType == FileMessageType.SINGLE_FILE) {
            handleSingleFileIntent(intent)
        } else if (intent != null && fileMessageType == FileMessageType.MULTI_FILES) {
            handleMultiFilesIntent(intent)
        } else {
            logDebug("Service was started with invalid intent data.")
        }

        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent unless commands are pending.
        return START_STICKY
    }

    /**
     * Stored as a Serializable extra and read back in onStartCommand to choose the handler.
     */
    enum class FileMessageType {
        SINGLE_FILE,
        MULTI_FILES
    }

    @Parcelize
    data class FileUploadData @JvmOverloads constructor(
        val fileProvider: FileProvider<*>,
        val storageType: Type,
        val storageID: Long,
        val folderID: Long = 0L,
        val fileName: String? = null,
        val messageText: String? = null,
        val encryptionKey: AESEncryptionKey? = null,
        val isMegolmContext: Boolean = false
    ) : Parcelable
}
