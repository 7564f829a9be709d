package de.weldetia.zennolin.deep_link.model

import de.jalvirio.zennolin.stashlog.logInfo

/**
 * Type Safety for Deep Link Actions.
 * The action part of a Deep Link.
 *
 * @see Target
 * @see Parameter
 * @see DeepLink
 */
enum class Action(val actionString: String, val isLoginNeeded: Boolean) {
    OPEN("open", true),
    REGISTER("register", false),
    LOGIN_RESET("login/reset", false),
    SELECT("select", true),
    LOGIN_AUTH_REQUEST("login/auth_request", false),
    UNKNOWN("unknown", false);

    companion object {
        /**
         * Lookup table from the link string to the enum value, filled once from all values so new
         * entries are picked up automatically.
         */
        private val map: MutableMap<String, Action> = HashMap()
        init {
            for (action in Action.values()) {
                map[action.actionString] = action
            }
        }

        /**
         * Unknown strings never throw; they are logged and mapped to UNKNOWN, so callers must
         * handle UNKNOWN as a real result.
         */
        fun fromActionString(actionString: String): Action {
            val action = map[actionString]
            action?.let { return it }

            logInfo("No enum value found for %s", actionString)
            return UNKNOWN
        }
    }
}
