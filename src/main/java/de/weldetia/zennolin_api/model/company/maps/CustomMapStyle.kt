package de.weldetia.zennolin_api.model.company.maps

import androidx.annotation.Keep

import de.weldetia.zennolin_api.customs.ServerJsonObject

/**
 * Style of [CustomMap]
 *
 * @property path style path
 * @property name style name
 * @constructor Create [CustomMapStyle] with json data from server.
 *
 * @param jsonObject server json
 */
data class CustomMapStyle(var path: String = "",
						  var name: String = "") {
	/**
	 * Create [CustomMapStyle] with json data from server.
	 */
	@Keep
	constructor(jsonObject: ServerJsonObject?) : this() {
		// Null json keeps both fields as empty strings.
		if (jsonObject != null) {
			name = jsonObject.optString("name")
			path = jsonObject.optString("path")
		}
	}
}
