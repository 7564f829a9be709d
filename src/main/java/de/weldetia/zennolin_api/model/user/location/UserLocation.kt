/*
 * Holds where a user was at a given time and is passed between Android components via Parcelize.
 * The JSON constructor reads the user fields, falls back to APIDate(0L) when time is absent, and
 * leaves the choice between live and static location to DefaultLocationFactory.
 */
package de.weldetia.zennolin_api.model.user.location

import android.os.Parcelable

import androidx.annotation.Keep

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.User
import de.weldetia.zennolin_api.model.user.location.factory.DefaultLocationFactory

import kotlinx.parcelize.Parcelize

@Parcelize
class UserLocation(
    var userID: Long,
    var user: IUser?,
    var location: Location,
    var time: APIDate
) : Parcelable {

    /**
     * Create UserLocation from data we have.
     */
    @Keep
    constructor(jsonObject: ServerJsonObject) : this(
        jsonObject.optLong("user_id"),
        jsonObject.optObject("user", User::class.java),
        DefaultLocationFactory().createLocation(jsonObject),
        jsonObject.optAPIDate("time") ?: APIDate(0L)
    )

    /**
     * COPY-Constructor.
     *
     * @param other the object to copy
     */
    constructor(other: UserLocation) : this(other.userID, other.user, other.location, other.time)

    /**
     * The copy is a new wrapper that shares the same user, location and time objects with the
     * original.
     */
    fun copy() = UserLocation(this)
}
