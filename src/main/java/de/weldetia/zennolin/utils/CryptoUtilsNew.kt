package de.weldetia.zennolin.utils

import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * Key derivation of the older app versions: the database key and the passphrase of the stored
 * private key were derived from device or user data with PBKDF2.
 */
object CryptoUtilsNew {

    private const val ALGORITHM = "PBKDF2WithHmacSHA256"
    private const val KEY_SIZE = 256
    private const val USER_NAME_ITERATIONS = 1000L

    /**
     * Derives a 256-bit key from [password] and [salt] with [iterations] PBKDF2 rounds.
     *
     * @return the key as hex
     */
    @JvmStatic
    fun deriveKey(password: String, salt: String, iterations: Long): String {
        val spec = PBEKeySpec(password.toCharArray(), salt.toByteArray(Charsets.UTF_8), iterations.toInt(), KEY_SIZE)
        val key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).encoded
        return CryptoUtils.encodeHex(key) ?: ""
    }

    /**
     * The key derived from the user's original name with the user id as salt.
     */
    @JvmStatic
    fun generateAndSetKey(originalFirstName: String, originalLastName: String, userID: Long): String {
        return deriveKey("$originalFirstName$originalLastName", userID.toString(), USER_NAME_ITERATIONS)
    }

    /**
     * The legacy passphrase of a user: the key derived from the name and id, null if it can't be
     * derived.
     */
    @JvmStatic
    fun encryptUserName(originalFirstName: String, originalLastName: String, userID: Long): String? {
        return generateAndSetKey(originalFirstName, originalLastName, userID).ifEmpty { null }
    }
}
