/*
 * Holds a chat's symmetric key in two forms: the bytes as received, which are encrypted for the
 * user's RSA key pair, and the plain bytes, which exist only after decryptWithPrivateKey, setKey
 * or unparceling supplies them. Instances come from a server JSON object holding base64 text, from
 * a hex string or from a Parcel. Only the three-argument constructor or a caller sets chatType and
 * chatID. Equality and hashing look only at the encrypted bytes, so a decrypted copy and an
 * undecrypted copy of the same key compare equal.
 */
package de.weldetia.zennolin_api.model.encrypt

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.extensions.decodeBase64
import de.weldetia.zennolin_api.extensions.encodeBase64
import de.weldetia.zennolin_api.model.base.PublicKeyEncryptedKey
import de.weldetia.zennolin_api.model.enums.ChatType
import java.security.PrivateKey
import java.util.Arrays
import org.bouncycastle.util.encoders.Hex

class ChatEncryptionKey : AESEncryptionKey, PublicKeyEncryptedKey {
    /**
     * Reads the base64 text from the "key" field.
     */
    @Keep
    constructor(jsonObject: ServerJsonObject) : this(jsonObject, "key")

    @Keep
    constructor(jsonObject: ServerJsonObject, keyField: String?) {
        // A missing field, which optString maps to null here, and an empty string both fail the
        // require with IllegalArgumentException. FileEncryptionKey catches that exception when it
        // parses its chat_key.
        val base64Key = jsonObject.optString(keyField, null)
        require(!(base64Key == null || base64Key.isEmpty())) { "Invalid base64Key" }
        encryptedKey = base64Key.decodeBase64(false, false)
    }

    /**
     * Leaves chatType null and chatID at 0 until a caller sets them.
     */
    constructor(encryptedHexString: String) {
        encryptedKey = CryptoUtils.decodeHex(encryptedHexString)
    }

    constructor(encryptedHexString: String, chatType: ChatType?, chatID: Long) : this(encryptedHexString) {
        this.chatType = chatType
        this.chatID = chatID
    }

    private var encryptedKey: ByteArray? = null
    private var key: ByteArray? = null
    var chatType: ChatType? = null
    var chatID: Long = 0L

    fun getEncryptedKeyBase64(): String? {
        return encryptedKey?.encodeBase64(false, false)
    }

    fun getEncryptedKeyHex(): String? {
        return if (encryptedKey != null) Hex.toHexString(encryptedKey) else null
    }

    override fun getEncryptedKey(): ByteArray? {
        return encryptedKey
    }

    override fun getKey(): ByteArray? {
        return key
    }

    override fun setEncryptedKey(encryptedKey: ByteArray?) {
        this.encryptedKey = encryptedKey
    }

    override fun setKey(key: ByteArray?) {
        this.key = key
    }

    /**
     * Decrypts the encrypted chat key with the user's private RSA key; the key stays unset if that fails.
     */
    override fun decryptWithPrivateKey(key: PrivateKey) {
        encryptedKey?.let { this.key = CryptoUtils.decryptBytesRsa(it, key) }
    }

    /**
     * True once plain bytes are present, whether they came from decryption, setKey or a Parcel.
     */
    fun isDecrypted(): Boolean = key != null

    /**
     * The plain key as hex, the form [AESEncryptionKey] reads back from a key string.
     */
    fun getKeyString(): String? = key?.let { Hex.toHexString(it) }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (!ChatEncryptionKey::class.java.isAssignableFrom(other.javaClass)) {
            return false
        }
        val otherKey = other as ChatEncryptionKey
        // The plain key, chatType and chatID play no part in the comparison. Two instances that
        // both lack encrypted bytes are equal, because Arrays.equals(null, null) is true.
        return Arrays.equals(this.encryptedKey, otherKey.encryptedKey)
    }

    override fun hashCode(): Int {
        val prime = 913
        // A null encryptedKey hashes to 913, since Arrays.hashCode(null) is 0, which keeps hashing
        // consistent with equals.
        return prime + Arrays.hashCode(encryptedKey)
    }

    /**
     * The order is encrypted bytes, then plain bytes. chatType and chatID are not written, so an
     * unparceled copy has null and 0 for them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeByteArray(encryptedKey, dest)
        ParcelUtils.writeByteArray(key, dest)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatEncryptionKey> = object : Parcelable.Creator<ChatEncryptionKey> {
            override fun createFromParcel(source: Parcel): ChatEncryptionKey {
                return ChatEncryptionKey(source)
            }

            override fun newArray(size: Int): Array<ChatEncryptionKey?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads back in the same order that writeToParcel writes.
     */
    private constructor(parcel: Parcel) {
        encryptedKey = ParcelUtils.readByteArray(parcel)
        key = ParcelUtils.readByteArray(parcel)
    }
}
