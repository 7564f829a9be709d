/*
 * Uploads a file's stream to a server in numbered chunks, turns the last server reply into a file
 * record and delivers it through a settable future. start drives the whole flow on its calling
 * thread: it notifies the progress listener, then uploadChunks reads the stream and hands each
 * chunk to a SingleChunkUploader, with handleChunkResult deciding whether to retry. finalizeFile
 * then either builds an MgFileInfo for the megolm context or sets file access keys and stores a
 * preview before completing. The error field is shared by all steps: once set, it stops the chunk
 * loop and is carried into the UploadResult. The progress listener is held in the companion
 * object, so every upload reports to the same one.
 */
package de.weldetia.zennolin.async

import com.google.common.collect.Lists
import com.google.common.util.concurrent.SettableFuture
import de.weldetia.zennolin.async.SingleChunkUploader.Chunk
import de.weldetia.zennolin.async.SingleChunkUploader.ChunkUploadResult
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.Connectivity
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.extensions.encodeBase64
import de.weldetia.zennolin_api.interfaces.FileMetadata
import de.weldetia.zennolin_api.model.Error.CanceledError
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.MgFileEncryptionKey
import de.weldetia.zennolin_api.params.cloud.PreviewData
import de.weldetia.zennolin_api.params.cloud.UploadData
import de.weldetia.zennolin_api.params.encrypt.SetTargetFileKeyData
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logInfo
import de.jalvirio.zennolin.stashlog.logWarningWithException

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicInteger
import de.weldetia.zennolin.async.UploadChunked.UploadTag
import java.util.Date

/**
 *  Class that is responsible for uploading files as chunks
 */
class UploadChunked @Throws(NoSuchAlgorithmException::class) constructor(
    private val resultFuture: SettableFuture<UploadResult>,
    urlString: String,
    uploadData: UploadData,
    private val uploadTag: UploadTag
) {
    private val uploadUrl: String = urlString
    private val uploadData: UploadData = uploadData
    /**
     * The chunk size is read once at construction, so a change of connection during the upload
     * does not change the chunk size. It must be declared before chunkCount and bufferSize, which
     * use it.
     */
    private val chunkSize: Int = computeChunkSize()
    private val fileLength: Long = uploadData.fileStreamData.contentLength
    /**
     * Stays UNKNOWN_ERROR unless the file is empty. It is reported when retries run out or no file
     * comes back from the server.
     */
    private var errorCode: ErrorCode = ErrorCode.UNKNOWN_ERROR
    /**
     * Example: an 11 MiB file with 5 MiB chunks gives ceil(2.2) = 3 chunks. A zero-length file
     * gives 0 chunks, so no upload loop runs.
     */
    private val chunkCount: Int = Math.ceil(fileLength.toDouble() / chunkSize).toInt()
    /**
     * Only the final chunk uses this larger buffer, which lets it take up to 512 bytes more than a
     * full chunk if the stream yields more than its reported length.
     */
    private val bufferSize: Int = chunkSize + BUFFER_OVERHEAD
    /**
     * Counts failed attempts across the whole upload and is never reset, so MAX_RETRIES limits the
     * failures of all chunks together, not of each chunk.
     */
    private var retryCount = 0
    /**
     * A non-null value ends the chunk loop in uploadChunks and makes UploadResult.isSuccess false.
     * Later steps may overwrite it, so the last recorded error wins.
     */
    private var error: Error? = null
    private val chunkUploader: SingleChunkUploader

    init {
        // The uploader needs chunkSize and chunkCount, so this block relies on those properties
        // being initialized above it in declaration order.
        chunkUploader = HttpChunkUploader(this.uploadData, uploadTag, urlString, chunkSize, chunkCount)
    }

    /**
     * interface for listening to upload progress events
     */
    interface ChunkProgressListener {
        /**
         * the upload has started
         */
        fun onStart(tag: UploadTag)

        /**
         * the progress of the current upload has changed
         *
         * @param bytesSent bytes that have been sent so far
         * @param bytesTotal the length of the upload data in bytes
         * @param finished if this upload has finished
         */
        fun onProgress(tag: UploadTag, bytesSent: Long, bytesTotal: Long, finished: Boolean)
    }

    private fun completeWith(fileResult: FileInfo?) {
        // Packs the current error together with the file info. A SettableFuture keeps only the
        // first value it is given, so any later calls have no effect on the result.
        resultFuture.set(UploadResult(error, fileResult))
    }

    /**
     * request a preview of the file
     */
    private fun requestPreview(file: File) {
        // With an encrypted preview, completion waits for the server callbacks. Without one, the
        // upload completes at once with the file.
        val encryptedPreview = uploadData.encryptedPreview
        if (encryptedPreview != null) {
            ConnectionUtils.getConnection().cloudConn.storePreviewImage(
                PreviewData(file.getIDPrimitive(), encryptedPreview),
                { onPreviewSuccess(file, it) },
                { onPreviewError(file, it) }
            )
        } else {
            completeWith(SCFileInfo(file))
        }
    }

    private fun onPreviewSuccess(file: File, storedFile: File) {
        // Runs on an IO coroutine. It copies the plain preview and the keys of the uploaded file
        // onto the file the server returned, and expects previewBase64 to be set whenever an
        // encrypted preview exists.
        launchIo {
            storedFile.setPreviewBase64(uploadData.previewBase64!!)
            storedFile.encryptionKeys = file.encryptionKeys
            completeWith(SCFileInfo(storedFile))
        }
    }

    private fun onPreviewError(file: File, error: Error) {
        // A preview failure still completes with the uploaded file, but the recorded error makes
        // the result count as unsuccessful.
        error.logApiError()
        this.error = error
        completeWith(SCFileInfo(file))
    }

    private fun closeStream() {
        // A failure while closing is only logged, so it never changes the upload result.
        try {
            uploadData.closeStream()
        } catch (e: IOException) {
            logWarningWithException("error while closing upload inputstream: ", e)
        }
    }

    private fun computeChunkSize(): Int = if (Connectivity.isMeteredConnection(App.context)) {
        if (Connectivity.isHighSpeedConnection(App.context)) {
            2 * 1024 * 1024 // 2 MiB chunks on high speed metered connection
        } else {
            1024 * 1024  // 1 MiB chunks on slow metered connection
        }
    } else {
        1024 * 1024 * 5 // 5 MiB chunks on unmetered connection
    }


    private fun handleChunkResult(chunkNumber: Int, uploadResult: ChunkUploadResult, bytesRead: Int) {
        // The caller keeps retrying the same chunk while the upload failed and no error is set.
        // That means this method stops retries by setting error, and a success that sets error
        // ends the whole upload after this chunk.
        if (uploadResult.uploadSuccess) {
            // the progress listener only gets called when a chunk succeeds
            if (!uploadResult.correctSignature) {
                this.error = Error(
                    ErrorCode.INVALID_SIGNATURE_ERROR,
                    "Invalid signature",
                    "Die Signatur der Anfrage ist ungültig, bitte versuche es später erneut.",
                    ""
                )
                completeWith(null)
                closeStream()
                return
            }
            val listener: ChunkProgressListener? = progressListener
            // The final chunk always reports the full file length as finished, whatever it read.
            if (chunkNumber >= chunkCount) {
                listener?.onProgress(uploadTag, fileLength, fileLength, true)
            } else {
                // Example: chunk 2 with 5 MiB chunks and 5,242,880 bytes read reports 5,242,880 +
                // 5,242,880 = 10,485,760 bytes sent. Cancellation is only checked after non-final
                // chunks.
                listener?.onProgress(uploadTag, (chunkNumber - 1).toLong() * chunkSize + bytesRead.toLong(), fileLength, false)
                if (resultFuture.isCancelled) {
                    this.error = CanceledError(uploadData.fileName)
                    return
                }
            }

            val serverMessage = uploadResult.serverStatus
            // A transfer the transport accepted can still fail here: a server status of FAILED or
            // ERROR records an error and stops the loop after this chunk.
            if (serverMessage != null && serverMessage.value in listOf("FAILED", "ERROR")) {
                this.error = Error(
                    serverMessage.shortMessage,
                    serverMessage.message,
                    uploadResult.serverPayload.toString(),
                    ""
                )
            }
        } else {
            if (retryCount < MAX_RETRIES) {
                retryCount++
                logInfo("retrying chunk [ %d ] ... attempt [ %d ] of [ %d ]", chunkNumber, retryCount, MAX_RETRIES)
                if (resultFuture.isCancelled) {
                    this.error = CanceledError(uploadData.fileName)
                    return
                }

                try {
                    // Blocks the calling thread for 3000 ms before the caller sends the same chunk
                    // again.
                    Thread.sleep(RETRY_DELAY_MS)
                } catch (e: InterruptedException) {
                    logErrorWithException("Upload retry thread sleep interrupted", e)
                    // Restores the interrupt flag so that code further up can still see the
                    // interrupt.
                    Thread.currentThread().interrupt()
                    this.error = CanceledError(uploadData.fileName)
                    return
                }

            } else {
                // No retries left: the error uses errorCode and the upload URL, which ends the
                // caller's retry loop.
                this.error = Error(errorCode, uploadUrl)
                closeStream()
            }
        }
    }

    private fun finalizeFile(result: File?) {
        // A null result is the failure path that start takes; it completes the future with no file
        // info.
        if (result == null) {
            closeStream()
            completeWith(null)
            return
        }

        // If this throws an IOException, the catch block in start records a JSON_ERROR and calls
        // finalizeFile(null).
        uploadData.closeStream()
        if (uploadData.isMegolmContext) {
            // The future is only completed here when the crypto result carries a key. The key is
            // cast to MgFileEncryptionKey, both hashes come from the chunk uploader, and the IV
            // and mxcUri must be non-null.
            uploadData.fileStreamData.cryptoResult?.encryptionKey?.let { megolmFileEncryptionKey ->
                completeWith(
                    MgFileInfo(
                        result,
                        megolmFileEncryptionKey as MgFileEncryptionKey,
                        chunkUploader.computeDigest(),
                        chunkUploader.encryptedDigest,
                        chunkUploader.hashAlgorithm.serializedString,
                        uploadData.fileStreamData.cryptoResult?.iv?.let { it.encodeBase64(false, true)}!!,
                        result.mxcUri!!,
                        uploadData.fileMetaData
                    )
                )
            }
        } else {
            val encryptionKeys = result.encryptionKeys
            // Without a crypto result or keys there is nothing to register, so the flow goes
            // straight to the preview step.
            if (uploadData.fileStreamData.cryptoResult == null
                || encryptionKeys.isNullOrEmpty()
            ) {
                requestPreview(result)
                return
            }

            // Sends one request per key and counts the outstanding replies, so the preview is
            // requested exactly once after the last reply, whether it succeeded or failed.
            // Example: with 3 keys, the third reply brings the counter from 1 to 0.
            val finishes = AtomicInteger(encryptionKeys.size)
            for (encryptionKey in encryptionKeys) {
                ConnectionUtils.getConnection().encryptConn.setFileAccessKey(
                    SetTargetFileKeyData(result.getIDPrimitive(), encryptionKey),
                    { onKeySetSuccess(finishes, result, encryptionKeys, it) },
                    { onKeySetError(finishes, result, encryptionKeys, it) }
                )
            }

        }
    }

    private fun onKeySetSuccess(
        finishes: AtomicInteger,
        file: File,
        encryptionKeys: MutableList<FileEncryptionKey>,
        result: Boolean
    ) {
        // The Boolean reply is not inspected; each success only counts down.
        if (finishes.decrementAndGet() == 0) {
            file.encryptionKeys = encryptionKeys
            requestPreview(file)
        }

    }

    private fun onKeySetError(
        finishes: AtomicInteger,
        file: File,
        encryptionKeys: MutableList<FileEncryptionKey>,
        error: Error
    ) {
        error.logApiError()
        // Records the error but still counts down, so the upload continues to the preview step and
        // finishes as unsuccessful.
        this.error = error
        if (finishes.decrementAndGet() == 0) {
            file.encryptionKeys = encryptionKeys
            requestPreview(file)
        }
    }

    /**
     * Returns the server payload of the last chunk attempt, or null when there are no chunks.
     */
    private fun uploadChunks(): ServerJsonObject? {
        val chunkBao = ByteArrayOutputStream()
        logDebug(
            "++ Starting chunk upload ++\n" +
                    "            file name:     %s\n" +
                    "            file length:   %d\n" +
                    "            chunk size:    %d\n" +
                    "            total chunks:  %d",
            uploadData.fileName, uploadData.fileStreamData.contentLength, chunkSize, chunkCount
        )

        var bytesRead: Int
        var buffer: ByteArray
        var totalBytesRead: Int
        var uploadResult: ChunkUploadResult
        var currentServerPayload: ServerJsonObject? = null

        // With zero chunks the loop below never runs and null is returned, so start reports
        // EMPTY_FILE_UPLOAD.
        if (chunkCount == 0) {
            // file length is 0, consider error
            errorCode = ErrorCode.EMPTY_FILE_UPLOAD
        }

        // Installed once, before any chunk is sent.
        chunkUploader.installInterceptor()
        buffer = ByteArray(chunkSize)
        for (chunkNumber in 1..chunkCount) {
            if (chunkNumber == chunkCount) {
                buffer = ByteArray(bufferSize)
            }

            chunkBao.reset()
            totalBytesRead = 0

            do {
                // A missing stream is treated like the end of the stream.
                bytesRead = uploadData.fileStreamData.stream?.read(buffer, totalBytesRead, buffer.size - totalBytesRead) ?: -1
                if (bytesRead != -1) {
                    chunkBao.write(buffer, totalBytesRead, bytesRead)
                    chunkBao.flush()
                    totalBytesRead += bytesRead
                }
            } while (bytesRead != -1 && totalBytesRead < buffer.size)

            if (chunkNumber == chunkCount && totalBytesRead < bufferSize) {
                // Trims padding from the last chunk. Example: 11 MiB with 5 MiB chunks gives a
                // final buffer of 5,243,392 bytes holding 1,048,576 bytes, which is cut to
                // 1,048,576.
                buffer = buffer.copyOf(totalBytesRead)
            }

            logDebug(
                "current chunk [ %d / %d ] -  chunk size [ %d ] - bytes to send [ %d ]",
                chunkNumber, chunkCount, buffer.size, totalBytesRead
            )

            do {
                uploadResult = chunkUploader.uploadChunk(Chunk(chunkNumber, buffer))
                handleChunkResult(chunkNumber, uploadResult, totalBytesRead)
            } while (!uploadResult.uploadSuccess && this.error == null)
            // The payload is kept even when an error was set, and the break below then hands it
            // back to start.
            currentServerPayload = uploadResult.serverPayload
            if (this.error != null) {
                break
            }
        }
        return currentServerPayload
    }

    fun start() {
        try {
            progressListener?.onStart(uploadTag)
            val serverPayload = uploadChunks()
            // Only a reply containing a "file" object counts as an uploaded file. In the
            // non-megolm case with encryption, the stream's key is attached before finalizing.
            if (serverPayload != null) {
                val jsonFile = serverPayload.optJSONObject("file")
                if (jsonFile != null) {
                    val uploadedFile = File(jsonFile, arrayOf(uploadData.type, uploadData.typeID))
                    if (!uploadData.isMegolmContext) {
                        val cryptoStreamResult = uploadData.fileStreamData.cryptoResult
                        if (cryptoStreamResult != null) {
                            val encryptionKey = cryptoStreamResult.encryptionKey as FileEncryptionKey
                            uploadedFile.encryptionKeys = Lists.newArrayList<FileEncryptionKey>(encryptionKey)
                        }
                    }
                    finalizeFile(uploadedFile)
                    return
                }
            }
            // Keeps an error set by an earlier step; otherwise records errorCode, such as
            // EMPTY_FILE_UPLOAD for a zero-length file.
            if (this.error == null) {
                this.error = Error(errorCode, uploadUrl)
            }
            // Tells the listener the upload has finished even though no file was produced.
            progressListener?.onProgress(uploadTag, 0, 0, true)
        } catch (e: IOException) {
            // Every IOException raised in this method, including stream read failures, is reported
            // as a JSON_ERROR.
            error = Error(
                ErrorCode.JSON_ERROR,
                "JSON-Fehler",
                "Beim verarbeiten der Daten ist ein unerwarteter Fehler aufgetreten.",
                ""
            )
            logWarningWithException("failed to handle upload chunk: ", e)
        }
        finalizeFile(null)
    }

    companion object {
        private const val MAX_RETRIES = 3
        private const val RETRY_DELAY_MS: Long = 3000
        private const val BUFFER_OVERHEAD = 512

        @JvmStatic
        fun initialize() {
            // intentionally empty: calling it only loads the class
        }

        /**
         * One listener for all instances; setListener replaces the previous one, and null removes
         * it.
         */
        private var progressListener: ChunkProgressListener? = null

        /**
         * the listener that is informed about the upload progress
         */
        @JvmStatic
        fun getListener(): ChunkProgressListener? = progressListener

        /**
         * register the given listener for file uploads
         *
         * @param listener the [ChunkProgressListener] to get informed on the progress of the upload
         */
        @JvmStatic
        fun setListener(listener: ChunkProgressListener?) {
            this.progressListener = listener
        }
    }

    class UploadResult(val error: Error?, val fileInfo: FileInfo?) {
        /**
         * Success depends only on error, so a result can carry fileInfo and still be unsuccessful,
         * for example after a key or preview error.
         */
        val isSuccess: Boolean
            get() = error == null

        val file: File?
            get() = fileInfo?.file
    }

    /**
     * Result for the non-megolm path, with keys and preview already applied to the file.
     */
    class SCFileInfo(override val file: File) : FileInfo

    /**
     * Result for the megolm context, holding the key, both hashes, the Base64 IV and the mxc URI.
     * The thumbnail is mutable and starts out null.
     */
    class MgFileInfo(
        override val file: File,
        val encryptionKey: MgFileEncryptionKey,
        val unencryptedHash: ByteArray,
        val encryptedHash: ByteArray?,
        val hashAlgorithm: String,
        val iv: String,
        val mxcUri: String,
        val fileMetaData: FileMetadata<*>?,
        var thumbnail: MgFileInfo? = null,
    ) : FileInfo

    interface FileInfo {
        val file: File
    }

    /**
     * Upload tag is a wrapper holding the filename and a unique string identifier
     * built from filesize, filename and time.
     *
     * Two tags are equal if their identifiers are equal.
     */
    data class UploadTag(val identifier: String, val fileName: String) {
        /**
         * The file name is ignored, so two tags with the same identifier are equal even when their
         * names differ.
         */
        override fun equals(other: Any?): Boolean = other is UploadTag && identifier == other.identifier
    }
}

/**
 * Build identifier for a given upload by size and filename.
 *
 * Ensure that two identical files have a unique identifier by appending time
 * @param totalSize the size in bytes
 * @param url the complete filename with extension
 *
 * @return the identifier composed by size and filename with removed whitespace and dots.
 */
private fun buildTagIdentifier(totalSize: Long, url: String): String =
    "$totalSize-${url.replace(Regex("[\\s.]"), "")}${Date().time}"


/**
 * Build a single file [tag][UploadTag] for a given [UploadData]
 *
 * @return the built tag
 */
fun UploadData.createUploadTag(): UploadTag {
    val fileName = this.fileName
    // Example: a size of 2048 with the name "my photo.jpg" gives "2048-myphotojpg" followed by the
    // current time in milliseconds.
    val identifier = buildTagIdentifier(fileStreamData.contentLength, fileName)

    return UploadTag(identifier, fileName)
}
