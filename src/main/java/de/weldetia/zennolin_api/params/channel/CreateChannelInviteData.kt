/*
 * Builds channel invite parameters for users given either as a set of plain IDs or as a list of
 * key pairs. Each constructor fills one of the two and leaves the other null. buildParams
 * serializes whichever is present into a JSON array under "users" and adds the invite text.
 */
package de.weldetia.zennolin_api.params.channel

import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import org.json.JSONArray

class CreateChannelInviteData : ChannelData {
    private val userIDs: Set<Long>?
    private val userKeyPairs: List<UserKeyPair>?
    private val text: String

    /**
     * Creates Invite for Channel and users without keys
     */
    constructor(channelID: Long, userIDs: Set<Long>, text: String) : super(channelID) {
        this.text = text
        this.userIDs = userIDs
        userKeyPairs = null
    }

    /**
     * Creates Invite for Channel and users with keys
     */
    constructor(channelID: Long, userKeyPairs: List<UserKeyPair>, text: String) : super(channelID) {
        this.text = text
        userIDs = null
        this.userKeyPairs = userKeyPairs
    }

    private fun idsToJson(ids: Set<Long>): String {
        val json = JSONArray()
        for (id in ids) {
            json.put(id)
        }
        return json.toString()
    }

    private fun keyPairsToJson(userKeyPairs: List<UserKeyPair>): String {
        val json = JSONArray()
        for (pair in userKeyPairs) {
            // A pair whose toJsonObject returns null is skipped, so the array can hold fewer
            // entries than the list.
            val jsonObject = pair.toJsonObject() ?: continue
            json.put(jsonObject)
        }
        return json.toString()
    }

    /**
     * Plain IDs are checked first. The empty string is reached only if both are null, which
     * neither constructor produces.
     */
    private val usersJson: String
        get() = if (userIDs != null) {
            idsToJson(userIDs)
        } else if (userKeyPairs != null) {
            keyPairsToJson(userKeyPairs)
        } else ""
    /**
     * For key pairs, the IDs are taken from each pair's userID in list order.
     */
    val userIds: List<Long?>
        get() = if (userIDs != null) {
            userIDs.toList()
        } else {
            userKeyPairs?.map(UserKeyPair::userID) ?: emptyList()
        }

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .put("users", usersJson)
            .put("text", text)
    }
}
