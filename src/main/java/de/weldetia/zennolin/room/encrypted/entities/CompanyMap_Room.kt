/*
 * Stores one company's custom map as a row of COMPANY_MAPS, keyed by the map id, with its styles
 * carried inline as a list. Converting from the API model needs the owning company's id from the
 * caller, and each style is converted element by element in both directions.
 */
package de.weldetia.zennolin.room.encrypted.entities

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.weldetia.zennolin.room.encrypted.entities.CompanyMapStyle_Room.Companion.toCompanyMapStyleRoom
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.company.maps.CustomMap
import de.weldetia.zennolin_api.model.company.maps.MapType
import kotlinx.parcelize.Parcelize

@Entity(tableName = "COMPANY_MAPS")
@Parcelize
data class CompanyMap_Room(

    @PrimaryKey
    val id: Long,

    val companyID: Long,

    val server: String,

    val protocol: String,

    val type: MapType,

    val added: APIDate,

    val styles: List<CompanyMapStyle_Room>

) : RoomEntity<Long>, Parcelable {
    /**
     * Exposes the map id as the key that RoomEntity requires.
     */
    override val primaryKey: Long
        get() = id

    /**
     * companyID is not written onto the returned CustomMap, so it exists only in the row.
     */
    fun toCustomMap(): CustomMap {
        val customMap = CustomMap()
        customMap.id = id
        customMap.server = server
        customMap.protocol = protocol
        customMap.type = type
        customMap.added = added
        customMap.styles = styles.map { it.toCustomMapStyle() }
        return customMap
    }

    companion object {
        /**
         * The API map carries no company id, so the caller supplies it: map 7 converted for
         * company 3 gives a row with id 7 and companyID 3.
         */
        @JvmStatic
        fun CustomMap.toCompanyMapRoom(companyID: Long): CompanyMap_Room = CompanyMap_Room(
                this.id,
                companyID,
                this.server,
                this.protocol,
                this.type,
                this.added,
                this.styles.map { it.toCompanyMapStyleRoom() }
        )
    }
}
