package de.weldetia.zennolin.room.encrypted.lite

import android.content.Context
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.toBooleanOrFallback
import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.interfaces.UserImageModel
import de.weldetia.zennolin_api.model.user.IUser
import de.jalvirio.zennolin.stashlog.logError
import kotlinx.parcelize.Parcelize

/**
 * This class is used to minimize needed data to manage in the adapters
 */
@Parcelize
data class UserLite(
    override val userID: Long,
    override val firstName: String,
    override val lastName: String,
    override val deleted: APIDate?,

    val image: String,
    private val active: APIDate? = null,
    private val online: Boolean? = false
) : SortedListBaseElement<BaseUserLite, Long>, BaseUserLite, UserImageModel {

    /**
     * Restates the interface default so that the list ID stays the user ID.
     */
    override fun getId(): Long =
        userID

    /**
     * The return type shows that APIDate is a Date, so the stored value is returned directly.
     */
    override fun getActive(): APIDate? = active

    /**
     * Defaults to false when not given, but it may also hold null.
     */
    override fun getOnline(): Boolean? = online

    /**
     * a simple copy of this
     *
     * @return - a simple copy of this
     */
    override fun copy(): UserLite = copy(userID = id)

    override val userIdForImage: Long
        get() = id

    override fun isContentDifferent(model: BaseUserLite): Boolean {
        // Equality covers all seven constructor fields, including the private active and online
        // values.
        return model != this
    }

    override fun compareTo(other: BaseUserLite?): Int {
        // A null other is compared as ID 0, the same as in ChatLite.
        return id.compareTo(other?.id ?: 0L)
    }

    override val imageUrlForModel: String
        get() = image

    /**
     * Merge [this] into the [userInterface] to update all properties that may have changed in [this]
     *
     * @param userInterface - the [IUser] with the properties that need an update.
     * @return - the [IUser] with changed properties, or a new [User_Room] if [userInterface] is null
     */
    fun mergeInto(userInterface: IUser?): IUser {
        // With no target, a new User_Room is returned. Otherwise the given object is changed in
        // place and returned.
        if (userInterface == null) return toUserRoom()
        // A different ID leaves the target untouched, so data from one user is never copied onto
        // another.
        if (userInterface.id.toLong() != id) {
            logError("Tried to merge different users together, return user without change.")
            return userInterface
        }

        // Every field is overwritten, including null deleted and active values, so a merge can
        // clear existing data.
        userInterface.apply {
            firstName = this@UserLite.firstName
            lastName = this@UserLite.lastName
            deleted = this@UserLite.deleted
            image = this@UserLite.image
            active = this@UserLite.active
            // Converts the nullable online flag to a byte, matching the form used by toUserRoom.
            online = this@UserLite.online.toByteValue()
        }
        return userInterface
    }

    /**
     * get a new [User_Room] from this [UserLite]
     *
     * @return - a new [User_Room] from this [UserLite]
     */
    fun toUserRoom(): User_Room {
        return User_Room(
            id = userID, firstName = firstName,
            lastName = lastName, deleted = deleted,
            image = image, active = active,
            online = online.toByteValue(),
        )
    }

    override fun hasContentChanged(model: BaseUserLite?): Boolean {
        return model != this
    }

    companion object {
        /**
         * get a new [UserLite] from [user]. the UserLite will contain the data from [user]
         *
         * @param user - the [IUser] containing the data that will be inserted into the new [UserLite]
         * @return - a new [UserLite] from [user]. the UserLite will contain the data from [user]
         */
        @JvmStatic
        fun fromUser(user: IUser): UserLite {
            // The byte online value becomes a Boolean through toBooleanOrFallback.
            return UserLite(
                user.id.toLong(), user.firstName, user.lastName,
                user.deleted, user.image,
                user.active, user.online.toBooleanOrFallback()
            )
        }

        /**
         * Should be used if no real user is needed
         */
        @JvmStatic
        @JvmOverloads
        fun createDummyUser(context: Context = App.context): UserLite {
            // Builds the same values as BaseUserLite.createDummyUser, so both dummies are equal.
            val dummyId = unsetLong()
            val dummyFirstName = context.getString(R.string.user_dummy_first_name)
            val dummyLastName = context.getString(R.string.user_dummy_last_name)
            val dummyImage = context.getString(R.string.user_dummy_image)
            return UserLite(
                userID = dummyId,
                firstName = dummyFirstName,
                lastName = dummyLastName,
                deleted = null,
                image = dummyImage
            )
        }
    }
}
