package de.weldetia.zennolin_api.model.company

import android.os.Parcelable

import androidx.annotation.Keep

import de.weldetia.zennolin_api.customs.ServerJsonObject

import kotlinx.parcelize.Parcelize

/**
 * Address of the Company
 *
 * @property street street
 * @property zipcode zipcode
 * @property city city
 * @property countryCode countryCode
 * @constructor Create a [CompanyAddress] with json data from server.
 *
 * @param obj server json
 */
@Parcelize
data class CompanyAddress(var street: String,
						  var zipcode: String,
						  var city: String,
						  var countryCode: String) : Parcelable {
	/**
	 * Create a [CompanyAddress] with json data from server.
	 */
	@Keep
	constructor(obj: ServerJsonObject) : this(
		obj.optString("street"),
		obj.optString("zipcode"),
		obj.optString("city"),
		obj.optString("country_code")
	)
}
