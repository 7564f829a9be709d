/*
 * Parcelable record of a map location with its user, display name and timestamp, built from a
 * ChatMessageModel, a UserLocation or a raw Message. Every secondary constructor derives userName
 * from the user with StringUtils.getUserName, so the name and the user stay in step at
 * construction.
 */
package de.zennolin.messenger.chat.info.view_map_locations.data.model

import android.os.Parcelable
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.location.Location
import de.weldetia.zennolin_api.model.user.location.UserLocation
import kotlinx.parcelize.Parcelize

/**
 * @property location Location of the user
 * @property user IUser of the location
 * @property userName UserName of the location
 * @property timestamp timestamp of the location
 */
@Parcelize
data class UserMapLocation(
    var location: Location?,
    var user: IUser? = null,
    var userName: String = "",
    var timestamp: APIDate = APIDate()
) : Parcelable {

    /**
     * Returns unsetLong() when no user is attached.
     */
    val userId: Long
        get() = user?.id ?: unsetLong()

    /**
     * Takes the location and messageDate from the chat model; the user is passed in separately.
     */
    constructor(chatMessageModel: ChatMessageModel, user: IUser?) : this(
        location = chatMessageModel.location,
        user = user,
        userName = StringUtils.getUserName(user),
        timestamp = chatMessageModel.messageDate
    )

    /**
     * Unlike the other two constructors, the user comes from the UserLocation itself, and the
     * timestamp comes from its time.
     */
    constructor(userLocation: UserLocation) : this(
        location = userLocation.location,
        user = userLocation.user,
        userName = StringUtils.getUserName(userLocation.user),
        timestamp = userLocation.time
    )

    /**
     * The timestamp comes from the message's microTimeAsDate.
     */
    constructor(message: Message, user: IUser?) : this(
        location = message.location,
        user = user,
        userName = StringUtils.getUserName(user),
        timestamp = message.microTimeAsDate
    )
}
