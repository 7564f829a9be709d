package de.weldetia.zennolin_api.model.encrypt

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.weldetia.zennolin_api.model.base.EncryptedKey
import de.jalvirio.zennolin.stashlog.logErrorWithException

import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey

import javax.crypto.IllegalBlockSizeException
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

import org.bouncycastle.crypto.CryptoException
import org.bouncycastle.util.encoders.Hex
import org.json.JSONObject

/**
 * Model class that contains an AES key that is used to encrypt and decrypt key objects.
 *
 * @param pubKey the public key for wrapping the new key
 * @param decryptedKey The AES key the instance should have
 * @param encryptedKey An already available, encrypted version of the key, used if the key could not be wrapped
 */
open class AuthCommunicationKey(pubKey: PublicKey?, decryptedKey: SecretKey = generateKey(), encryptedKey: ByteArray? = null) : AESEncryptionKey(), EncryptedKey {


    /**
     * the type of cipher to use with the key and iv
     */
    val cipher: KeySyncMessage.Cipher = KeySyncMessage.Cipher.CBC

    /**
     * iv that is set when calling any of the encryption/decryption functions
     */
    var iv: ByteArray? = null
        private set

    init {
        key = decryptedKey.encoded
    }

    /**
     * Wrapping with the public key takes precedence. The passed encryptedKey is only kept when
     * pubKey is null, as when restoring from a parcel.
     */
    init {
        this.encryptedKey = pubKey?.let { CryptoUtils.wrapAesKey(it, decryptedKey) } ?: encryptedKey
    }

    override val encryptedKeyBase64: String?
        get() = encryptedKey?.let { Base64.encodeToString(it, ENCODE_FLAGS) }

    override val encryptedKeyHex: String?
        get() = encryptedKey?.let { Hex.toHexString(it) }

    /**
     * SHA-256 hash of the key, encoded as base64
     */
    val keyHash: String?
        get() = key?.let { sha256Base64(it) }

    /**
     * get iv bytes as base64
     */
    val ivBase64: String?
        get() = iv?.let { Base64.encodeToString(it, DECODE_FLAGS) }

    /**
     * create AuthCommunicationKey from a base64 encoded wrapped key
     *
     * @param encryptedKeyBase64 the base64 encoded wrapped secretKey
     * @param publicKey          the public key used to wrap the key again
     * @param privateKey         the private key needed to UNWRAP the key
     * @throws CryptoException Thrown if the unwrapped key cannot be used as an AES key.
     */
    @Throws(CryptoException::class, InvalidKeyException::class, IllegalBlockSizeException::class)
    constructor(encryptedKeyBase64: String, publicKey: PublicKey, privateKey: PrivateKey) : this(
        publicKey,
        CryptoUtils.unwrapKeyFromBase64(encryptedKeyBase64, privateKey, Base64.NO_WRAP) as? SecretKey
            ?: throw CryptoException("Couldn't unwrap encrypted AES communication key")
    )

    /**
     * The iv must already be set by the caller, because decryption uses the current iv field.
     */
    private fun decryptContent(encryptedContent: String): KeyObject? {
        val readEncryptedData = encryptedContent.toByteArray()

        val data = Base64.decode(readEncryptedData, DECODE_FLAGS)
        // get the decrypted string
        val decrypted = CryptoUtils.decryptBytesToString(data, key, iv)
            // return null for failed decryption
            ?: return null
        return KeyObject.fromJson(JSONObject(decrypted))
    }

    /**
     * Creates an object from an encrypted message.
     *
     *
     * If this method is called, this instance ***WILL*** try to decrypt the message. If it cannot be
     * decrypted, it will return null. Please make sure to only call this with elements you are certain
     * were created with this exact key.
     *
     * @param message already parsed request
     * @return KeyObject instance, null if couldn't be parsed
     */
    fun decryptMessage(message: KeySyncMessage): KeyObject? {
        // The loop trims leading and trailing characters at or below a space. For " \n" the range
        // becomes empty and the method returns null.
        val readIv = message.iv

        // Whitespaces
        var startFound = false
        var start = 0
        var end = readIv.length - 1
        while (true) {
            if (start <= end) {
                val match = readIv[if (!startFound) start else end] <= ' '
                if (!startFound) {
                    if (!match) {
                        startFound = true
                    } else {
                        start++
                    }
                } else {
                    if (!match) {
                        break
                    }
                    end--
                }
            } else {
                break
            }
        }

        if (readIv.subSequence(start, end + 1).toString() == "") {
            return null
        } else if (readIv == "null") {
            return null
        }
        return try {
            // The iv stays set on this instance even if decryption then fails.
            this.iv = Base64.decode(readIv, DECODE_FLAGS)
            decryptContent(message.encryptedData)
        } catch (e: Exception) {
            logErrorWithException("Couldn't decrypt key object", e)
            return null
        }
    }

    /**
     * encrypt a key object. Will set iv.
     *
     * @param keyObject the object to encrypt.
     * @return the encrypted object encoded as base64, null if it couldn't be encrypted
     * @throws IllegalStateException if no key has been set yet.
     */
    fun encryptKeyObject(keyObject: KeyObject): String? {
        val encryptionKey = checkNotNull(key) { "cannot encrypt with null key" }
        // encryptBytes returns the ciphertext first and the iv second. A null result becomes ""
        // and is then mapped to null below.
        return CryptoUtils.encryptBytes(keyObject.toJsonString().toByteArray(), encryptionKey, KEY_SIZE).let {
            it?.let {
                val encoded = Base64.encodeToString(it.first(), DECODE_FLAGS)
                iv = it[1]
                encoded
            } ?: ""
        }.let {
            // Blank ciphertext or a missing iv yields null. A previously set iv can remain from an
            // earlier call.
            if (it.isNotBlank() && iv != null) it else null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the raw key and its wrapped form are written. The iv is not parcelled, so a restored
     * instance has a null iv.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `ParcelUtils`.writeByteArray(key, parcel)
        `ParcelUtils`.writeByteArray(encryptedKey, parcel)
    }

    /**
     * Passing a null public key stops re-wrapping, so the parcelled wrapped key is kept unchanged.
     */
    constructor(parcel: Parcel) : this(
        null, SecretKeySpec(`ParcelUtils`.readByteArray(parcel), "AES"),
        `ParcelUtils`.readByteArray(parcel)
    )

    companion object {
        private const val KEY_SIZE: Int =256
        private const val ENCODE_FLAGS = Base64.NO_WRAP
        // These flags produce URL-safe, unpadded, single-line Base64 for the iv and ciphertext.
        // The key hash and wrapped key use plain NO_WRAP.
        private const val DECODE_FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP

        @JvmField
        val CREATOR: Parcelable.Creator<AuthCommunicationKey> = object : Parcelable.Creator<AuthCommunicationKey> {
            override fun createFromParcel(parcel: Parcel): AuthCommunicationKey {
                return AuthCommunicationKey(parcel)
            }

            override fun newArray(size: Int): Array<AuthCommunicationKey?> {
                return arrayOfNulls(size)
            }
        }


        // The result is always 44 characters: 32 digest bytes encoded in standard Base64 with
        // padding.
        private fun sha256Base64(decryptedKey: ByteArray): String {
            val digest = MessageDigest.getInstance("SHA-256")
            val encodedhash = digest.digest(decryptedKey)
            return Base64.encodeToString(encodedhash, ENCODE_FLAGS)
        }

        @Throws(CryptoException::class)
        fun generateKey(): SecretKey {
            // This requests a 256-bit AES key. A null result is turned into a CryptoException.
            val key = CryptoUtils.generateAesKey(KEY_SIZE)
            return if (key == null) {
                throw CryptoException("Couldn't generate AES communication key")
            } else {
                key
            }
        }
    }
}
