package de.weldetia.zennolin_api.model.company.maps

import androidx.annotation.Keep

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject

/**
 * Object containing the information of a custom map
 *
 * @property id id
 * @property server server-url
 * @property protocol protocol
 * @property type MapType type
 * @property added date of adding
 * @property styles list of [CustomMapStyle] for this map
 * @constructor Create [CustomMap] with json data from server.
 *
 * @param jsonObject server json
 */
data class CustomMap(
	var id: Long = -1,
	var server: String = "",
	var protocol: String = "",
	var type: MapType = MapType.UNKNOWN,
	var added: APIDate = APIDate(),
	var styles: List<CustomMapStyle> = emptyList()
) {

	/**
	 * Null json yields the defaults: id -1, empty strings, UNKNOWN type, a fresh APIDate and no
	 * styles.
	 */
	@Keep
	constructor(jsonObject: ServerJsonObject?) : this() {
		if (jsonObject != null) {
			// -1 marks a missing id, matching the no-arg default.
			id = jsonObject.optLong("id", -1)
			server = jsonObject.optString("server")
			protocol = jsonObject.optString("protocol")
			// An absent or unlisted type string maps to UNKNOWN rather than failing.
			type = MapType.findByKey(jsonObject.optString("type"))
			added = jsonObject.optAPIDate("added") ?: APIDate()
			// Null from optList falls back to an empty list, so styles is never null.
			styles = jsonObject.optArrayList("styles", ArrayList<CustomMapStyle>(), CustomMapStyle::class.java) ?: listOf()
		}
	}
}
