package de.weldetia.zennolin_api.model.user

import com.squareup.moshi.Json

/**
 * Whether a company asks its users to validate their email address; type is the server's key.
 */
enum class EmailValidation(val type: String) {
    @Json(name = "optional")
    OPTIONAL("optional"),
    @Json(name = "required")
    REQUIRED("required"),
    @Json(name = "deactivated")
    DEACTIVATED("deactivated");

    companion object {
        private val map = values().associateBy { it.type }

        /**
         * Unknown keys fall back to OPTIONAL.
         */
        @JvmStatic
        fun findByKey(key: String?): EmailValidation = map[key] ?: OPTIONAL
    }
}
