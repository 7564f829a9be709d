/*
 * Models a per-file AES key bound to a source, given by sourceID plus sourceType, and kept
 * encrypted under another AES key together with the IV that encryption produced. Keys come from
 * parsing server JSON, from generate, which wraps a fresh AES-256 key for a given key, from the
 * three-argument encryptFor, which re-wraps the plain key for another source, or from a Parcel.
 * The plain key comes from decryptWith, or lazily from isReady when sourceKey, such as a chat_key
 * parsed into a ChatEncryptionKey, already holds its plain key. toServerJson writes the type_id,
 * type, key, decrypted_key and iv fields that the JSON constructor reads back, all key material as
 * hex.
 */
package de.weldetia.zennolin_api.model.encrypt

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.base.AESEncryptedKey
import de.weldetia.zennolin_api.model.base.EncryptionKeyBase
import de.weldetia.zennolin_api.model.base.PublicKeyEncryptedKey
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.Type
import de.jalvirio.zennolin.stashlog.LogUtils
import java.util.Arrays
import kotlinx.serialization.Serializable
import org.bouncycastle.util.encoders.Hex
import org.json.JSONException

@Serializable
class FileEncryptionKey private constructor(
    private var key: ByteArray? = null,
    private var sourceID: Long = 0,
    private var sourceType: Type = Type.NONE,

    private var encryptedKey: ByteArray? = null,
    private var keyIV: ByteArray? = null,

    @Serializable
    private var sourceKey: PublicKeyEncryptedKey? = null
) :
    AESEncryptionKey(), AESEncryptedKey, Comparable<FileEncryptionKey?> {

    /**
     * Kotlin turns the lone null into a one-element vararg array. The chat branch therefore sees
     * size 1 with a null Type and leaves sourceType at Type.NONE.
     */
    @Keep
    @Throws(JSONException::class)
    constructor(jsonObject: ServerJsonObject) : this(jsonObject, null)

    // additionalArgs may carry a single fallback Type for chat keys without a "type" entry
    @Keep
    @Throws(JSONException::class)
    constructor(jsonObject: ServerJsonObject, vararg additionalArgs: Any?) : this() {
        // The source is chosen in this order: type_id with type first, then user_id, then chat_id.
        // For example, an object with user_id 5 and chat_id 9 becomes Personal with ID 5. An
        // object with none of these throws IllegalArgumentException.
        if (jsonObject.has(TYPE_ID_FIELD) && jsonObject.has(TYPE_FIELD)) {
            val type = jsonObject.getString(TYPE_FIELD)
            sourceType = Type.findByKey(type)
            this.sourceID = jsonObject.optLong(TYPE_ID_FIELD)
        } else if (jsonObject.has(USER_ID_FIELD)) {
            sourceType = Type.Personal
            this.sourceID = jsonObject.optLong(USER_ID_FIELD)
        } else if (jsonObject.has(CHAT_ID_FIELD)) {
            if (jsonObject.has("type")) {
                val type = jsonObject.getString("type")
                sourceType = Type.findByKey(type)
            } else if (additionalArgs.size == 1) {
                // The cast throws ClassCastException if the single extra argument is not a Type.
                val other = additionalArgs[0] as Type?
                if (other != null) {
                    sourceType = other
                }
            }
            this.sourceID = jsonObject.optLong(CHAT_ID_FIELD)
        } else {
            throw IllegalArgumentException("unknown key source")
        }

        // The nested chat key inherits sourceID, and its ChatType is looked up by sourceType's
        // text. If parsing throws IllegalArgumentException, the error is only logged and sourceKey
        // stays null.
        if (jsonObject.has(CHAT_KEY_FIELD)) {
            try {
                val chatKey = ChatEncryptionKey(jsonObject, CHAT_KEY_FIELD)
                chatKey.chatID = sourceID
                chatKey.chatType = ChatType.findByKey(sourceType.text)
                sourceKey = chatKey
            } catch (ex: IllegalArgumentException) {
                LogUtils.warningTagWithThrowable(FileEncryptionKey::class.java.simpleName, "object has chat_key, but contains an invalid value", ex)
            }
        }

        // Both key fields are optional and hex-encoded.
        if (jsonObject.has(KEY_FIELD)) {
            encryptedKey = Hex.decode(jsonObject.getString(KEY_FIELD))
        }
        if (jsonObject.has(DECRYPTED_KEY_FIELD)) {
            key = Hex.decode(jsonObject.getString(DECRYPTED_KEY_FIELD))
        }
        // The IV is read without a has() check, so an object with no iv field fails here.
        keyIV = Hex.decode(jsonObject.getString(IV_FIELD))
    }

    //region Enc/Dec
    override fun setKey(key: ByteArray?) {
        this.key = key
    }

    override fun setEncryptedKey(encryptedKey: ByteArray?) {
        this.encryptedKey = encryptedKey
    }

    fun setKeyIV(keyIV: ByteArray?) {
        this.keyIV = keyIV
    }

    override fun getKey(): ByteArray? {
        return this.key
    }

    override fun getEncryptedKey(): ByteArray? {
        return this.encryptedKey
    }

    fun getEncryptedKeyBase64(): String? {
        return if (encryptedKey != null) org.bouncycastle.util.encoders.Base64.toBase64String(encryptedKey) else null

    }

    fun getEncryptedKeyHex(): String? {
        return if (encryptedKey != null) Hex.toHexString(encryptedKey) else null
    }

    fun getKeyIV(): ByteArray? {
        return keyIV
    }

    fun getKeyIVHex(): String? {
        return if (keyIV != null) Hex.toHexString(keyIV) else null
    }

    override fun setIv(ivBytes: ByteArray?) {
        this.keyIV = ivBytes
    }

    /**
     * Encrypts the plain key with the AES-256 key of [key]; the cipher's new IV becomes [keyIV].
     * Nothing changes if either key is missing or the encryption fails.
     */
    override fun encryptFor(key: EncryptionKeyBase) {
        val plainKey = this.key ?: return
        val targetKey = key.key ?: return
        // The result is read as a pair: index 0 is the ciphertext and index 1 is the IV.
        CryptoUtils.encryptBytes(plainKey, targetKey, AES_KEY_SIZE)?.let {
            encryptedKey = it[0]
            keyIV = it[1]
        }
    }

    /**
     * Decrypts [encryptedKey] with the AES-256 key of [decryptKey] and [keyIV].
     */
    override fun decryptWith(decryptKey: EncryptionKeyBase) {
        // The first two checks throw IllegalStateException. A target key without plain bytes
        // throws InvalidParameterException. Whatever decryptBytes returns replaces key.
        val encrypted = encryptedKey ?: throw IllegalStateException("no encrypted key to decrypt")
        val iv = keyIV ?: throw IllegalStateException("no iv to decrypt the key with")
        val aesKey = decryptKey.key ?: throw java.security.InvalidParameterException("the decryption key is not decrypted")
        key = CryptoUtils.decryptBytes(encrypted, aesKey, iv, AES_KEY_SIZE)
    }

    /**
     * Ready once the plain key is known; a missing plain key is first decrypted with a ready source key.
     */
    override fun isReady(): Boolean {
        val source = sourceKey
        // The guard makes sure every precondition of decryptWith holds, so this call never hits
        // the three exceptions that decryptWith throws itself.
        if (key == null && source?.key != null && encryptedKey != null && keyIV != null) {
            decryptWith(source)
        }
        return key != null
    }

    override fun getEncryptedBytes(): ByteArray? = encryptedKey

    override fun getKeyString(): String? = getKeyHex()
    //endregion

    fun getSourceID(): Long {
        return sourceID
    }

    fun getSourceType(): Type {
        return sourceType
    }

    //region Equals / Hash / Parcel
    override fun compareTo(other: FileEncryptionKey?): Int {
        // Keys are ordered by hash code, and a null counts as 0. Different keys whose hashes
        // collide compare as 0.
        return this.hashCode().compareTo(other?.hashCode() ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (!FileEncryptionKey::class.java.isAssignableFrom(other.javaClass)) {
            return false
        }
        val otherKey = other as FileEncryptionKey
        // The plain key, the IV and sourceKey are ignored, which matches the fields that hashCode
        // uses.
        return this.sourceID == otherKey.sourceID && this.sourceType == otherKey.sourceType && Arrays.equals(this.encryptedKey, otherKey.encryptedKey)
    }

    override fun hashCode(): Int {
        // prime / 13 is exactly 89. For sourceID 2, an ordinal of 1 and no encrypted bytes: (1157
        // + 2) * 89 = 103151, plus 1 gives 103152, times 89 gives 9180528, plus 0 gives 9180528.
        // sourceID.toInt() keeps only the low 32 bits.
        val prime = 1_157
        var hash = prime + sourceID.toInt()
        hash *= prime / 13
        hash += sourceType.ordinal

        hash *= prime / 13
        return hash + Arrays.hashCode(encryptedKey)
    }

    /**
     * The order is plain key, sourceID, sourceType, encrypted key, IV. sourceKey is not written,
     * so it is null after unparceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeByteArray(key, dest)
        dest.writeLong(sourceID)
        ParcelUtils.writeEnum(sourceType, dest)
        ParcelUtils.writeByteArray(encryptedKey, dest)
        ParcelUtils.writeByteArray(keyIV, dest)
    }
    //endregion

    fun encryptFor(targetEncryptionKey: AESEncryptionKey, targetID: Long, targetType: Type): FileEncryptionKey {
        // Returns a new instance for the target that carries the same plain key. This instance is
        // left unchanged.
        val key = this.key?:throw IllegalStateException("cannot create encrypted key for new target, if this key is null")

        val encryptedKey = FileEncryptionKey(
            key,
            targetID,
            targetType,
            null, null, null
        )
        encryptedKey.encryptFor(targetEncryptionKey)
        // encryptFor returns silently when something is missing, so an empty result is turned into
        // an exception here.
        if (encryptedKey.encryptedKey == null || encryptedKey.keyIV == null) {
            throw IllegalStateException("unable to encrypt the key")
        }
        return encryptedKey
    }


    fun getSourceKey(): PublicKeyEncryptedKey? {
        return sourceKey
    }

    fun setSourceID(sourceID: Long) {
        this.sourceID = sourceID
    }

    fun setSourceKey(sourceKey: PublicKeyEncryptedKey?) {
        this.sourceKey = sourceKey
    }

    fun setSourceType(sourceType: Type) {
        this.sourceType = sourceType
    }

    /**
     * type_id, type and iv are always put. key and decrypted_key are put only when their bytes
     * exist. A JSONException prints its stack trace and yields null.
     */
    fun toServerJson(): ServerJsonObject? {
        val json = ServerJsonObject()
        try {
            json.put("type_id", sourceID)
            json.put("type", sourceType.text)
            if (encryptedKey != null) {
                json.put("key", getEncryptedKeyHex())
            }
            if (key != null) {
                json.put("decrypted_key", getKeyHex())
            }
            json.put("iv", getKeyIVHex())
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
        return json
    }

    companion object {
        /**
         * The same size of 256 is passed to both encryptBytes and decryptBytes.
         */
        private const val AES_KEY_SIZE = 256
        /**
         * These names are read by the JSON constructor. toServerJson writes the same names as
         * literal strings.
         */
        const val USER_ID_FIELD = "user_id"
        const val CHAT_ID_FIELD = "chat_id"
        const val TYPE_ID_FIELD = "type_id"
        const val TYPE_FIELD = "type"
        const val CHAT_KEY_FIELD = "chat_key"
        const val KEY_FIELD = "key"
        const val DECRYPTED_KEY_FIELD = "decrypted_key"
        const val IV_FIELD = "iv"

        @Throws(IllegalStateException::class)
        fun generate(encryptionKey: AESEncryptionKey, sourceID: Long, sourceType: de.weldetia.zennolin_api.model.enums.Type): FileEncryptionKey {
            // A null key throws InternalError rather than the declared IllegalStateException.
            val key = CryptoUtils.generateAes256Key() ?: throw InternalError("unabled to generate the key")

            val encryptedKey = FileEncryptionKey(
                key.encoded,
                sourceID,
                sourceType,
                null, null, null
            )
            // This step goes through the same encryptFor path as the three-argument encryptFor,
            // and the check below turns a silent failure into IllegalStateException.
            encryptedKey.encryptFor(encryptionKey)
            if (encryptedKey.encryptedKey == null || encryptedKey.keyIV == null) {
                throw IllegalStateException("unable to encrypt the key")
            }
            return encryptedKey
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FileEncryptionKey> = object : Parcelable.Creator<FileEncryptionKey> {
            override fun createFromParcel(source: Parcel): FileEncryptionKey {
                return FileEncryptionKey(source)
            }

            override fun newArray(size: Int): Array<FileEncryptionKey?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads back in writeToParcel's order. sourceKey takes its default of null, and an unreadable
     * enum becomes Type.NONE.
     */
    private constructor(parcel: Parcel) : this(
        ParcelUtils.readByteArray(parcel),
        parcel.readLong(),
        ParcelUtils.readEnum(Type.values(), parcel) ?: Type.NONE,
        ParcelUtils.readByteArray(parcel),
        ParcelUtils.readByteArray(parcel)
    )
}
