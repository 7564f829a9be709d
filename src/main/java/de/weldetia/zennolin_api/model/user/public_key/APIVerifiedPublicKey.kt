/*
 * Represents a user's verified public key: user ID, key fingerprint, signature and an optional
 * time. It can be built from server JSON, by the Moshi adapter or from a Parcel. It extends
 * ChangeableBaseModel, whose id and changeDate travel through the parcel and JSON forms alongside
 * the four key fields. Equality and hashing ignore those base fields.
 */
package de.weldetia.zennolin_api.model.user.public_key

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel

@JsonClass(generateAdapter = true)
class APIVerifiedPublicKey(
    override var userID: Long,
    override var keyFingerprint: String,
    override var keySignature: String,
    override var time: APIDate?
) : ChangeableBaseModel<APIVerifiedPublicKey>(),
    IVerifiedPublicKey {

    /**
     * Create APIVerifiedPublicKey from ServerJsonObject that was received from an API request.
     *
     * @param jsonObject the ServerJsonObject from the request
     */
    @Keep
    constructor(jsonObject: ServerJsonObject) : this(
        jsonObject.optLong("user_id"),
        jsonObject.optString("key_fingerprint"),
        jsonObject.optString("key_signature"),
        jsonObject.optAPIDate("time")
    )

    /**
     * COPY-Constructor.
     *
     * @param other the object that will be copied
     */
    constructor(other: APIVerifiedPublicKey) : this(
        other.userID,
        other.keyFingerprint,
        other.keySignature,
        other.time
    )

    /**
     * These component functions allow destructuring in declaration order, e.g. val (uid,
     * fingerprint, signature, time) = key.
     */
    operator fun component1(): Long = userID

    operator fun component2(): String = keyFingerprint

    operator fun component3(): String = keySignature

    operator fun component4(): APIDate? = time

    /**
     * Create a new APIVerifiedPublicKey copy with provided values
     */
    fun copyWithValues(
        userID: Long = this.userID,
        keyFingerprint: String = this.keyFingerprint,
        keySignature: String = this.keySignature,
        time: APIDate? = this.time
    ) = APIVerifiedPublicKey(
        userID, keyFingerprint, keySignature, time
    )

    override fun copy() = APIVerifiedPublicKey(this)

    override fun isChanged(other: APIVerifiedPublicKey) = isChangedFrom(other)
    override fun mergeMissingFromOld(other: APIVerifiedPublicKey) = mergeMissingFrom(other)

    /**
     * Only the four key fields are compared. Two objects with different id or changeDate but
     * identical key data are therefore equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is APIVerifiedPublicKey) return false
        if (userID != other.userID) return false
        if (keyFingerprint != other.keyFingerprint) return false
        if (keySignature != other.keySignature) return false
        if (time != other.time) return false

        return true
    }

    /**
     * Combines the same four fields with the 31 multiplier, with a null time contributing 0. This
     * keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = userID.hashCode()

        result = 31 * result + keyFingerprint.hashCode()
        result = 31 * result + keySignature.hashCode()
        result = 31 * result + (time?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "APIVerifiedPublicKey(" +
                "userID=$userID, " +
                "keyFingerprint=$keyFingerprint, " +
                "keySignature=$keySignature, " +
                "time=$time" +
                ")"
    }

    override fun describeContents(): Int = 0

    /**
     * Parcelable-Constructor.
     *
     * @param parcel the parcel data from which the object will be created
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readParcelable<APIDate?>(APIDate::class.java.classLoader), parcel)

    /**
     * Gets the base id and change date that the public Parcel constructor has already read. It
     * then reads this class's fields in the order writeToParcel writes them: userID, fingerprint,
     * signature, time. A null string becomes "".
     */
    private constructor(id: Long, changeDate: APIDate?, parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        ParcelUtils.readParcelable(parcel)
    ) {
        // The base fields are set after delegation because the primary constructor has no
        // parameters for them.
        this.id = id
        this.changeDate = changeDate
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The superclass writes its fields first; the Parcel constructor reads them back first.
        super.writeToParcel(dest, flags)
        dest.writeLong(userID)
        dest.writeString(keyFingerprint)
        dest.writeString(keySignature)
        ParcelUtils.writeParcelable(time, flags, dest)
    }

    /**
     * Android uses this creator to rebuild instances through the Parcel constructor. newArray
     * returns an array of the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<APIVerifiedPublicKey> {
        override fun createFromParcel(parcel: Parcel) = APIVerifiedPublicKey(parcel)
        override fun newArray(size: Int) = arrayOfNulls<APIVerifiedPublicKey>(size)
    }
}
