/*
 * Maps server setting strings such as "default_on" to enum constants. Moshi decodes them through
 * @Json, and findByKey looks them up by hand. isEnabled then reduces each constant to an on or off
 * flag.
 */
package de.weldetia.zennolin_api.model.enums

import android.util.Log
import com.squareup.moshi.Json

enum class SettingValues(val typeID: String) {
    @Json(name = "default_off")
    DEFAULT_OFF("default_off"),
    @Json(name = "default_on")
    DEFAULT_ON("default_on"),
    @Json(name = "required")
    REQUIRED("required"),
    @Json(name = "unknown")
    UNKNOWN("unknown"),
    @Json(name = "off")
    OFF("off");

    companion object {

        private val TAG = javaClass.simpleName

        // Unknown keys fall back to UNKNOWN
        @JvmStatic
        fun findByKey(values: String): SettingValues {
            return map[values] ?: run {
                Log.w(TAG, "findByKey: SettingValue is UNKNOWN")
                UNKNOWN
            }
        }

        /**
         * Built from each constant's typeID, so findByKey("required") returns REQUIRED; keys match
         * case-sensitively, so "Required" falls back to UNKNOWN.
         */
        private var map = SettingValues.values().associateBy { it.typeID }
    }

    fun isEnabled(): Boolean {
        // UNKNOWN counts as disabled, so an unrecognized server value never turns a setting on.
        return when(this) {
            OFF, UNKNOWN, DEFAULT_OFF -> false
            DEFAULT_ON, REQUIRED -> true
        }
    }
}
