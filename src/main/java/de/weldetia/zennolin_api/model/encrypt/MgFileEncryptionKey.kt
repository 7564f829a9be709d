/*
 * Holds an AES file key and an optional IV, either freshly generated or read from encrypted file
 * info. It plugs into AESEncryptionKey through getKey and setKey, which read and replace the same
 * field.
 */
package de.weldetia.zennolin_api.model.encrypt

import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.extensions.decodeBase64
import de.weldetia.zennolin_api.model.messages.MxEncryptedFileInfo
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class MgFileEncryptionKey private constructor(
    private var fileKey: ByteArray?,
    var fileIV: ByteArray? = null
) : AESEncryptionKey() {

    override fun getKey(): ByteArray? = fileKey

    override fun setKey(keyBytes: ByteArray?) {
        fileKey = keyBytes
    }

    fun isFileKey(): Boolean = true

    companion object {
        @JvmStatic
        fun generate(): MgFileEncryptionKey = CryptoUtils.generateAes256Key()
            ?.let { MgFileEncryptionKey(it.encoded) } ?: throw InternalError("unable to generate AES-256 key")

        fun fromEncryptedFileInfo(encryptInfo: MxEncryptedFileInfo): MgFileEncryptionKey {

            val key = encryptInfo.key?.keyBase64?.decodeBase64(true, true)
            val iv = encryptInfo.iv?.decodeBase64(false, true)

            // Both checks reject missing fields and values that decode to zero bytes, so the key
            // returned here always has a non-empty key and IV.
            if (key == null || key.isEmpty()) throw IllegalStateException("Couldn't read key from the encrypted file info")
            if (iv == null || iv.isEmpty()) throw IllegalStateException("Couldn't read IV from the encrypted file info")

            return MgFileEncryptionKey(key, iv)
        }
    }
}
