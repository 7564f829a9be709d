package de.weldetia.zennolin.cloud.upload

import android.content.Context
import android.widget.Toast
import de.weldetia.zennolin.R
import de.weldetia.zennolin.api_manager.FileTransferManager
import de.weldetia.zennolin.async.UploadChunked
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.params.cloud.UploadData
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Uploads files of a [FileProvider] to the cloud through [FileTransferManager], and tells the user
 * when uploads or file imports are turned off.
 */
object UploadManager {

    /**
     * Reads the provider's stream into [data] (encrypted with [encryptionKey] when one is given),
     * uploads it in chunks and suspends until the upload ends. [tagListener] gets the tag of the
     * upload as soon as it is created, so it can be cancelled or followed.
     */
    suspend fun uploadFileWithTagListener(
        context: Context,
        data: UploadData,
        fileProvider: FileProvider<*>,
        encryptionKey: AESEncryptionKey?,
        tagListener: ((UploadChunked.UploadTag) -> Unit)? = null
    ): Resource<UploadChunked.UploadResult?> {
        val inputStream = fileProvider.getInputStreamSuspend(context)
        if (inputStream == null) {
            fileProvider.onFinished(false)
            return Resource.error(null, Error(ErrorCode.IO_ERROR, fileProvider.getIdentifier()))
        }
        data.initStream(inputStream, encryptionKey, fileProvider.getSizeSuspend(context))

        val result = try { suspendCancellableCoroutine<Resource<UploadChunked.UploadResult?>> { continuation ->
            try {
                FileTransferManager.getInstance().upload(data, object : FileTransferManager.UploadListener {
                    override fun onUploadTagCreated(tag: UploadChunked.UploadTag) {
                        tagListener?.invoke(tag)
                    }

                    override fun onUploadSuccess(result: UploadChunked.UploadResult) {
                        if (continuation.isActive) continuation.resume(Resource.success(result))
                    }
                }) { error ->
                    if (continuation.isActive) continuation.resume(Resource.error(null, error))
                }
            } catch (e: Exception) {
                logErrorWithException("Could not start upload", e)
                if (continuation.isActive) continuation.resume(Resource.error(null, Error(e)))
            }
        } } catch (e: CancellationException) {
            data.closeStream()
            fileProvider.onFinished(false)
            throw e
        }
        data.closeStream()
        fileProvider.onFinished(result.isSuccess)
        return result
    }

    /** Tells the user that files may not be imported into the app. */
    @JvmStatic
    fun showFileImportNotAllowed(context: Context?, longDuration: Boolean) =
        GUIUtils.showToast(context, R.string.file_import_not_allowed, duration(longDuration))

    /** Tells the user that uploading files is turned off. */
    @JvmStatic
    fun showUploadDisabled(context: Context?, longDuration: Boolean) =
        GUIUtils.showToast(context, R.string.upload_disabled, duration(longDuration))

    /** Tells the user that the shared content can't be uploaded. */
    @JvmStatic
    fun notifyUploadNotPossible(context: Context?, longDuration: Boolean) =
        GUIUtils.showToast(context, R.string.upload_not_possible, duration(longDuration))

    private fun duration(longDuration: Boolean) = if (longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
}
