/*
 * Holds a socket notification that carries a list of Users and also reports type USER. Type alone
 * therefore does not tell it apart from UserChanged; the model's List type does.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.user.User
import de.jalvirio.zennolin.stashlog.LogUtils

class UsersChanged(time: APIDate, event: ChangedEvent, users: List<User>) : ObjectChanged<List<User>>(time, event, users) {
    enum class Event(override var text: String) : ChangedEvent {
        IMAGE_CHANGED("image_changed"),
        ADDED_BY_CONVERSATION("added_by_conversation"),
        UNKNOWN("unknown");

        companion object {
            private val map = Event.values().associateBy(Event::text)
            fun lookupByKey(key: String): Event {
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
