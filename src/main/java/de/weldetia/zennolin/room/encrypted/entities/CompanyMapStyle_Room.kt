/*
 * Converts a map style between the API's CustomMapStyle and a parcelable value keyed by its path.
 * The path and name are the only fields copied either way.
 */
package de.weldetia.zennolin.room.encrypted.entities

import android.os.Parcelable
import androidx.room.PrimaryKey
import de.weldetia.zennolin_api.model.company.maps.CustomMapStyle
import kotlinx.parcelize.Parcelize

@Parcelize
data class CompanyMapStyle_Room(

    @PrimaryKey
    val path: String,

    val name: String,

) : Parcelable {

    /**
     * Builds the API object through its no-argument constructor, then sets the path and name on
     * it.
     */
    fun toCustomMapStyle(): CustomMapStyle {
        val style = CustomMapStyle()
        style.path = path
        style.name = name
        return style
    }

    companion object {
        @JvmStatic
        fun CustomMapStyle.toCompanyMapStyleRoom(): CompanyMapStyle_Room = CompanyMapStyle_Room(
            this.path,
            this.name,
        )
    }
}
