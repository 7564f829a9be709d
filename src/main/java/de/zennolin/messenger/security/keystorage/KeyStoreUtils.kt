/*
 * Keeps a master AES key wrapped by a secret key held in the Android Keystore, and encrypts and
 * decrypts data with that master key. createMasterKey replaces the keystore key and asks
 * CryptoUtils for a new 256-bit key, then prepareMasterKey wraps it through encryptKey, hashes it
 * and stores it in the masterKey field. decryptWithKeystoreKey reverses the wrapping from stored
 * hex ciphertext and IV. encryptWithMasterKey and decryptWithMasterKey read the masterKey field,
 * so it must be assigned first. Every cipher call uses AES/CBC/PKCS7Padding, and ciphertext and IV
 * travel as hex strings.
 */
package de.zennolin.messenger.security.keystorage

import android.annotation.SuppressLint
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties.PURPOSE_DECRYPT
import android.security.keystore.KeyProperties.PURPOSE_ENCRYPT
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import org.bouncycastle.util.encoders.Hex
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * Helper class for key storage using the Android Keystore.
 *
 * The encryption will use a secret key identified by [KEY_ALIAS] stored in the keystore.
 *
 * The keystore provider has to be given, e.g. [KEY_STORE_PROVIDER].
 */
class KeyStoreUtils(val keystoreProvider: String) {

    companion object {

        /**
         * Every method uses this one alias, so regenerating the entry makes everything wrapped
         * under the old key unreadable.
         */
        private const val KEY_ALIAS = "stash_main_key"

        private const val AES_ALGORITHM = "AES"
        private const val BLOCK_MODE = "CBC"
        private const val PADDING = "PKCS7Padding"

        /**
         * Resolves to "AES/CBC/PKCS7Padding", which must match the block mode and padding the
         * keystore key is authorized for in regenerateKeystoreKey.
         */
        private const val AES_TRANSFORMATION = "$AES_ALGORITHM/$BLOCK_MODE/$PADDING"

        /**
         * The default keystore provider
         */
        const val KEY_STORE_PROVIDER = "AndroidKeyStore"

        /**
         * The key size
         */
        const val KEY_SIZE = 256

        /**
         * The algorithm used
         */
        const val ALGORITHM = "AES"

        /**
         * Deletes the key from the keystore.
         */
        @SuppressLint("ApplySharedPref")
        fun deleteMasterKey(keystoreProvider: String = KEY_STORE_PROVIDER) {
            val keyStore = KeyStore.getInstance(keystoreProvider)
            // The keystore must be loaded before any query, and AndroidKeyStore takes no load
            // parameter.
            keyStore.load(null)
            keyStore.deleteEntry(KEY_ALIAS)
        }

        /**
         * Generated an SHA1 hash for the given data.
         *
         * @param data the data you want the hash for
         * @return the sha or null, if the sha could not be generated
         */
        fun computeSha1(data: ByteArray): String? {
            return try {
                // The result is the raw digest bytes decoded with the platform default charset,
                // not hex, so matchesSha1 only matches values built the same way.
                val instance = MessageDigest.getInstance("SHA-1")
                val digest = instance.digest(data)
                String(digest)
            } catch (e: NoSuchAlgorithmException) {
                logErrorWithException("Failed to geneate sha1", e)
                null
            }
        }

        /**
         * Compares the SHA-1 of the key's raw encoding with a value produced earlier by
         * computeSha1, as stored in KeystoreGenerateResult.shaDigest.
         */
        fun matchesSha1(key: SecretKey, targetSha: String): Boolean {
            val encoded = key.encoded
            return computeSha1(encoded) == targetSha
        }

        /**
         * keyHex holds hex ciphertext, which is a wrapped key from encryptKey or arbitrary content
         * from encryptWithMasterKey, and ivHex holds the hex IV needed to decrypt it.
         */
        data class EncryptionResult(private val hexKey: String?, private val hexIv: String?) {
            val keyHex get() = hexKey
            val ivHex get() = hexIv
        }
        data class KeystoreGenerateResult(private val hexKey: String?, private val hexIv: String?, private val key: SecretKey?, private var sha: String?) {
            var shaDigest: String?
                get() = sha
                set(value) {
                    sha = value
                }
            val secretKey get() = key
            val keyHex get() = hexKey
            val ivHex get() = hexIv
        }
    }

    /**
     * Stays null until prepareMasterKey succeeds or a caller assigns it, and both master-key
     * cipher methods pass it straight to Cipher.init.
     */
    var masterKey: SecretKey? = null

    /**
     * Regenerates the keystore key, creates an AES 256 key, encrypts the key and returns the key's hex, the keys iv and the key for encryption.
     */
    fun createMasterKey(): KeystoreGenerateResult? {
        // The keystore key is replaced before anything else, so keys wrapped earlier can no longer
        // be unwrapped even if the following steps return null.
        regenerateKeystoreKey()

        val key = CryptoUtils.generateAesKey(KEY_SIZE)
        if (key == null) {
            return null
        }

        return prepareMasterKey(key)
    }

    fun prepareMasterKey(masterKey: SecretKey): KeystoreGenerateResult? {
        val encryptionResult = encryptKey(masterKey)
        if (encryptionResult == null) {
            return null
        }

        // The hash of the unwrapped key bytes lets matchesSha1 later check that a recovered key is
        // the same one.
        val sha = computeSha1(masterKey.encoded)
        if (sha == null) {
            return null
        }

        // The field is assigned only after wrapping and hashing both succeed.
        this.masterKey = masterKey
        return KeystoreGenerateResult(encryptionResult.keyHex,
            encryptionResult.ivHex, masterKey, sha)
    }

    fun encryptKey(targetKey: SecretKey): EncryptionResult? {
        val keyStore = KeyStore.getInstance(keystoreProvider)
        keyStore.load(null)

        // A key needs to be generated, as no key currently exists
        if (!keyStore.isKeyEntry(KEY_ALIAS)) {
            // The new key is stored under the same alias, so the lookup below finds it.
            regenerateKeystoreKey()
        }

        // The cast throws if the alias holds something other than a secret-key entry.
        val secretKeyEntry = keyStore.getEntry(KEY_ALIAS, null) as KeyStore.SecretKeyEntry
        val secretKey = secretKeyEntry.secretKey
        val keyBytes = targetKey.encoded

        return try {
            val cipher = Cipher.getInstance(AES_TRANSFORMATION)
            // No IV is passed, so the cipher generates one, and it is read back right after init.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            val iv = cipher.iv
            // For a 32-byte key, PKCS7 pads to 48 bytes of ciphertext (96 hex chars), and the CBC
            // IV is 16 bytes (32 hex chars).
            val encryptedKey = cipher.doFinal(keyBytes)
            EncryptionResult(Hex.toHexString(encryptedKey), Hex.toHexString(iv))
        } catch (e: Exception) {
            // Only the listed checked crypto exceptions are logged and turned into null, and
            // anything else is rethrown to the caller.
            when (e) {
                is NoSuchPaddingException,
                is InvalidKeyException,
                is IllegalBlockSizeException,
                is NoSuchAlgorithmException,
                is InvalidAlgorithmParameterException -> {
                    logErrorWithException( "encryptBytes: ", e)
                    null
                }
                is BadPaddingException -> {
                    logError( "encryptBytes: BadPaddingException")
                    null
                }
                else -> throw e
            }
        }
    }

    /**
     * Same scheme as encryptKey but keyed by the masterKey field. For example, 10 bytes of content
     * pad to 16 bytes of ciphertext with a fresh random IV.
     */
    fun encryptWithMasterKey(content: ByteArray): EncryptionResult? {
        return try {
            val cipher = Cipher.getInstance(AES_TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, masterKey)
            val iv = cipher.iv
            val encryptedKey = cipher.doFinal(content)
            EncryptionResult(Hex.toHexString(encryptedKey), Hex.toHexString(iv))
        } catch (e: Exception) {
            when (e) {
                is NoSuchPaddingException,
                is InvalidKeyException,
                is IllegalBlockSizeException,
                is NoSuchAlgorithmException,
                is InvalidAlgorithmParameterException -> {
                    logErrorWithException( "encryptBytes: ", e)
                    null
                }
                is BadPaddingException -> {
                    logError( "encryptBytes: BadPaddingException")
                    null
                }
                else -> throw e
            }
        }
    }

    /**
     * Unwraps ciphertext produced by encryptKey and returns the raw key bytes.
     */
    fun decryptWithKeystoreKey(hexString: String, ivHexString: String): ByteArray? {
        val keyStore = KeyStore.getInstance(keystoreProvider)
        keyStore.load(null)

        // No key found in the keystore
        if (!keyStore.isKeyEntry(KEY_ALIAS)) {
            // Returns null instead of generating a key, because a new key could not decrypt
            // existing ciphertext.
            return null
        }

        val secretKeyEntry = keyStore.getEntry(KEY_ALIAS, null) as KeyStore.SecretKeyEntry
        val secretKey = secretKeyEntry.secretKey
        // Hex decoding happens outside the try, so malformed hex propagates its exception instead
        // of returning null.
        val ivBytes = Hex.decode(ivHexString)
        val encryptedKey = Hex.decode(hexString)

        return try {
            val cipher = Cipher.getInstance(AES_TRANSFORMATION)
            // The IV must be the exact bytes returned alongside the ciphertext at encryption time.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(ivBytes))
            cipher.doFinal(encryptedKey)
        } catch (e: Exception) {
            when (e) {
                is NoSuchPaddingException,
                is InvalidKeyException,
                is IllegalBlockSizeException,
                is NoSuchAlgorithmException,
                is InvalidAlgorithmParameterException -> {
                    logErrorWithException( "decryptBytes: ", e)
                    null
                }
                is BadPaddingException -> {
                    logError( "decryptBytes: BadPaddingException")
                    null
                }
                else -> throw e
            }
        }
    }

    /**
     * Decrypts content from encryptWithMasterKey and depends on the masterKey field holding the
     * same key that encrypted it.
     */
    fun decryptWithMasterKey(hexContent: String, hexIv: String): ByteArray? {
        val encryptedContent = Hex.decode(hexContent)
        val ivBytes = Hex.decode(hexIv)

        return try {
            val cipher = Cipher.getInstance(AES_TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, masterKey, IvParameterSpec(ivBytes))
            cipher.doFinal(encryptedContent)
        } catch (e: Exception) {
            when (e) {
                is NoSuchPaddingException,
                is InvalidKeyException,
                is IllegalBlockSizeException,
                is NoSuchAlgorithmException,
                is InvalidAlgorithmParameterException -> {
                    logErrorWithException( "decryptBytes: ", e)
                    null
                }
                is BadPaddingException -> {
                    logError( "decryptBytes: BadPaddingException")
                    null
                }
                else -> throw e
            }
        }
    }

    /**
     * Regenerates a keystore key locally.
     * **All encrypted data can no longer be accessed**
     */
    fun regenerateKeystoreKey(): SecretKey {
        val keyStore = KeyStore.getInstance(keystoreProvider)
        keyStore.load(null)
        // Any existing entry is deleted so that the generation below creates a fresh key under the
        // alias.
        if (keyStore.isKeyEntry(KEY_ALIAS)) {
            keyStore.deleteEntry(KEY_ALIAS)
        }

        val keyGenerator = KeyGenerator.getInstance(AES_ALGORITHM, keystoreProvider)
        // Bitwise OR of the purpose flags lets the key both encrypt and decrypt.
        val purposes = PURPOSE_ENCRYPT or PURPOSE_DECRYPT
        // Restricts the key to CBC, PKCS7 padding and 256 bits, matching AES_TRANSFORMATION used
        // by every cipher call.
        val info = KeyGenParameterSpec.Builder(KEY_ALIAS, purposes).apply {
            setBlockModes(BLOCK_MODE)
            setKeySize(KEY_SIZE)
            setEncryptionPaddings(PADDING)
        }.build()
        keyGenerator.init(info)
        return keyGenerator.generateKey()
    }

}
