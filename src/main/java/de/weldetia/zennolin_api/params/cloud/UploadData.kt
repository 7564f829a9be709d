/*
 * Holds what an upload request needs and prepares the file's input stream for sending. initStream
 * builds a FileStreamData, which wraps the input in a MitmInputStream and, when encryption
 * applies, puts an encrypting stream on top of it. The upload reads from stream. encryptedPreview
 * reuses that stream's key and IV, so the preview and the file use the same key. closeStream
 * closes whichever stream is on top.
 */
package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.customs.MitmInputStream
import de.weldetia.zennolin_api.interfaces.DimensionMetadata
import de.weldetia.zennolin_api.interfaces.FileMetadata
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.MgFileEncryptionKey
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.jalvirio.zennolin.stashlog.LogUtils
import de.jalvirio.zennolin.stashlog.logErrorWithException
import java.io.IOException
import java.io.InputStream
import kotlinx.parcelize.Parcelize
import org.bouncycastle.util.encoders.Hex

/**
 * Upload parameters; initStream must run before encryptedPreview, closeStream or the interceptor
 * methods, since they read the lateinit fileStreamData.
 */
class UploadData @JvmOverloads constructor(
    val type: Type,
    val typeID: Long,
    val folderID: Long,
    var fileName: String,
    var fileMetaData: UploadFileMetadata? = null,
    val isMegolmContext: Boolean = false
) : ConnectionData() {

    /**
     * The caller sets this before reading encryptedPreview; while it is null, encryptedPreview is
     * null as well.
     */
    var previewBase64: String? = null

    /**
     * Each initStream call replaces this, dropping the previous stream chain without closing it.
     */
    lateinit var fileStreamData: FileStreamData
        private set

    /**
     * The preview run through the stream's key and IV when the upload is encrypted
     */
    val encryptedPreview: String?
        get() {
            // With no crypto result, previewBase64 is returned unchanged, so a plain upload
            // yields the preview as given.
            val result = fileStreamData.cryptoResult

            var preview: String? = previewBase64
            // Both values are needed. A null preview yields null even for an encrypted upload.
            if (result != null && preview != null) {
                // A missing key value yields null rather than the unconverted preview.
                val key = result.encryptionKey.key ?: return null
                preview = CryptoUtils.encryptStringToHex(preview, key, result.iv)
            }
            return preview
        }

    fun closeStream() {
        try {
            // For encrypted uploads this closes the crypto stream rather than the wrapped input.
            // An IOException is only logged, so this call never throws one.
            fileStreamData.stream?.close()
        } catch (e: IOException) {
            logErrorWithException("Could not close input stream in UploadData", e)
        }
    }

    /**
     * Prepare the stream we want to upload on this object
     * We calculate the correct content length here
     */
    fun initStream(inputStream: InputStream, aesEncryptionKey: AESEncryptionKey? = null, contentLength: Long = 0) {
        // A contentLength of 0 means unknown, and FileStreamData then asks the stream for it.
        fileStreamData = FileStreamData(inputStream, aesEncryptionKey,  this, contentLength)
    }

    fun addInterceptor(interceptor: MitmInputStream.OnInterceptListener) {
        // Listeners attach to the wrapper around the raw input, below any encryption layer.
        fileStreamData.mitmInputStream.addListener(interceptor)
    }

    fun removeInterceptor(interceptor: MitmInputStream.OnInterceptListener) {
        fileStreamData.mitmInputStream.removeListener(interceptor)
    }

    /**
     * Builds the whole stream chain once, at construction. The branch taken decides the kind of
     * key and where the IV comes from.
     */
    class FileStreamData (
        inputStream: InputStream,
        aesEncryptionKey: AESEncryptionKey?,
        uploadData: UploadData,
        var contentLength: Long = 0
    ) {
        /**
         * This wrapper is created even for plain uploads, so interceptors can be attached with or
         * without encryption.
         */
        val mitmInputStream = MitmInputStream(inputStream)
        val cryptoResult: CryptoUtils.CryptoStreamResult?
        var stream: InputStream?
            private set
        val encrypted: Boolean
        val iv: ByteArray?
        val ivHex: String?

        init {
            // This branch is checked first and ignores aesEncryptionKey. It generates a new key
            // and IV, stores the IV on the key, and passes ctrAlgorithm.
            val result = if (uploadData.isMegolmContext) {
                val mgEncryptionKey = MgFileEncryptionKey.generate()
                val iv = CryptoUtils.generateIv()
                mgEncryptionKey.fileIV = iv
                CryptoUtils.createCryptoStream(
                    false,
                    mitmInputStream,
                    mgEncryptionKey,
                    iv,
                    CryptoUtils.ctrAlgorithm
                )
            } else if (aesEncryptionKey != null) {
                // This derives a per-file key from the given key, typeID and type. The IV is
                // passed as null, so the IV actually used is read back from the result.
                CryptoUtils.createCryptoStream(
                    false,
                    mitmInputStream,
                    FileEncryptionKey.generate(aesEncryptionKey, uploadData.typeID, uploadData.type),
                    null
                )
            } else null
            cryptoResult = result
            // Without encryption the wrapper itself is uploaded, so stream is non-null right after
            // construction.
            stream = cryptoResult?.inputStream ?: mitmInputStream

            // A length the caller supplied is kept. For 0, whatever the wrapper's available()
            // reports for the unencrypted input is used, and on IOException the length stays 0.
            if (contentLength == 0L) {
                try {
                    contentLength = mitmInputStream.available().toLong()
                } catch (e: IOException) {
                    LogUtils.errorWithThrowable(FileStreamData::class.java, "Could not get content length", e)
                }
            }
            encrypted = cryptoResult != null
            iv = cryptoResult?.iv
            // Two hex characters per IV byte; for example, a 16-byte IV gives 32 characters. It is
            // null for plain uploads.
            ivHex = iv?.let { Hex.toHexString(it) }
        }
    }

    data class UploadFileMetadata(
        override var sizeInBytes: Long? = null,
        override var mime: String? = null,
        override var mediaDimensions: UploadDimensions? = null,
        override var duration: Long? = null
    ) : FileMetadata<UploadDimensions> {

        /**
         * Lets callers pass width and height directly; they are wrapped into UploadDimensions.
         */
        constructor(
            width: Int,
            height: Int,
            sizeInBytes: Long? = null,
            mime: String? = null,
            duration: Long? = null
        ) : this(
            sizeInBytes, mime,
            UploadDimensions(width, height), duration
        )
    }

    /**
     * Parcelable, so the dimensions can travel through Android Bundles and Intents.
     */
    @Parcelize
    data class UploadDimensions(
        override var width: Int,
        override var height: Int
    ) : DimensionMetadata
}
