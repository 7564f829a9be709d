/*
 * Turns a socket id and message hash into a ServerJsonObject under the keys hidden_id and
 * message_hash.
 */
package de.weldetia.zennolin_api.model.socket

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.jalvirio.zennolin.stashlog.LogUtils
import org.json.JSONException

data class AcknowledgeData(private val socketID: String, private val hash: String) {

    fun toJsonObject(): ServerJsonObject {
        val obj = ServerJsonObject()
        try {
            obj.put("hidden_id", socketID)
            obj.put("message_hash", hash)
        } catch (ex: JSONException) {
            // A JSONException is only logged, so the caller still gets an object, possibly missing
            // one or both keys.
            LogUtils.errorTag(ServerJsonObject::class.simpleName, ex.toString())
        }
        return obj
    }
}
