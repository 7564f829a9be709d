/*
 * Maps lowercase type strings to activity object kinds so callers can look a kind up by string.
 */
package de.weldetia.zennolin_api.model.messages

enum class ActivityObjectType(val type: String) {
    CALL("call"),
    EVENT("event"),
    POLL("poll");

    companion object {
        private val map: Map<String, ActivityObjectType> by lazy { entries.associateBy { it.type }}

        /**
         * Returns null for a null or unmatched string.
         */
        fun findByType(type: String?): ActivityObjectType? = map[type]
    }
}
