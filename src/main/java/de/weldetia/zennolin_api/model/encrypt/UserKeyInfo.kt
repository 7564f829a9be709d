package de.weldetia.zennolin_api.model.encrypt

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType

import org.json.JSONException
import java.security.interfaces.RSAPublicKey

/**
 * Klasse welche die Informationen eines zu einem Benutzer gehörenden Public-Keys abspeichert.
 * @property keyFormat Das Format, in welchem dieser Key vorliegt.
 * @property keyCreationTime Zeitpunkt, an dem dieser Key erstellt wurde.
 * @property deleted Zeitpunkt, an dem der Schlüssel gelöscht wurde oder `null`, wenn nicht gelöscht
 * @property version Die interne Versionsnummer dieses Keys
 * @property privateKey Der private Anteil des Keys
 * @property signature Signatur wurde vom User selbst erstellt.
 * @property serverSignature Signatur wurde vom Server erstellt.
 * @property publicKey Der öffentliche Anteil des Keys.
 * @see KeyPairType
 */
class UserKeyInfo : APIPublicKeyInfo, IUserKeyInfo {

    override var privateKey: String

    override var keyFormat: KeyFormat

    override val keyCreationTime: APIDate
    val keyCreationTimeMillis: Long
        get() = keyCreationTime.time

    override var deleted: APIDate?

    override var version: Int

    constructor(
        userID: Long,
        type: KeyPairType,
        publicKey: String,
        signature: String?,
        serverSignature: String?,
        privateKey: String,
        keyFormat: KeyFormat,
        keyCreationTime: APIDate,
        deleted: APIDate?,
        version: Int
    ) : super(userID, type, publicKey, keyFormat, signature, serverSignature) {
        this.privateKey = privateKey
        // keyFormat is handed to the superclass and also stored here, because this class overrides
        // the property.
        this.keyFormat = keyFormat
        this.keyCreationTime = keyCreationTime
        this.deleted = deleted
        this.version = version
    }

    constructor(other: IUserKeyInfo) : this(
        other.userID,
        other.type,
        other.publicKey,
        other.signature,
        other.serverSignature,
        other.privateKey,
        other.keyFormat,
        other.keyCreationTime,
        other.deleted,
        other.version
    )

    /**
     * Reads fields in exactly the order writeToParcel writes them, first the superclass part and
     * then this class; changing either side alone shifts every later field.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        ParcelUtils.readEnumWithDefault(
            KeyPairType.values(), source, KeyPairType.UNKNOWN
        )!!,
        source.readString() ?: "",
        source.readString(),
        source.readString(),
        source.readString() ?: "",
        ParcelUtils.readEnumWithDefault(
            KeyFormat.values(), source, KeyFormat.UNKNOWN
        )!!,
        ParcelUtils.readParcelable(source),
        ParcelUtils.readParcelable(source),
        source.readInt()
    )

    /**
     * The cast throws if other is not an IUserKeyInfo, so only user keys may be compared with this
     * one.
     */
    override fun isChanged(other: APIPublicKeyInfo): Boolean {
        return isUserKeyChanged(other as IUserKeyInfo)
    }

    /**
     * The same cast rule applies: merging from a plain public key info throws instead of being
     * skipped.
     */
    override fun mergeMissingFromOld(other: APIPublicKeyInfo) {
        mergeMissingUserKeyFromOld(other as IUserKeyInfo)
    }

    /**
     * Id of this key: the hex fingerprint of its public key, or null when the public key can't be
     * read.
     */
    val keyId: String?
        get() = (CryptoUtils.importKeyWithPassword(publicKey, CryptoUtils.KeyType.PUBLIC_KEY, keyFormat) as? RSAPublicKey)
            ?.let { CryptoUtils.computeRsaKeyFingerprint(it) }
            ?.let { CryptoUtils.encodeHex(it) }

    override fun copy(): UserKeyInfo {
        // Goes through the interface constructor, so the copy gets a new object holding the same
        // field values.
        return UserKeyInfo(this)
    }

    @Keep
    @Throws(JSONException::class)
    constructor(jsonObject: ServerJsonObject) : this(
        jsonObject.optLong("user_id"),
        jsonObject.optEnum("type", KeyPairType::class.java, KeyPairType.UNKNOWN)!!,
        jsonObject.optString("public_key"),
        jsonObject.optString("public_key_signature"),
        jsonObject.optString("public_key_ca_signature"),
        jsonObject.optJSONObject("private_key")?.run {
            // Prefers the nested "private" string; without it the whole private_key object is kept
            // as its JSON text, and a missing object gives an empty string.
            return@run (if (has("private")) optString("private")
            else toString()) ?: ""
        } ?: "",
        jsonObject.optEnum(
            "format",
            KeyFormat::class.java,
            // Ohne mitgesendetes Format gelten Verschlüsselungs-Keys als PEM
            if (jsonObject.optEnum("type", KeyPairType::class.java, KeyPairType.UNKNOWN) == KeyPairType.ENCRYPTION) {
                // The type is read a second time here because the format default depends on it,
                // and the primary constructor arguments cannot see each other.
                KeyFormat.PEM
            } else KeyFormat.UNKNOWN
        )!!,
        jsonObject.getDate("time"),
        jsonObject.optAPIDate("deleted"),
        jsonObject.optInt("version")
    )

    /**
     * Write order is the read order of the Parcel constructor; keep both in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(privateKey)
        ParcelUtils.writeEnum(keyFormat, dest)
        ParcelUtils.writeParcelable(keyCreationTime, flags, dest)
        ParcelUtils.writeParcelable(deleted, flags, dest)
        dest.writeInt(version)
    }

    companion object CREATOR : Parcelable.Creator<UserKeyInfo> {
        override fun createFromParcel(parcel: Parcel): UserKeyInfo {
            return UserKeyInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserKeyInfo?> {
            return arrayOfNulls(size)
        }
    }

}
