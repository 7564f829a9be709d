/*
 * Defines the shared contract of a user model: identity, names, image, presence and several byte
 * flags, with helpers that read those flags, compare two copies and merge them. Flags use -1 for
 * unknown, 0 for no and a positive value for yes. Nulls and empty strings also mark unknown
 * values. isUserChanged tells whether another copy differs, and mergeMissingUserFields fills what
 * this copy lacks from an older copy of the same user.
 */
package de.weldetia.zennolin_api.model.user

import android.os.Parcelable
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.interfaces.Identifiable
import de.weldetia.zennolin_api.interfaces.UserImageModel
import de.weldetia.zennolin_api.model.account.IStatus
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier

interface IUser : Identifiable, UserImageModel, Parcelable {
    var socketID: String
    var firstName: String
    var lastName: String
    var image: String
    var status: String?
    var userStatus: IStatus?
    var isUserStatusKnown: Boolean
    var manager: Byte
    var online: Byte
    var allowsVoipCalls: Byte
    var ldapLogin: Byte
    var timeJoined: APIDate?
    var active: APIDate?
    var deleted: APIDate?
    var registered: APIDate?
    var federated: Byte
    var mxUserId: MxUserIdentifier?

    override val userIdForImage: Long
        get() = id
    override val imageUrlForModel: String
        get() = image

    fun isOnline(): Boolean = online.toInt() == 1
    fun isManager(): Boolean = manager.toInt() == 1
    fun isDeleted(): Boolean = deleted != null
    /**
     * Any positive flag counts as allowed, while isOnline and isManager need exactly 1. Here 0 and
     * -1 both read as not allowed, so use isAllowsVoipCallsKnown to tell them apart.
     */
    fun isAllowsVoipCalls(): Boolean = allowsVoipCalls > 0
    fun isAllowsVoipCallsKnown(): Boolean = allowsVoipCalls >= 0
    fun isLdapLoginKnown(): Boolean = ldapLogin >= 0
    override fun hasImage(): Boolean = image.isNotEmpty()

    /**
     * A user built from a lite model carries no socket ID; every full server model has one.
     */
    fun isFullModel(): Boolean = socketID.isNotEmpty()

    /**
     * Writes only 0 or 1, so after this call the online state is never unknown.
     */
    fun setOnlineFlag(isOnline: Boolean) {
        online = if (isOnline) 1 else 0
    }

    /**
     * True when any field differs; a field unknown here but known in [other] counts as a change.
     */
    fun isUserChanged(other: IUser): Boolean {
        if (firstName != other.firstName || lastName != other.lastName || image != other.image) return true
        if (online != other.online || socketID != other.socketID) return true
        // Nullable fields are compared only when other knows them, so a copy that lacks status
        // does not count as a change.
        if (other.status != null && status != other.status) return true
        if (other.userStatus != null && userStatus != other.userStatus) return true
        if (isUserStatusKnown != other.isUserStatusKnown) return true
        // If other has an active date and this one has none, the safe call yields null, and null
        // != 0 counts as changed. Equal dates compare to 0 and pass.
        if (other.active != null && active?.compareTo(other.active!!) != 0) return true
        if (other.deleted != null && deleted?.compareTo(other.deleted!!) != 0) return true
        if (allowsVoipCalls != other.allowsVoipCalls || ldapLogin != other.ldapLogin) return true
        if (manager != other.manager || federated != other.federated) return true
        if (other.timeJoined != null && timeJoined?.compareTo(other.timeJoined!!) != 0) return true
        if (other.mxUserId != null && mxUserId != other.mxUserId) return true
        return other.registered != null && registered?.compareTo(other.registered!!) != 0
    }

    /**
     * Fills the fields this user does not know from an older copy of the same user. Flags at -1,
     * nulls and empty strings count as unknown.
     */
    fun mergeMissingUserFields(other: IUser) {
        // A copy of a different user is ignored entirely.
        if (other.id != id) return
        if (firstName.isEmpty()) firstName = other.firstName
        if (lastName.isEmpty()) lastName = other.lastName
        if (image.isEmpty()) image = other.image
        if (socketID.isEmpty()) socketID = other.socketID
        if (status == null) status = other.status
        // userStatus is taken over based on the known flag rather than on null, so a status known
        // to be null is kept. The flag itself is not copied.
        if (!isUserStatusKnown) userStatus = other.userStatus
        if (timeJoined == null) timeJoined = other.timeJoined
        if (active == null) active = other.active
        if (deleted == null) deleted = other.deleted
        if (registered == null) registered = other.registered
        // For example, online -1 here and 1 in other gives 1, while online 0 stays 0 because 0 is
        // a known value.
        if (online < 0) online = other.online
        if (manager < 0) manager = other.manager
        if (!isAllowsVoipCallsKnown()) allowsVoipCalls = other.allowsVoipCalls
        if (!isLdapLoginKnown()) ldapLogin = other.ldapLogin
        if (federated < 0) federated = other.federated
        if (mxUserId == null) mxUserId = other.mxUserId
    }
}
