/*
 * Resolves a server map-type string to a MapType constant through a lookup table built once from
 * each constant's type string.
 */
package de.weldetia.zennolin_api.model.company.maps

import android.util.Log

/**
 * Type of the Map
 */
enum class MapType(val type: String) {
	TILE("tile"),
	WMS("wms"),
	UNKNOWN("unknown");

	companion object {
		val TAG: String = javaClass.simpleName

		private val map = mutableMapOf<String, MapType>()

		init {
			for (it in values()) {
				map[it.type] = it
			}
		}

		@JvmStatic
		fun findByKey(type: String): MapType {
			// Matching is exact and case-sensitive, so "TILE" falls back to UNKNOWN and logs a
			// warning.
			return map[type] ?: UNKNOWN.also {
				Log.w(TAG, "findByKey: $type not found.")

			}
		}
	}
}
