package de.weldetia.zennolin_api.model.company

import android.os.Parcelable

import androidx.annotation.Keep

import de.weldetia.zennolin_api.customs.ServerJsonObject

import java.io.Serializable

import kotlinx.parcelize.Parcelize

/**
 * Count of active and created Company User
 *
 * @property created created User count
 * @property active active User count
 * @constructor Create [CompanyUserCount] with json data from server.
 *
 * @param obj server json
 */
@Parcelize
data class CompanyUserCount(var created: Long,
							var active: Long) : Serializable, Parcelable {

	/**
	 * Create [CompanyUserCount] with json data from server.
	 */
	@Keep
	constructor(obj: ServerJsonObject) : this(
		obj.optLong("created"),
		obj.optLong("active")
	)
}
