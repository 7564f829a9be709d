package de.weldetia.zennolin_api.model.messages

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.interfaces.UserImageModel
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel
import java.util.Date

/**
 * A data class to represent the returned data after check seen
 *
 * @param userID       user id which seen the conversation / the message
 * @param firstName    first name of the user
 * @param lastName     last name of the user
 * @param imageUrl     image url of the user
 * @param time         API date on which the user seen conversation / message
 * @param deleted      API date if the user has been deleted on this date
 */
data class Seen(var userID: Long,
           var firstName: String,
           var lastName: String,
           override var imageUrl: String,
           var time: APIDate?,
           var deleted: APIDate?) : ChangeableBaseModel<Seen>(), UserImageModel {

    override val userIdForImage: Long
        get() = userID

    override val imageUrlForModel : String
        get() = imageUrl

    /**
     * Missing JSON keys yield 0 for user_id and empty strings for the text fields, which
     * mergeMissingFromOld then treats as absent.
     */
    @Keep
    constructor(obj: ServerJsonObject) : this(
        obj.optLong("user_id"), obj.optString("first_name"),
        obj.optString("last_name"),
        obj.optString("image"), obj.optAPIDate("time"),
        obj.optAPIDate("deleted")) {}


    /**
     * set the time out of a date for the seen entry
     *
     * @param time  the date
     */
    fun setTimeFromDate(time: Date?) {
        // A null date clears the stored time.
        this.time = APIDate.fromDateOrNull(time)
    }

    /**
     * Calls the generated data class copy with every field unchanged, giving a shallow copy whose
     * time and deleted reference the same APIDate objects.
     */
    override fun copy(): Seen = copy(userID = userID);

    /**
     * Fills only fields that are empty or null in this instance from the older entry; values
     * already set here always win.
     */
    override fun mergeMissingFromOld(other: Seen) {

        if (firstName.isEmpty()) {
            firstName = other.firstName
        }
        if (lastName.isEmpty()) {
            lastName = other.lastName
        }
        if (time == null) {
            time = other.time
        }
        if (deleted == null) {
            deleted = other.deleted
        }
        if (imageUrl.isEmpty()) {
            imageUrl = other.imageUrl
        }
    }

    /**
     * Only the name and image fields count as a change; differences in userID, time or deleted
     * alone return false here, unlike equals.
     */
    override fun isChanged(other: Seen): Boolean {

        if (firstName != other.firstName) {
            return true
        }
        if (lastName != other.lastName) {
            return true
        }
        return imageUrl != other.imageUrl

    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Seen) return false

        if (userID != other.userID) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (imageUrl != other.imageUrl) return false
        if (time != other.time) return false
        if (deleted != other.deleted) return false

        return true
    }

    /**
     * Combines the same six fields as equals, so equal entries hash alike.
     */
    override fun hashCode(): Int {
        var result = userID.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (deleted?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Seen(userID=$userID, firstName=$firstName, lastName=$lastName, imageUrl=$imageUrl, time=$time, deleted=$deleted)"
    }

    /**
     * Field order must match writeToParcel exactly; a null string read back becomes an empty
     * string, so the parceled copy never holds null names or URL.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        ParcelUtils.readParcelable(parcel),
        ParcelUtils.readParcelable(parcel)
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userID)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(imageUrl)
        // Written as parcelables so a null time or deleted survives the round trip as null.
        dest.writeParcelable(time, flags)
        dest.writeParcelable(deleted, flags)
    }

    companion object CREATOR : Parcelable.Creator<Seen> {
        override fun createFromParcel(parcel: Parcel): Seen {
            return Seen(parcel)
        }

        override fun newArray(size: Int): Array<Seen?> {
            return arrayOfNulls(size)
        }
    }
}
