package de.weldetia.zennolin_api.model.user

import android.os.Parcelable
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.interfaces.Identifiable

/**
 * Implementations must be Parcelable; default, admin, copy and sameness checks all go through
 * RoleHelper.
 */
interface IRole : Identifiable, Parcelable {
    var permissions: List<String>?
    var name: String
    var createdDate: APIDate?
    fun setLevel(level: Byte)
    fun setPriority(priority: Byte)
    fun getRank(): Byte
    fun getPermissionLevel(): Byte
    var lastSeen: Long

    fun isDefault() = RoleHelper.isDefaultRole(this)
    fun isAdmin() = RoleHelper.isAdminRole(this)

    fun copyFrom(other: IRole) = RoleHelper.copyFromDefault(this, other)
    fun isSameRole(other: IRole) = RoleHelper.isSameRoleDefault(this, other)
}
