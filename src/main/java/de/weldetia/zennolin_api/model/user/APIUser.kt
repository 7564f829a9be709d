/*
 * Holds one user's profile and presence data as a mutable model that can be built from JSON,
 * copied from any IUser, or rebuilt from an Android Parcel. Values flow from the primary
 * constructor into overridable properties; the init block then routes userStatus through its
 * custom setter, so that setter's effects also apply during construction. Parceling writes the
 * base-class data first and then the user fields, and the Parcel constructors read them back in
 * that same order. Equality and hashing depend only on the inherited id, not on any profile field.
 */
package de.weldetia.zennolin_api.model.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.account.APIStatus
import de.weldetia.zennolin_api.model.account.IStatus
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier

/**
 * API representation of a user.
 */
@JsonClass(generateAdapter = true)
@Suppress("MemberVisibilityCanBePrivate")
open class APIUser @JvmOverloads constructor(
    @Json(name = "socket_id") socketID: String = "",
    @Json(name = "first_name") firstName: String = "",
    @Json(name = "last_name") lastName: String = "",
    image: String = "",
    status: String? = null,
    userStatus: IStatus? = null,
    isUserStatusKnown: Boolean = false,
    manager: Byte = -1,
    online: Byte = -1,
    @Json(name = "allows_voip_calls") allowsVoipCalls: Byte = -1,
    @Json(name = "ldap_login") ldapLogin: Byte = -1,
    @Json(name = "time_joined") timeJoined: APIDate? = null,
    active: APIDate? = null,
    deleted: APIDate? = null,
    @Json(name = "registered_at") registered: APIDate? = null,
    @Json(name = "federated") federated: Byte = -1,
    @Json(name = "mx_user_id") mxUserId: MxUserIdentifier? = null
) : ChangeableBaseModel<APIUser>(), IUser {

    override var socketID: String = socketID
    override var firstName: String = firstName
    override var lastName: String = lastName
    override var image: String = image
    override var status: String? = status

    // Setting a status also marks it as known and takes over its name as status text
    @Json(name = "user_status")
    final override var userStatus: IStatus? = null
        set(value) {
            field = value
            isUserStatusKnown = true
            value?.let { status = it.name }
        }
    override var isUserStatusKnown: Boolean = isUserStatusKnown

    override var manager: Byte = manager
    override var online: Byte = online
    override var allowsVoipCalls: Byte = allowsVoipCalls
    override var ldapLogin: Byte = ldapLogin
    override var timeJoined: APIDate? = timeJoined
    override var active: APIDate? = active
    override var deleted: APIDate? = deleted
    override var registered: APIDate? = registered
    override var federated: Byte = federated
    override var mxUserId: MxUserIdentifier? = mxUserId

    /**
     * The userStatus property starts as null, so the constructor argument only takes effect here
     * through the setter; because this runs after isUserStatusKnown and status are initialised, a
     * non-null argument forces isUserStatusKnown to true and replaces status with the status name,
     * whatever values were passed for them.
     */
    init {
        userStatus?.let { this.userStatus = it }
    }

    /**
     * Copy constructor
     * @param user the [IUser] to be copied
     */
    constructor(user: IUser) : this(
        user.socketID,
        user.firstName,
        user.lastName,
        user.image,
        user.status,
        user.userStatus,
        user.isUserStatusKnown,
        user.manager,
        user.online,
        user.allowsVoipCalls,
        user.ldapLogin,
        user.timeJoined,
        user.active,
        user.deleted,
        user.registered,
        user.federated,
        user.mxUserId
    )

    override fun mergeMissingFromOld(other: APIUser) {
        mergeMissingUserFields(other)
    }

    override fun copy(): APIUser {
        // The copy passes through the IUser constructor, which carries every field across,
        // federated and mxUserId included.
        return APIUser(this)
    }

    override fun isChanged(other: APIUser): Boolean {
        return isUserChanged(other)
    }

    //region Parcelable

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation
     * @return a bitmask indicating the set of special object types marshaled by this Parcelable object instance.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Parcel constructor reads a Long and an APIDate before any user field, so the
        // superclass output must be written ahead of the fields below.
        super.writeToParcel(dest, flags)
        dest.writeString(socketID)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(image)
        dest.writeString(status)
        // On reading, this value is cast with as? to APIStatus, so an IStatus of any other type is
        // restored as null.
        dest.writeSerializable(userStatus)
        ParcelUtils.writeBoolean(isUserStatusKnown, dest)

        dest.writeByte(manager)
        dest.writeByte(online)
        dest.writeByte(allowsVoipCalls)
        dest.writeByte(ldapLogin)
        ParcelUtils.writeParcelable(timeJoined, flags, dest)
        ParcelUtils.writeParcelable(active, flags, dest)
        ParcelUtils.writeParcelable(deleted, flags, dest)
        ParcelUtils.writeParcelable(registered, flags, dest)
        dest.writeByte(federated)
        ParcelUtils.writeKotlinSerializable(mxUserId, MxUserIdentifier.serializer(), dest)
    }

    /**
     * Delegates to the private constructor so the base-class values are read before the user
     * fields, since arguments are evaluated left to right; this constructor's arguments are read
     * in that order before the private one reads the rest.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readParcelable<APIDate?>(APIDate::class.java.classLoader), parcel)

    /**
     * Reads must follow writeToParcel field for field; adding, removing or reordering a field on
     * one side only shifts every later value.
     */
    private constructor(id: Long, changeDate: APIDate?, parcel: Parcel) : this(
        socketID = parcel.readString() ?: "",
        firstName = parcel.readString() ?: "",
        lastName = parcel.readString() ?: "",
        image = parcel.readString() ?: "",
        status = parcel.readString(),
        userStatus = parcel.readSerializable() as? APIStatus,
        isUserStatusKnown = ParcelUtils.readBoolean(parcel),
        manager = parcel.readByte(),
        online = parcel.readByte(),
        allowsVoipCalls = parcel.readByte(),
        ldapLogin = parcel.readByte(),
        timeJoined = ParcelUtils.readParcelable(parcel) as APIDate?,
        active = ParcelUtils.readParcelable(parcel) as APIDate?,
        deleted = ParcelUtils.readParcelable(parcel) as APIDate?,
        registered = ParcelUtils.readParcelable(parcel) as APIDate?,
        federated = parcel.readByte(),
        mxUserId = ParcelUtils.readKotlinSerializable(MxUserIdentifier.serializer(), parcel)
    ) {
        // Assigned after the primary constructor finishes, because the primary constructor does
        // not accept the inherited id and changeDate.
        this.id = id
        this.changeDate = changeDate
    }

    /**
     * Android locates the Parcelable creator through a static field named CREATOR, which is why
     * the companion object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<APIUser> {
        override fun createFromParcel(parcel: Parcel): APIUser {
            return APIUser(parcel)
        }

        override fun newArray(size: Int): Array<APIUser?> {
            return arrayOfNulls(size)
        }
    }

    //endregion

    override fun equals(other: Any?): Boolean {
        other ?: return false

        // Any IUser implementation with the same id counts as equal, not just APIUser, and every
        // other field is ignored.
        if (!IUser::class.java.isAssignableFrom(other.javaClass)) return false

        val otherUser = other as IUser

        // Both ids are widened with toLong before comparison, so ids of different numeric types
        // still compare by value.
        return this.id.toLong() == otherUser.id.toLong()
    }

    override fun hashCode(): Int {
        var hash = 4
        // Uses only the id, in line with equals; for example, id 5 gives 83 * 4 + 5 = 337. Equal
        // ids always produce equal hashes, even though toInt drops the high bits of large ids.
        hash = 83 * hash + this.id.toInt()
        return hash
    }
}
