/*
 * Wraps a voip Call as an Identifiable push model. The constructors chain a JSON string to a
 * ServerJsonObject to a Call, and the id is the call's primitive id.
 */
package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.interfaces.Identifiable
import de.weldetia.zennolin_api.model.voip.Call
import org.json.JSONException

class PushVoipCall(val call: Call) : Identifiable {
    constructor(jsonObject: ServerJsonObject) : this(Call(jsonObject))

    @Throws(JSONException::class)
    constructor(jsonString: String) : this(ServerJsonObject(jsonString))

    override val id: Long get() {
        return call.getIDPrimitive()
    }
}
