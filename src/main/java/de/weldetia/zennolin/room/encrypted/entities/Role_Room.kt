/*
 * Stores an API role in the "Roles" table and converts it both ways with the API Role model.
 * Equality and hashing ignore editable, and compare companyID only for roles that are not global
 * and have an ID of 6 or higher.
 */
package de.weldetia.zennolin.room.encrypted.entities

import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.user.IRole
import de.weldetia.zennolin_api.model.user.Role

import kotlinx.parcelize.Parcelize

/**
 * Role from api
 */
@Entity(tableName = "Roles")
@Parcelize
data class Role_Room(
    @PrimaryKey
    val roleID: Long,
    override var name: String,
    override var companyID: Long,
    override var global: Byte,
    override var editable: Byte,
    override var time: APIDate?,
    override var permissions: List<String>?,
) : Parcelable, RoomEntity<Long>, IRole {

    /**
     * Both id and primaryKey return roleID, so the IRole view and RoomEntity lookups share one
     * key.
     */
    override val id: Long
        get() = roleID

    override val primaryKey: Long
        get() {
            return roleID
        }

    /**
     * Copies all seven fields into a new Role, with roleID becoming the model's id.
     */
    fun toRole(): Role {
        val model = Role()
        model.id = roleID
        model.name = name
        model.companyID = companyID
        model.global = global
        model.editable = editable
        model.time = time
        model.permissions = permissions
        return model
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Role_Room) return false
        // The company is only compared for non-global roles with an ID of 6 or higher; editable is not compared
        return roleID == other.roleID &&
            name == other.name &&
            (isGlobal() || roleID < 6L || companyID == other.companyID) &&
            global == other.global &&
            time == other.time &&
            permissions == other.permissions
    }

    /**
     * Mirrors equals: the company term is 0 exactly where equals skips companyID, and editable is
     * left out, so equal roles get equal hashes.
     */
    override fun hashCode(): Int {
        var result = roleID.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (isGlobal() || roleID < 6L) 0 else companyID.hashCode())
        result = 31 * result + global
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (permissions?.hashCode() ?: 0)
        return result
    }

    companion object {

        /**
         * Returns the receiver itself when it already is a Role_Room; otherwise it builds a new
         * entity from the IRole fields.
         */
        @get:JvmStatic
        inline val IRole.converted: Role_Room
            get() = if (this is Role_Room) this
            else Role_Room(
                roleID = this.id.toLong(),
                name = this.name,
                companyID = this.companyID,
                global = this.global,
                editable = this.editable,
                time = this.time,
                permissions = this.permissions
            )
    }
}
