/*
 * Loads a company row together with its roles, which are reached through the CompanyRolesCrossRef
 * junction table, and its map rows, which are matched on companyID, as one Room relation result.
 * It converts to and from the API Company model. equals and hashCode compare only the company id,
 * so hasChanges is needed to compare content.
 */
package de.weldetia.zennolin.room.encrypted.entities

import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import de.weldetia.zennolin_api.model.company.Company
import kotlinx.parcelize.Parcelize

@Parcelize
data class FullCompany(
    @Embedded val company: Company_Room,

    @Relation(
        parentColumn = "companyID",
        entityColumn = "roleID",
        associateBy = Junction(CompanyRolesCrossRef::class)
    ) val roles: List<Role_Room>,

    @Relation(
        parentColumn = "companyID",
        entityColumn = "companyID"
    ) val companyMap: List<CompanyMap_Room>

) : Parcelable {

    val id: Long
        get() = company.id

    val name: String
        get() = company.name

    fun hasChanges(other: FullCompany): Boolean {
        // If this differs, we know we have changes.
        if (company != other.company) return true

        // If there are more roles it have changed or when a role get removed/added, they differ.
        if (roles.size != other.roles.size || !roles.containsAll(other.roles)) return true

        // Unlike roles, the map lists are compared in order, so the same entries in a different
        // order count as a change.
        if(companyMap != other.companyMap) return true

        return false
    }

    fun toCompany(): Company {
        return company.toCompany().apply {
            setRoles(this@FullCompany.roles.map { it.toRole() })
            setCustomMaps(this@FullCompany.companyMap.map { it.toCustomMap() })
        }
    }

    /**
     * Two snapshots of one company with different roles are equal here, so use hasChanges to
     * detect content differences.
     */
    override fun equals(other: Any?): Boolean {
        return other is FullCompany && this.id == other.id
    }

    override fun hashCode(): Int = 497 + id.toInt()

    companion object {
        @JvmStatic
        fun Company.fromCompany(): FullCompany {
            // The alias names the receiver inside the with blocks below, where each map row gets
            // this company's primitive id as its companyID.
            val company = this@fromCompany
            return FullCompany(
                company = with(Company_Room) { company.fromCompany() },
                roles = company.roles.map { with(Role_Room) { it.converted } },
                companyMap = company.customMaps.map { with(CompanyMap_Room) { it.toCompanyMapRoom(company.getIDPrimitive()) } }
            )
        }
    }
}
