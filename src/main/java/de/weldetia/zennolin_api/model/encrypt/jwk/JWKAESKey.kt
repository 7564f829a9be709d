package de.weldetia.zennolin_api.model.encrypt.jwk

import kotlinx.serialization.Serializable
import javax.crypto.SecretKey

/**
 * A symmetric AES key in JSON Web Key form ("kty": "oct").
 */
@Serializable
abstract class JWKAESKey {
    /** the key bytes, Base64 (url) encoded */
    abstract val keyBase64: String?

    abstract val keyOperations: Set<KeyOperation>?

    abstract val algorithm: String

    abstract val extractable: Boolean

    /**
     * The key has key bytes and may be used for something.
     */
    open fun isValid(): Boolean = !keyBase64.isNullOrEmpty() && !keyOperations.isNullOrEmpty()

    /**
     * Builds keys of one kind from secret keys.
     */
    interface Generator {
        fun isValidSecretKey(secretKey: SecretKey): Boolean = secretKey.algorithm == "AES" && secretKey.encoded != null

        fun fromSecretKey(secretKey: SecretKey): JWKAESKey?
    }
}
