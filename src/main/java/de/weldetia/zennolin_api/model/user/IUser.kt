package de.weldetia.zennolin_api.model.user

import android.os.Parcelable
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.interfaces.Identifiable
import de.weldetia.zennolin_api.interfaces.UserImageModel
import de.weldetia.zennolin_api.model.account.IStatus
import java.io.File

/**
 * Most state checks default to UserHelper; isMuted and setMuted have no default, so
 * implementations must store muted themselves.
 */
interface IUser : Identifiable, UserImageModel, Parcelable {
    var firstName: String
    var lastName: String
    fun isOnline(): Boolean = UserHelper.isOnlineDefault(this)
    var gender: Byte
    var roleLevel: Byte
    var statusCode: Byte
    var userType: Byte
    var birthday: APIDate?
    var lastLogin: APIDate?
    var status: IStatus?
    var deletedDate: APIDate?
    var createdDate: APIDate?

    fun isVerified(): Boolean = UserHelper.isVerifiedDefault(this)
    fun isFriend(): Boolean = UserHelper.isFriendDefault(this)
    fun isBlocked(): Boolean = UserHelper.isBlockedDefault(this)
    fun isLocked(): Boolean = UserHelper.isLockedDefault(this)
    fun isMuted(): Boolean
    fun isActive(): Boolean = UserHelper.isActiveDefault(this)
    fun isGuest(): Boolean = UserHelper.isGuestDefault(this)
    fun isExpired(): Boolean = UserHelper.isExpiredDefault(this)
    fun isDeleted(): Boolean = UserHelper.isDeletedDefault(this)
    fun isOwner(): Boolean = UserHelper.isOwnerDefault(this)

    fun setOnline(isOnline: Boolean) = UserHelper.setOnlineDefault(this, isOnline)
    fun setMuted(muted: Boolean)

    /**
     * Computed by UserHelper on every read, not stored.
     */
    val name: String
        get() = UserHelper.getNameDefault(this)

    val username: String
        get() = UserHelper.getUsernameDefault(this)

    fun setUsername(username: String)
    fun setDisplayName(displayname: String)
    /**
     * identifier has no default and must be supplied, while id below derives from UserHelper.
     */
    override val identifier: String

    override val id: Long
        get() = UserHelper.getIdDefault(this)
    var avatarUrl: String?

    fun getAvatarFile(filesDir: File) = UserHelper.getAvatarFileDefault(this, filesDir)

    /**
     * IUserInfo overrides copyFrom, so a call through an IUser reference still reaches
     * UserInfoHelper for info objects. copyFromUser and mergeFrom always use UserHelper.
     */
    fun copyFromUser(other: IUser) = UserHelper.copyFromUserDefault(this, other)
    fun mergeFrom(other: IUser) = UserHelper.mergeFromDefault(this, other)
    fun copyFrom(user: IUser) = UserHelper.copyFromDefault(this, user)

    /**
     * isSameUser is overridden by IUserInfo and dispatches dynamically. isSameUserAs always uses
     * UserHelper.
     */
    fun isSameUserAs(user: IUser) = UserHelper.isSameUserAsDefault(this, user)
    fun isSameUser(user: IUser) = UserHelper.isSameUserDefault(this, user)
}
