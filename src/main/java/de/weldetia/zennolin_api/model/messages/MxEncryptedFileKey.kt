/*
 * Models the file's AES key in JWK form, fixing "alg" to "A256CTR" and "ext" to true, and
 * extending the inherited validation with checks on both. The companion builds keys from SecretKey
 * instances, accepting only 256-bit ones, or generates a fresh one.
 */
package de.weldetia.zennolin_api.model.messages

import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.extensions.encodeBase64
import de.weldetia.zennolin_api.model.encrypt.jwk.JWKAESKey
import de.weldetia.zennolin_api.model.encrypt.jwk.KeyOperation
import javax.crypto.SecretKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a 256-bit symmetric AES CTR key in JWK form, used for file encryption.
 */
@Serializable
data class MxEncryptedFileKey(
    @SerialName("k")
    override val keyBase64: String? = null,

    @SerialName("key_ops")
    override val keyOperations: Set<KeyOperation>? = setOf(KeyOperation.ENCRYPT, KeyOperation.DECRYPT)
) : JWKAESKey() {

    @SerialName("alg")
    override val algorithm: String = "A256CTR"

    @SerialName("ext")
    override val extractable: Boolean = true

    /**
     * Fails if any inherited rule fails, then also rejects a non-"A256CTR" algorithm or a
     * non-extractable key.
     */
    override fun isValid(): Boolean {
        // check inherited stuff
        if (!super.isValid()) return false

        if (algorithm != "A256CTR") return false

        // Key must be extractable
        if (!extractable) return false

        return true
    }

    companion object : JWKAESKey.Generator {

        override fun isValidSecretKey(secretKey: SecretKey): Boolean {
            // Adds a size rule to the inherited check: the encoded key must be exactly 32 bytes,
            // since 32 × 8 = 256.
            return super.isValidSecretKey(secretKey) && secretKey.encoded.size * 8 == 256 // 256 bit
        }

        override fun fromSecretKey(secretKey: SecretKey): MxEncryptedFileKey? {
            // Returns null instead of throwing when the key does not pass isValidSecretKey.
            if (!isValidSecretKey(secretKey)) return null

            return MxEncryptedFileKey(keyBase64 = secretKey.encoded.encodeBase64(true))
        }

        fun generateKey(): MxEncryptedFileKey? {
            val key = CryptoUtils.generateAes256Key()
            // Null either when generation yields no key or when the generated key fails the
            // 256-bit check.
            return if (key != null) fromSecretKey(key) else null
        }
    }
}
