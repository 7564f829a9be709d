/*
 * Lists the kinds of object a change notification can concern and maps each wire string to its
 * constant, falling back to UNKNOWN.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.jalvirio.zennolin.stashlog.LogUtils
import kotlin.jvm.JvmStatic

enum class Type(@Suppress("MemberVisibilityCanBePrivate") val text: String) {
    CALL("call"),
    CHANNEL("channel"),
    CONVERSATION("conversation"),
    MESSAGE("message"),
    POLL("poll"),
    /**
     * The wire text is "userinfo", so findByKey("user") misses the map, logs an error and returns
     * UNKNOWN.
     */
    USER("userinfo"),
    EVENT("event"),
    FILE("file"),
    FOLDER("folder"),
    COMPANY_MEMBERSHIP("company_membership"),
    LIVE_LOCATION("live_location"),
    UNKNOWN("unknown");

    companion object {
        private val map = values().associateBy(Type::text)
        @JvmStatic
        fun findByKey(key: String): Type {
            return map.getOrElse(key) {
                LogUtils.errorTag(Type::class.java.simpleName, "%s not found in the keys map", key)
                UNKNOWN
            }
        }
    }
}
