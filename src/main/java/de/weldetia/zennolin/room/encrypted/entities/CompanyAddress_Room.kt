/*
 * Converts a company address between the API model and a parcelable local copy with the same four
 * string fields. Both directions pass the fields by position, in the order street, zipcode, city,
 * countryCode, so that order must match in both constructors.
 */
package de.weldetia.zennolin.room.encrypted.entities

import android.os.Parcelable
import de.weldetia.zennolin_api.model.company.CompanyAddress
import kotlinx.parcelize.Parcelize

@Parcelize
data class CompanyAddress_Room(

    var street: String,

    var zipcode: String,

    var city: String,

    var countryCode: String

) : Parcelable {

    /**
     * The no-argument constructor yields an address whose four fields are all empty strings.
     */
    constructor() : this("", "", "", "")

    fun toCompanyAddress(): CompanyAddress = CompanyAddress(
        street,
        zipcode,
        city,
        countryCode
    )

    companion object {
        // Being in the companion, this extension is reachable from Java as a static method that
        // takes the CompanyAddress as its argument.
        @JvmStatic
        fun CompanyAddress.toCompanyAddressRoom(): CompanyAddress_Room = CompanyAddress_Room(
            this.street,
            this.zipcode,
            this.city,
            this.countryCode
        )
    }

}
