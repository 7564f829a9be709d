/*
 * Holds a user's profile and state fields as one row of the Users table, keyed by the user id
 * alone. The Byte flags start at the value of unsetByte(), except federated, which starts at -1 in
 * both the constructor and the column default. fromUser lets any IUser be stored: it passes a
 * User_Room through unchanged and copies the fields of any other implementation into a new row.
 */
package de.weldetia.zennolin.users.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.weldetia.zennolin.other.extensions.unsetByte
import de.weldetia.zennolin.room.encrypted.entities.RoomEntity
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.account.IStatus
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.user.IUser
import kotlinx.parcelize.Parcelize

@Entity(tableName = "Users")
@Parcelize
data class User_Room(
    @PrimaryKey @ColumnInfo(name = "userID") override val id: Long,
    override var socketID: String = "",
    override var firstName: String = "",
    override var lastName: String = "",
    override var online: Byte = unsetByte(),
    override var status: String? = null,
    override var userStatus: IStatus? = null,
    override var isUserStatusKnown: Boolean = false,
    override var active: APIDate? = null,
    override var deleted: APIDate? = null,
    override var timeJoined: APIDate? = null,
    override var registered: APIDate? = null,
    override var manager: Byte = unsetByte(),
    override var image: String = "",
    override var allowsVoipCalls: Byte = unsetByte(),
    override var ldapLogin: Byte = unsetByte(),
    override var mxUserId: MxUserIdentifier? = null,
    @ColumnInfo(defaultValue = "-1") override var federated: Byte = -1
) : IUser, RoomEntity<Long> {

    companion object {

        @JvmStatic
        fun IUser.fromUser(): User_Room {
            // This branch hands back the caller's own object, so later changes to the result also
            // change the input, unlike the copy made below.
            if (this is User_Room) return this
            // Copies every field of any other IUser so it can be stored.
            return User_Room(
                id,
                socketID,
                firstName,
                lastName,
                online,
                status,
                userStatus,
                isUserStatusKnown,
                active,
                deleted,
                timeJoined,
                registered,
                manager,
                image,
                allowsVoipCalls,
                ldapLogin,
                mxUserId,
                federated
            )
        }

    }

    /**
     * The Room key is the id column, so the entity key always matches the user id.
     */
    override val primaryKey: Long
        get() {
            return id
        }

}
