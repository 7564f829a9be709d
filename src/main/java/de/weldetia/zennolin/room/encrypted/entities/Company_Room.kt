/*
 * Stores a company as a row of the Companies table in Room and converts between that row and the
 * API Company model. fromCompany builds a row from a Company, and toCompany rebuilds a Company
 * from the stored fields. Settings and address are embedded as prefixed columns of the same row.
 * The class is Parcelable, so rows can be passed between Android components.
 */
package de.weldetia.zennolin.room.encrypted.entities

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.weldetia.zennolin.other.extensions.toBooleanOrNull
import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.CanBeUnset
import de.weldetia.zennolin_api.interfaces.CompanyImageModel
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.model.company.CompanySettings
import de.weldetia.zennolin_api.model.company.CompanyUserCount
import de.weldetia.zennolin_api.model.enums.CompanyFeature
import de.weldetia.zennolin_api.model.enums.MarketplaceModule
import kotlin.jvm.JvmStatic
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(
    tableName = "Companies"
)
data class Company_Room(
    @PrimaryKey
    @ColumnInfo(name = "companyID")
    val id: Long,
    val name: String,
    @CanBeUnset
    @ColumnInfo(name = "company_quota")
    val quota: Long,
    @CanBeUnset
    val maxUsers: Int,
    val created: APIDate?,
    val deleted: APIDate?,
    val onlinePayment: Boolean?,
    val freemium: Boolean?,
    val logo: String,
    val logoURL: String,
    @CanBeUnset
    val userCount: Long,
    @CanBeUnset
    val createdUserCount: Long,
    val features: List<CompanyFeature>?,
    val marketplaceModules: List<MarketplaceModule>?,
    val provider: String?,
    @Embedded(prefix = "settings")
    val settings: CompanySettings?,
    val domains: List<String>?,
    val domain: String?,
    val isProtected: Boolean?,
    @Embedded(prefix = "address") val address: CompanyAddress_Room,
    val deactivated: APIDate?,
    val permission: List<String>?,
    val timeJoined: APIDate?,
    val membershipExpiry: APIDate?,
    @CanBeUnset
    val unreadMessages: Int
) : RoomEntity<Long>, Parcelable, CompanyImageModel {

    /**
     * The interface keys companyId and primaryKey both resolve to the companyID column, and
     * imageUrl resolves to logoURL.
     */
    override val companyId: Long
        get() = id

    override val primaryKey: Long
        get() = id

    override val imageUrl: String
        get() = logoURL


    fun isEqualTo(other: Company_Room): Boolean {
        // Data class equality compares every constructor property, so two rows differ if any
        // stored field differs, including the contents of the lists.
        return this == other
    }

    fun toCompany(): Company {
        return Company().also {
            it.id = id
            it.name = name
            it.logo = logo
            it.logoUrl = logoURL
            it.provider = provider
            it.domain = domain
            it.domains = domains
            // CompanyUserCount takes createdUserCount first and userCount second. fromCompany
            // fills userCount from activeUserCount and createdUserCount from totalUserCount.
            it.userCount = CompanyUserCount(createdUserCount, userCount)
            it.maxUsers = maxUsers
            it.quota = quota
            // The nullable Boolean flags are turned into the API's byte form with toByteValue, and
            // fromCompany reverses this with toBooleanOrNull.
            it.onlinePayment = onlinePayment.toByteValue()
            it.freemium = freemium.toByteValue()
            it.protectionState = isProtected.toByteValue()
            it.settings = settings
            // Each list becomes a HashSet, so duplicates are dropped and order is lost. A null
            // list stays null.
            it.features = features?.let { HashSet(it) }
            it.marketplaceModules = marketplaceModules?.let { HashSet(it) }
            it.created = created
            it.deleted = deleted
            it.address = address.toCompanyAddress()
            it.permissions = permission?.let{ HashSet(it) }
            it.timeJoined=timeJoined
            it.membershipExpiry=membershipExpiry
            it.deactivated=deactivated
            it.unreadMessages=unreadMessages
            // Roles and custom maps have no columns in this entity, so the rebuilt Company has
            // them set to null.
            it.setRoles(null)
            it.setCustomMaps(null)
        }
    }

    companion object {
        @JvmStatic
        fun Company.fromCompany(): Company_Room {
            // Arguments are positional, so reordering the constructor parameters would silently
            // shift values between same-typed fields such as the Long counts. A null address is
            // stored as a default CompanyAddress_Room because the embedded address property is
            // non-null.
            return Company_Room(
                getIDPrimitive(),
                name,
                quota,
                maxUsers,
                created,
                deleted,
                onlinePayment.toBooleanOrNull(),
                freemium.toBooleanOrNull(),
                logo,
                logoUrl,
                activeUserCount,
                totalUserCount,
                features.toList(),
                marketplaceModules.toList(),
                provider,
                settings,
                domains,
                domain,
                protectionState.toBooleanOrNull(),
                address?.let { with(CompanyAddress_Room) { it.toCompanyAddressRoom() } } ?: CompanyAddress_Room(),
                deactivated,
                permissions?.toList(),
                timeJoined,
                membershipExpiry,
                unreadMessages
            )
        }
    }
}
