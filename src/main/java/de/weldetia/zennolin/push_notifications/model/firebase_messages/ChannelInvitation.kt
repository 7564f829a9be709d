/*
 * Parses a channel-invitation payload, reading sender details from the nested "sender" object and
 * the channel id, name and company from the nested "channel" object. Each nested read falls back
 * to unsetLong() or an empty string when its nested object is absent. The invitation's own "id"
 * serves as its identity.
 */
package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.interfaces.Identifiable
import org.json.JSONException

class ChannelInvitation(jsonObject: ServerJsonObject) : Identifiable {

    private val invitationId: Long = jsonObject.optLong("id", unsetLong())
    /**
     * Joins first and last name when "sender" exists; without it the name comes from
     * StringUtils.getUserName(null).
     */
    val senderName: String = jsonObject.optJSONObject("sender")?.let {
        StringUtils.getFullName(
            it.optString("first_name"),
            it.optString("last_name")
        )
    } ?: StringUtils.getUserName(null)

    val senderId: Long = jsonObject.optJSONObject("sender")?.optLong("id") ?: unsetLong()
    val channelId: Long = jsonObject.optJSONObject("channel")?.optLong("id", unsetLong()) ?: unsetLong()
    val channelName: String = jsonObject.optJSONObject("channel")?.optString("name") ?: ""
    val channelCompanyId: Long = jsonObject.optJSONObject("channel")?.optLong("company", unsetLong()) ?: unsetLong()

    val text: String = jsonObject.optString("text")
    /**
     * Reads the same "id" key as invitationId, so it always equals id.
     */
    val referenceId: Long = jsonObject.optLong("id", unsetLong())

    @Throws(JSONException::class)
    constructor(jsonString: String) : this(ServerJsonObject(jsonString))

    override val id: Long get() {
        return invitationId
    }
}
