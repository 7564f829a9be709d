/*
 * Wraps a socket notification about a single User and reports type USER. Its Event enum maps the
 * wire strings for image, added-by-conversation and settings changes to constants, and any unknown
 * key is logged and resolved to UNKNOWN.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.user.User
import de.jalvirio.zennolin.stashlog.LogUtils
import kotlin.jvm.JvmStatic

class UserChanged(time: APIDate, event: ChangedEvent, user: User) : ObjectChanged<User>(time, event, user) {
    enum class Event(override var text: String) : ChangedEvent {
        IMAGE_CHANGED("image_changed"),
        ADDED_BY_CONVERSATION("added_by_conversation"),
        SETTINGS_CHANGED("settings_changed"),
        UNKNOWN("unknown");

        companion object {
            /**
             * The map is built once, when the companion object is initialised, and is keyed by
             * each entry's text.
             */
            private val map = Event.values().associateBy(Event::text)
            @JvmStatic
            fun findByKey(key: String): Event {
                return map.getOrElse(key) {
                    LogUtils.errorTag(Type::class.java.simpleName, "%s not found in the keys map", key)
                    UNKNOWN
                }
            }
        }
    }

    override val type: Type
        get() = Type.USER
}
