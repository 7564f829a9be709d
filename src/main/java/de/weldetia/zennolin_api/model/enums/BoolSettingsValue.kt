/*
 * Maps boolean setting strings to constants whose Moshi names match their typeID. findByKey looks
 * a raw string up in a typeID map and falls back to UNKNOWN with a warning, and isEnabled treats
 * UNKNOWN the same as off.
 */
package de.weldetia.zennolin_api.model.enums

import android.util.Log
import com.squareup.moshi.Json

/**
 * enum of all possible options of boolean settings
 * @property typeID: `String` value of enum
 */
enum class BoolSettingsValue(val typeID: String) {
    @Json(name = "on")
    ON(typeID = "on"),
    @Json(name = "off")
    OFF(typeID = "off"),
    @Json(name = "unknown")
    UNKNOWN(typeID = "unknown");

    val isEnabled get() = when (this) {
        ON -> true
        OFF, UNKNOWN -> false
    }

    companion object {

        val TAG = this::class.java.simpleName

        /**
         * Keys are matched exactly, so "ON" finds no entry and yields UNKNOWN.
         */
        private var map: Map<String, BoolSettingsValue> = values().associateBy { it.typeID }

        @JvmStatic
        fun findByKey(values: String): BoolSettingsValue {
            return map[values] ?: UNKNOWN.also {
                Log.w(TAG, "findByKey: BoolSettingsValue is UNKNOWN")
            }
        }
    }
}
