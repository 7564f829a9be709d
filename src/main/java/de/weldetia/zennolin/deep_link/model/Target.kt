/*
 * Lists the targets a deep link can point at, each tied to its string form; fromTargetString looks
 * a string up in a map built once from all values and falls back to NO_TARGET with a log entry
 * when nothing matches.
 */
package de.weldetia.zennolin.deep_link.model

import de.jalvirio.zennolin.stashlog.logInfo

/**
 * Type Safety for Deep Link Targets.
 * The target part of a Deep Link.
 *
 * @see Action
 * @see Parameter
 * @see DeepLink
 */
enum class Target(val targetString: String) {
    CHANNEL("channel"),
    CONVERSATION("conversation"),
    CONTACT("contact"),
    SETTINGS("settings"),
    CHAT_INFO("chat_info"),

    CHANNELS("channels"),
    CONVERSATIONS("conversations"),
    CONTACTS("contacts"),
    FILES("files"),
    NOTIFICATIONS("notifications"),
    CALENDAR("calendar"),
    POLLS("polls"),

    NO_TARGET("no_target");

    companion object {
        private val map: MutableMap<String, Target> = HashMap()

        init {
            val targets = Target.values()
            for (target in targets) {
                map[target.targetString] = target
            }
        }

        /**
         * Matching is exact, so "Channel" yields NO_TARGET.
         */
        fun fromTargetString(targetString: String): Target {
            map[targetString]?.let { return it }

            logInfo("No enum value found for %s", targetString)
            return NO_TARGET
        }
    }
}
