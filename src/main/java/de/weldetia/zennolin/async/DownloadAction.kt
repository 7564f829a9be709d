/*
 * Downloads one file over HTTP and reports the outcome both as the return value of execute and by
 * setting a DownloadResult on the shared SettableFuture. execute builds a POST form call or a GET
 * call, possibly rewriting an mxc URL first, runs it synchronously and hands the response to
 * onResponse. A JSON body is always turned into an error. Any other body is decrypted if the
 * download data says so, then streamed into an encryption stream from FileCryptoUtils and,
 * optionally, into a temporary file that is renamed into the downloads directory. targetFile,
 * encryptionResult and result are filled in along the way. Cancelling the future stops the copy
 * loop and triggers cleanup in onCancelled.
 */
package de.weldetia.zennolin.async

import com.google.common.util.concurrent.SettableFuture
import de.weldetia.zennolin.extensions.toMatrixDownloadUrl
import de.weldetia.zennolin.file_management.FileCryptoUtils
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.globals.Config
import de.weldetia.zennolin.model.enums.ZennolinFileExtensions
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.APIUtils.FileUtils as ApiFileUtils
import de.weldetia.zennolin_api.APIUtils.RequestUtils
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.Error.UnknownError
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.RequestType
import de.weldetia.zennolin_api.params.cloud.DownloadData
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logInfo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URI
import java.security.GeneralSecurityException
import java.util.Locale

class DownloadAction private constructor(
    private val future: SettableFuture<DownloadResult>,
    private val data: DownloadData?,
    private val source: FileSource,
    private val progressTag: Any?,
    private val createUnencryptedFile: Boolean = true
) : Callback {

    /**
     * Set by writeBody, and finalized there on success or in onCancelled with false; stays null if
     * prepareEncryption threw.
     */
    private var encryptionResult: FileCryptoUtils.EncryptionOutputStreamResult? = null

    /**
     * Null until writeBody has a prepared encryption result, so any error raised earlier carries
     * an empty path.
     */
    private var targetFile: File? = null
    private var result: DownloadResult? = null

    /**
     * Returns true when the body was JSON (subtype "json", e.g. application/json) and an error was
     * delivered, so onResponse skips writeBody; returns false for any other content type.
     */
    private fun handleJsonBody(body: ResponseBody, responseCode: Int): Boolean {
        var jsonError: Error? = null
        if (body.contentType()?.subtype == "json") { //text stream
            try {
                // Check if there were no errors in the answer
                RequestUtils.parseResponse(body)
            } catch (e: JSONException) {
                logErrorWithException("json Exception in parsing: ", e)
                jsonError = Error(ErrorCode.JSON_ERROR, "JSON-Fehler", "An unexpected error occurred while processing the data", targetPath())
            } catch (e: RequestUtils.ConnectionStatusException) {
                // An auth failure is also logged as a session error.
                if (e.isAuthFailure) {
                    logErrorWithException("Session error: ", e)
                    // Auth failures build the same Error as other status failures; they only add
                    // the session log line.
                    jsonError = Error(responseCode, e.status.shortMessage, e.status.message, targetPath())
                } else {
                    jsonError = Error(responseCode, e.status.shortMessage, e.status.message, targetPath())
                }
            } catch (e: RequestUtils.InvalidSignatureException) {
                jsonError = Error(ErrorCode.INVALID_SIGNATURE_ERROR, "Invalid signature", e.message ?: "", targetPath())
            }
            // A JSON body that parses without an exception carries no file, so an unknown error
            // is delivered and the body still counts as handled.
            deliverError(jsonError ?: UnknownError(targetPath()))

            // json was handled
            return true
        }
        return false
    }

    /**
     * Pipeline: response stream, optionally wrapped in a decrypting stream, then copied chunk by
     * chunk into the encryption stream and the optional temp file; the temp file is then renamed
     * onto targetFile. Every exit path either delivers a result or returns after cancellation, and
     * the finally block closes both streams.
     */
    private fun writeBody(body: ResponseBody) {
        var inputStream: InputStream? = null
        var tmpOutputStream: FileOutputStream? = null
        try {
            inputStream = body.byteStream()
            data?.let { data ->
                data.encryptionKey?.let { key ->
                    if (data.isEncrypted) {
                        // Decryption needs a key, the isEncrypted flag and an algorithm from the
                        // source properties; with a key and flag but no algorithm the download
                        // fails with IllegalStateException.
                        val encType = source.properties.fileEncryptionData?.encryptionAlgorithm ?: throw IllegalStateException("No encryption algorithm given, can't decrypt downloaded file.")
                        inputStream = CryptoUtils.createCryptoStream(true, inputStream!!, key, data.iv, encType).inputStream
                    }
                }
            }

            try {
                // A GeneralSecurityException here is only logged; encryptionResult stays null, the
                // copy block is skipped and the null-targetFile error below is delivered.
                encryptionResult = FileCryptoUtils.getInstance()
                    .prepareEncryption(
                    File(source.properties.name)
                )
            } catch (e: GeneralSecurityException) {
                logErrorWithException("failed to prepare the encryption before download: ", e)
            }

            var tmpFile: File? = null
            encryptionResult?.let { res ->
                val encryptionOutputStream = res.stream
                // The final name comes from the file the encryption preparation produced, placed
                // in the downloads directory; the temp file is that path plus the TMP_DOWNLOAD
                // suffix.
                targetFile = File(Config.getDownloadsDir(), res.file.name)
                tmpFile = File(targetFile!!.absolutePath + ZennolinFileExtensions.TMP_DOWNLOAD.getName())
                if (!tmpFile!!.exists() && createUnencryptedFile) {
                    FileUtils.createEmptyFile(tmpFile!!)
                }

                // we will use a temporary OutputStream later on to finish the download correctly, but not touch the real file
                tmpOutputStream = if (createUnencryptedFile) FileOutputStream(tmpFile) else null

                try {
                    copyStream(inputStream!!, tmpOutputStream, encryptionOutputStream)
                } catch (e: IOException) {
                    // Removes partial files and closes the encryption with false before rethrowing
                    // to the outer handler, which delivers an unknown error.
                    onCancelled()
                    throw e
                }
                // A cancelled future skips finalizing; onResponse then calls onCancelled to clean
                // up.
                if (future.isCancelled) {
                    return
                }
                try {
                    FileCryptoUtils.getInstance()
                        .finalizeEncryption(res, source, true)
                } catch (e: GeneralSecurityException) {
                    logErrorWithException("failed to finalize the encryption after download: ", e)
                    deliverError(UnknownError(targetPath()))
                    return
                } catch (e: IOException) {
                    logErrorWithException("failed to finalize the encryption after download: ", e)
                    deliverError(UnknownError(targetPath()))
                    return
                }
                tmpOutputStream?.flush()
            }
            targetFile?.let { f ->
                if (createUnencryptedFile) {
                    f.parentFile?.mkdirs()

                    // rename the temporary file
                    if (tmpFile?.renameTo(f) != true) {
                        // Rename failure sets the error result directly, without the file-tree
                        // deletion done by deliverError.
                        future.set(DownloadResult(UnknownError(targetPath()), source).also { result = it })
                        return
                    }
                }
            }

            // the downloaded file / path is important
            targetFile?.let {
                deliverFile(it)
            } ?: run {
                val clazz = DownloadAction::class.java.simpleName
                // Reached when no target file was set, for example after prepareEncryption failed;
                // the error names this class and the targetFile property.
                deliverError(Error.ofNullPointer(clazz, ::targetFile.name))
            }
        } catch (e: IOException) {
            logErrorWithException("Error while downloading file", e)
            deliverError(UnknownError(targetPath()))
        } finally {
            tmpOutputStream?.close()
            inputStream?.close()
        }
    }

    /**
     * Records the error in result as well as the future, then deletes whatever exists at
     * targetFile.
     */
    private fun deliverError(error: Error) {
        future.set(DownloadResult(error, source).also { result = it })
        FileUtils.deleteFileTree(targetFile, true)
    }

    private fun deliverFile(file: File) {
        future.set(DownloadResult(file, source).also { result = it })
    }

    /**
     * Every chunk goes to both output streams when present. Example: a 20000-byte stream is read
     * as 8192, 8192 and 3616 bytes, and then -1 ends the loop.
     */
    private fun copyStream(sourceStream: InputStream, encryptionOutputStream: OutputStream?, unencryptedOutputStream: OutputStream?) {
        val buffer = ByteArray(8192)
        var bytesRead: Int
        do {
            bytesRead = sourceStream.read(buffer)
            if (bytesRead == -1) return
            unencryptedOutputStream?.write(buffer, 0, bytesRead)
            encryptionOutputStream?.write(buffer, 0, bytesRead)
        } while (!future.isCancelled)
        logDebug("Download cancelled")
    }

    /**
     * Runs the request on the calling thread and returns result, which is null only if no delivery
     * path ran.
     */
    fun execute(): DownloadResult? {
        // Client-key downloads need a client id; without one the login error is returned before
        // any request is made.
        if (data?.isClientKeyEnabled().isTrue() && !APIConfig.hasClientId) {
            deliverError(Error(ErrorCode.LOGIN_NEEDED_ERROR, "app_auth_not_ok", "You need to be signed in for this action", targetPath()))
            return result
        }

        var downloadUrl: URI? = null
        try {
            // A malformed URL leaves downloadUrl null, so the mxc check fails and the original
            // string is still requested below.
            downloadUrl = URI.create(source.downloadURL)
        } catch (e: IllegalArgumentException) {
            logError("Got a download URL that violates RFC 2396")
        }

        if (downloadUrl?.scheme == APIConfig.mxcScheme) {
            // With the flag on, the mxc URL is converted to a direct download URL fetched with
            // GET, and the client key and device id are cleared from the parameters.
            if (FeatureUtils.isFeatureEnabled("MEGOLM_DOWNLOAD_WORKAROUND")) {
                source.downloadURL = source.downloadURL.toMatrixDownloadUrl()
                source.requestType = RequestType.GET
                data?.let { d ->
                    d.setClientKey(null)
                    d.setDeviceId(null)
                }
            } else {
                // Otherwise the mxc URL travels as a parameter to the API download endpoint, and
                // the request type is left unchanged.
                data?.let { print -> print.mxcUrl = source.downloadURL }
                source.downloadURL = ApiFileUtils.getDownloadUrl()
            }
        }
        try {
            val call: Call
            call = if (source.requestType == RequestType.POST) {
                // A POST with null data is sent with an empty form.
                val paramsMap = data?.toParamsMap() ?: HashMap<String, String>(0)
                RequestUtils.newTaggedFormCall(source.downloadURL, progressTag, paramsMap)
            } else {
                RequestUtils.newCall(source.downloadURL, progressTag)
            }

            val requestCall = call.execute()
            onResponse(call, requestCall)
        } catch (e: IOException) {
            onIoError(e)
        }

        return result
    }

    /**
     * Empty string until writeBody assigns targetFile.
     */
    fun targetPath(): String = targetFile?.absolutePath.orEmpty()

    /**
     * Deletes the target tree and its .tmp sibling, then closes any open encryption with false;
     * does nothing for a target that was never set.
     */
    protected fun onCancelled() {
        targetFile?.let {
            FileUtils.deleteFileTree(it, true)
            val tmpFileName = File(it.absolutePath + ZennolinFileExtensions.TMP_DOWNLOAD.getName())
            logInfo("deleted file %s ? %b", tmpFileName.name, FileUtils.deleteFile(tmpFileName))
        }
        encryptionResult?.let { res ->
            try {
                FileCryptoUtils.getInstance().finalizeEncryption(res, source, false)
            } catch (e: GeneralSecurityException) {
                logErrorWithException("failed to finalize the encryption after download: ", e)
            } catch (e: IOException) {
                logErrorWithException(
                    "failed to finalize the encryption after download: ",
                    e
                )
            }
        }
    }

    fun onIoError(
        ex: IOException
    ) {
        // The reason text is looked for two causes deep; if either cause is missing, details is
        // null and the unknown error is used.
        val details = ex.cause?.cause?.message
        // Compared in lower case with Locale.ROOT, so "Network is unreachable" in any casing maps
        // to NO_NETWORK_ERROR.
        val e = if (details?.lowercase(Locale.ROOT)?.contains("network is unreachable").isTrue()) {
            Error(ErrorCode.NO_NETWORK_ERROR, "Network is unreachable", details.orEmpty(), targetPath())
        } else {
            UnknownError(targetPath())
        }
        logErrorWithException("IOException occurred: \nConn-Param: %s\n", ex, targetPath())
        deliverError(e)
    }

    override fun onFailure(call: Call, e: IOException) {
        onIoError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // Closes the response on every path; an unsuccessful status or a missing body becomes an
        // error carrying the HTTP code.
        response.use {
            response.code.let { code ->
                response.body.let { body ->
                    if (!response.isSuccessful || body == null) {
                        deliverError(Error(code, targetPath()))
                    } else {
                        body.use {
                            if (!handleJsonBody(body, code)) {
                                writeBody(body)
                            }
                        }
                    }
                }
            }
        }
        // Checked after the body is handled, so cleanup also runs when copyStream stopped early
        // because of cancellation.
        if (future.isCancelled) {
            onCancelled()
        }
    }

    /**
     * The private primary constructor with the two secondary ones means each result holds either a
     * file or an error, never both.
     */
    data class DownloadResult private constructor(
        val fileSource: FileSource,
        val file: File? = null,
        val error: Error? = null
    ) {
        constructor(localFile: File, fileSource: FileSource) : this(fileSource, file = localFile)
        constructor(error: Error, fileSource: FileSource) : this(fileSource, error = error)

        fun isSuccessful(): Boolean = error == null
    }

    companion object {
        /**
         * Factory that takes the place of the private constructor; the caller keeps the future to
         * observe the outcome.
         */
        @JvmStatic
        fun create(
            resultFuture: SettableFuture<DownloadResult>,
            downloadData: DownloadData?,
            fileSource: FileSource,
            downloadProgressTag: Any?,
            createUnencryptedFile: Boolean
        ) =
            DownloadAction(resultFuture, downloadData, fileSource, downloadProgressTag, createUnencryptedFile)
    }
}
