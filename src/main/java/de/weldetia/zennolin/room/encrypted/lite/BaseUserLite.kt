/*
 * Describes a user entry usable both in sorted lists and as a stored entity, with userID serving
 * as the list ID and the primary key. Default helpers derive full-name, own-user and deleted
 * status from the fields. The companion builds a placeholder user from string resources or
 * converts an IUser to UserWithName.
 */
package de.weldetia.zennolin.room.encrypted.lite

import android.content.Context
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.room.encrypted.entities.RoomEntity
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.user.IUser
import java.util.Date

/**
 * A base interface for every User.
 */
interface BaseUserLite : SortedListBaseElement<BaseUserLite, Long>, RoomEntity<Long> {

    /**
     * The primary key and the list ID both come from userID, so the two cannot disagree for the
     * same user.
     */
    override val primaryKey: Long
        get() = userID

    override fun getId(): Long =
        userID

    val userID: Long

    val firstName: String

    val lastName: String

    val deleted: APIDate?

    fun getActive(): Date?

    fun getOnline(): Boolean?

    fun hasFullName(): Boolean = firstName.isNotBlank() && lastName.isNotBlank()

    /**
     * True only when userID matches the current user's ID.
     */
    fun isOwnUser(): Boolean = userID == currentUserId

    /**
     * Any non-null deleted value counts as deleted.
     */
    fun isDeleted(): Boolean = deleted != null

    fun isContentDifferent(model: BaseUserLite): Boolean

    companion object {
        /**
         * Should be used if no real user is needed
         */
        @JvmOverloads
        fun createDummyUser(context: Context = App.context): UserLite {
            // The placeholder gets the unsetLong ID rather than a real user ID.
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

        /**
         * Convenience function for easier [UserWithName] handling
         */
        fun IUser.toUserWithName() = UserWithName(
            id.toLong(),
            firstName,
            lastName,
            deleted
        )
    }

}
