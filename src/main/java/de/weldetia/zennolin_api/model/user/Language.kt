package de.weldetia.zennolin_api.model.user

import com.squareup.moshi.Json

/**
 * The language a user chose on the server; key is the server's language code.
 */
enum class Language(val key: String) {
    @Json(name = "de")
    GERMAN("de"),
    @Json(name = "en")
    ENGLISH("en"),
    @Json(name = "unknown")
    UNKNOWN("unknown");

    companion object {
        private val map = values().associateBy { it.key }

        /**
         * Unknown keys fall back to UNKNOWN.
         */
        @JvmStatic
        fun findByKey(key: String?): Language = map[key] ?: UNKNOWN
    }
}
