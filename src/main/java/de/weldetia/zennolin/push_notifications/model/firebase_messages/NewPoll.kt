/*
 * Wraps a Poll as an Identifiable push model. The constructors chain a JSON string to a
 * ServerJsonObject to a Poll, and the id is the poll's primitive id.
 */
package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.interfaces.Identifiable
import de.weldetia.zennolin_api.model.poll.Poll
import org.json.JSONException

class NewPoll(val poll: Poll) : Identifiable {
    constructor(jsonObject: ServerJsonObject) : this(Poll(jsonObject))

    @Throws(JSONException::class)
    constructor(jsonString: String) : this(ServerJsonObject(jsonString))

    override val id: Long get() {
        return poll.getIDPrimitive()
    }
}
