/*
 * Uploads a file in numbered chunks, one multipart POST per call to uploadChunk, and hashes the
 * data along the way. installInterceptor hooks the upload data's stream so that bytes read from it
 * feed one digest, which computeDigest returns. For encrypted files, a second digest is fed by
 * each chunk the server accepts and is read through encryptedDigest. uploadChunk builds the form
 * from the upload data, the chunk and the fixed chunk count and size, then sends it synchronously.
 * It checks the response signature and maps the server status to a ChunkUploadResult, while
 * network and JSON errors yield a failed result instead of an exception.
 */
package de.weldetia.zennolin.async

import de.weldetia.zennolin.async.SingleChunkUploader.Chunk
import de.weldetia.zennolin.async.SingleChunkUploader.ChunkUploadResult
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.APIUtils.SignatureUtils
import de.weldetia.zennolin_api.customs.MitmInputStream.OnInterceptListener
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.connection.Status
import de.weldetia.zennolin_api.params.cloud.UploadData
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import java.io.IOException
import java.security.MessageDigest

class HttpChunkUploader(
    override val uploadData: UploadData,
    override val uploadTag: UploadChunked.UploadTag,
    override val url: String,
    override val chunkSize: Int,
    override val totalChunks: Int,
    override val hashAlgorithm: HashAlgorithm = HashAlgorithm.SHA_256
) : SingleChunkUploader {

    companion object {
        /**
         * Shared failure result: the chunk is not uploaded, but the signature is not blamed. It is
         * returned for HTTP errors, a missing body and caught exceptions.
         */
        private val DEFAULT_RESULT = ChunkUploadResult(false, true)
    }

    /**
     * Used both as the resumableType field and as the media type of the file part.
     */
    private val contentType = "application/octet-stream"

    private val httpClient = APIConfig.defaultHttpClient

    /**
     * Fed only by the listener that installInterceptor adds to the upload data.
     */
    private val digest: MessageDigest = MessageDigest.getInstance(hashAlgorithm.javaString)
    /**
     * Fed only with chunk bytes the server accepted, and only for encrypted uploads.
     */
    private val encryptedMessageDigest: MessageDigest = MessageDigest.getInstance(hashAlgorithm.javaString)

    /**
     * MessageDigest.digest() finalizes and resets, so each read returns the hash of the chunks
     * added since the previous read; read it once, after the last chunk. Unencrypted uploads yield
     * null.
     */
    override val encryptedDigest: ByteArray?
        get() = if (uploadData.fileStreamData.encrypted) encryptedMessageDigest.digest() else null

    /**
     * Call this before the upload stream is read, because bytes read earlier never reach the
     * digest.
     */
    override fun installInterceptor() {
        // Hashes every byte read from the source stream until it is closed
        val interceptor = object : OnInterceptListener {
            override fun onClose() {
                // Removes itself from the upload data when the stream closes, so later reads no
                // longer feed this digest.
                uploadData.removeInterceptor(this)
            }

            // The stream passes a copy of just the bytes read (readBytes is their count), so the
            // whole array is hashed.
            override fun onBytesRead(bytes: ByteArray?, readBytes: Int) {
                // A null buffer is skipped rather than hashed.
                if (bytes == null) return
                digest.update(bytes, 0, bytes.size)
            }

        }
        uploadData.addInterceptor(interceptor)
    }

    override fun uploadChunk(chunk: Chunk): ChunkUploadResult {
        // Sent unchanged as resumableTotalSize with every chunk.
        val fileSize = uploadData.fileStreamData.contentLength

        try {
            // A null client key or device id throws NullPointerException here, which neither catch
            // below handles, so it reaches the caller. resumableChunkSize is the nominal size,
            // while resumableCurrentChunkSize is this chunk's length. For example, a 10-byte file
            // split into 4-byte chunks sends 4 and 2 for chunk 3.
            val body: MultipartBody.Builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("client_key", uploadData.getClientKey()!!)
                .addFormDataPart("device_id", uploadData.getDeviceId()!!)
                .addFormDataPart("folder", uploadData.folderID.toString())
                .addFormDataPart("type_id", uploadData.typeID.toString())
                .addFormDataPart("type", uploadData.type.text)
                .addFormDataPart("resumableChunkNumber", chunk.number.toString())
                .addFormDataPart("resumableTotalChunks", totalChunks.toString())
                .addFormDataPart("resumableChunkSize", chunkSize.toString())
                .addFormDataPart("resumableCurrentChunkSize", chunk.data.size.toString())
                .addFormDataPart("resumableTotalSize", fileSize.toString())
                .addFormDataPart("resumableType", contentType)
                .addFormDataPart("resumableIdentifier", uploadTag.identifier)
                .addFormDataPart("resumableFilename", uploadData.fileName)
                .addFormDataPart("resumableRelativePath", uploadData.fileName)
                .addFormDataPart(
                    "file",
                    uploadData.fileName,
                    chunk.data.toRequestBody(contentType.toMediaType(), 0, chunk.data.size),
                )
            // The encrypted digest is updated only once the server accepts the chunk, so a
            // retried chunk is hashed once.
            if (uploadData.fileStreamData.encrypted) {
                // An encrypted upload without an IV sends neither the iv field nor the encrypted
                // field.
                uploadData.fileStreamData.ivHex?.let {
                    body.addFormDataPart("iv", it)
                    body.addFormDataPart("encrypted", "true")
                }
            }
            // Width and height are sent only when both the metadata and its dimensions exist.
            uploadData.fileMetaData?.mediaDimensions?.let {
                body.addFormDataPart("media_width", it.width.toString())
                    .addFormDataPart("media_height", it.height.toString())
            }

            val request: Request = Request.Builder()
                .url(url)
                .post(body.build())
                .build()

            // execute() blocks, so this must not run on the main thread. The response is closed
            // on failure; reading the body closes it otherwise.
            val response: Response = httpClient.newCall(request).execute()
            // Any non-2xx code is a plain failure, and the body is not read.
            if (!response.isSuccessful) {
                logError(
                    "chunk [ %d ] failed, response code [ %d ]",
                    chunk.number,
                    response.code
                )
                response.close()
                return DEFAULT_RESULT
            } else {
                // A missing body skips the let block and falls through to DEFAULT_RESULT at the
                // end.
                val responseString: String? = response.body?.string()
                responseString?.let { responseJson ->

                    val serverObject = ServerJsonObject(responseJson)
                    logDebug("%s - %s", response.code, serverObject)

                    // The signature is checked before the status is read, so this result carries
                    // no status or payload.
                    if (!verifySignature(this, responseJson, serverObject))
                        return ChunkUploadResult(true, false)

                    val status = Status(serverObject.getJSONObject("status"))

                    // Only FAILED and ERROR count as failure; any other status value, including an
                    // unknown one, is treated as success with the payload attached.
                    return if (status.value == "FAILED" || status.value == "ERROR") {
                        ChunkUploadResult(
                            uploadSuccess = false,
                            correctSignature = true,
                            serverStatus = status,
                            serverPayload = null
                        )
                    } else {
                        // The payload is read before the encrypted digest is updated, so a failure
                        // reading it leaves the digest untouched.
                        val payload = serverObject.getJSONObject("payload")
                        if (uploadData.fileStreamData.encrypted) encryptedMessageDigest.update(chunk.data, 0, chunk.data.size)
                        ChunkUploadResult(
                            uploadSuccess = true,
                            correctSignature = true,
                            serverStatus = status,
                            serverPayload = payload
                        )
                    }
                }
            }
        } catch (e: IOException) {
            // Connection failures and errors reading the body end here, and the chunk is reported
            // as failed instead of rethrown.
            logErrorWithException("Exception uploading chunk %s", e, chunk)
        } catch (e: JSONException) {
            // A JSONException from parsing the response or reading its fields also ends as
            // DEFAULT_RESULT.
            logErrorWithException("Upload exception occurred", e)
        }
        return DEFAULT_RESULT
    }

    /**
     * Checks the server signature of a chunk response; a missing signature counts as invalid.
     */
    private fun verifySignature(uploader: HttpChunkUploader, response: String, json: ServerJsonObject): Boolean = try {
        SignatureUtils.verifySignature(response, json)
    } catch (e: SignatureUtils.MissingSignatureException) {
        uploader.logErrorWithException("Failed to check signature", e)
        false
    }

    /**
     * Finalizes and resets the stream digest, so call it once, after the stream has been read to
     * the end; a later call covers only bytes read since.
     */
    override fun computeDigest(): ByteArray {
        return digest.digest()
    }
}
