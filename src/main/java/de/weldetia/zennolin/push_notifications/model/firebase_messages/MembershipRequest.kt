/*
 * Parses a membership-request payload into an optional Channel and a user, each read as a nested
 * object of the given type.
 */
package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.interfaces.Identifiable
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.User
import org.json.JSONException

class MembershipRequest(jsonObject: ServerJsonObject) : Identifiable {

    val channel: Channel? = jsonObject.optObject("channel", Channel::class.java)
    /**
     * When "user" cannot be read as a User, UserRepository.getUserOrDummy() supplies one, so user
     * is never null and id always has a fallback.
     */
    val user: IUser = jsonObject.optObject("user", User::class.java) ?: UserRepository.getUserOrDummy()

    @Throws(JSONException::class)
    constructor(jsonString: String) : this(ServerJsonObject(jsonString))

    /**
     * Uses the channel id when a channel was parsed, otherwise the user's id.
     */
    override val id: Long get() {
        return channel?.getIDPrimitive() ?: user.id
    }
}
