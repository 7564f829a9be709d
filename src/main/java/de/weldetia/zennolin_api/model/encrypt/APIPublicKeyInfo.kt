/*
 * Holds one user's public key record: the key pair type, the key text, its format and two optional
 * signatures, with the user id read back from the base model's id. Every constructor ends in the
 * field constructor, which hands the user id to the base class and assigns the five key fields.
 * That holds whether the constructor reads a Parcel, a server JSON payload or another
 * IPublicKeyInfo. copy reuses that path, isChanged and mergeMissingFromOld defer to base-class
 * helpers, and writeToParcel adds this class's fields after the base class's own.
 */
package de.weldetia.zennolin_api.model.encrypt

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType

@JsonClass(generateAdapter = true)
open class APIPublicKeyInfo : ChangeableBaseModel<APIPublicKeyInfo>, IPublicKeyInfo {
    // the user id is stored as the id of the base model
    override val userID: Long
        get() = id
    final override var type: KeyPairType
    final override var publicKey: String
    /**
     * The UNKNOWN initializer is always overwritten, since every constructor reaches the field
     * constructor that assigns keyFormat.
     */
    override var keyFormat: KeyFormat = KeyFormat.UNKNOWN
    final override var signature: String?
    final override var serverSignature: String?

    override fun copy(): APIPublicKeyInfo {
        return APIPublicKeyInfo(this)
    }

    override fun isChanged(other: APIPublicKeyInfo): Boolean {
        return hasChanges(other)
    }

    override fun mergeMissingFromOld(other: APIPublicKeyInfo) {
        mergeMissingValues(other)
    }

    /**
     * create instance from parcel
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        `ParcelUtils`.readEnumWithDefault(
            KeyPairType.values(),
            parcel,
            KeyPairType.UNKNOWN
        )!!,
        parcel.readString() ?: "",
        `ParcelUtils`.readEnumWithDefault(
            KeyFormat.values(),
            parcel,
            KeyFormat.UNKNOWN
        )!!,
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Missing keys fall back to defaults: type to UNKNOWN and format to PEM, unlike the Parcel
     * path, which uses UNKNOWN for both.
     */
    @Keep
    constructor(payload: ServerJsonObject) : this(
        payload.optLong("user_id"),
        payload.optEnum("type", KeyPairType::class.java, KeyPairType.UNKNOWN)!!,
        payload.optString("public_key"),
        payload.optEnum("format", KeyFormat::class.java, KeyFormat.PEM)!!,
        payload.optString("public_key_signature"),
        payload.optString("public_key_ca_signature")
    )

    @JvmOverloads
    constructor(
        userID: Long, type: KeyPairType, publicKey: String, keyFormat: KeyFormat,
        signature: String? = null, serverSignature: String? = null
    ) : super(userID) {
        this.type = type
        this.publicKey = publicKey
        this.keyFormat = keyFormat
        this.signature = signature
        this.serverSignature = serverSignature
    }

    constructor(other: IPublicKeyInfo) : this(
        other.userID,
        other.type,
        other.publicKey,
        other.keyFormat,
        other.signature,
        other.serverSignature
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        super.writeToParcel(parcel, flags)
        // After the base class's data, these six values go out in the order the Parcel constructor
        // reads them back: long, type, key text, format, signature, server signature.
        parcel.writeLong(this.userID)
        `ParcelUtils`.writeEnum(this.type, parcel)
        parcel.writeString(this.publicKey)
        `ParcelUtils`.writeEnum(this.keyFormat, parcel)
        parcel.writeString(this.signature)
        parcel.writeString(this.serverSignature)
    }

    companion object CREATOR : Parcelable.Creator<APIPublicKeyInfo> {
        override fun createFromParcel(parcel: Parcel): APIPublicKeyInfo {
            return APIPublicKeyInfo(parcel)
        }

        override fun newArray(size: Int): Array<APIPublicKeyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
