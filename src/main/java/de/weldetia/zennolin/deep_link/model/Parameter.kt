package de.weldetia.zennolin.deep_link.model

import de.jalvirio.zennolin.stashlog.logInfo

/**
 *  Type Safety for Deep Link Parameter.
 *  The parameters part of a Deep Link.
 *  These store all necessary parameters the app needs for the given [Action]/[Target]-combination.
 *
 *  @see Action
 *  @see Target
 *  @see DeepLink
 */
enum class Parameter(val parameterString: String) {
    ID("id"),
    TOKEN("token"),
    EMAIL("email"),
    KEY("key"),
    CHAT_TYPE("chat_type"),

    AUTH_SECRET("auth_secret"),
    DEVICE_ID("device_id"),

    UNKNOWN("unknown");

    companion object {
        /**
         * Lookup table from the link string to the enum value, built once from all values.
         */
        private val map: MutableMap<String, Parameter> = HashMap()

        init {
            val parameters = Parameter.values()
            for (parameter in parameters) {
                map[parameter.parameterString] = parameter
            }
        }

        /**
         * Unmatched strings are logged and turned into UNKNOWN rather than throwing, so several
         * unmatched keys in one link map to the same UNKNOWN entry.
         */
        fun fromParameterString(parameterString: String): Parameter {
            val parameter = map[parameterString]
            parameter?.let { return it }

            logInfo("No enum value found for %s", parameterString)
            return UNKNOWN
        }
    }
}
