package de.weldetia.zennolin_api.model.auth

/**
 * How a login request was answered, as the socket reports it in "action".
 */
enum class VerifiedAction(val key: String) {
    ACCEPTED("accepted"),
    DENIED("denied"),
    CANCELLED("cancelled"),
    UNKNOWN("unknown");

    companion object {
        private val map = values().associateBy { it.key }

        /**
         * Unknown keys give UNKNOWN.
         */
        @JvmStatic
        fun findByKey(key: String?): VerifiedAction = map[key] ?: UNKNOWN
    }
}
