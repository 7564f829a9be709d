/*
 * Wraps a plain lambda as a JsonEmitterListener and passes each received JSONObject to it
 * unchanged.
 */
package de.weldetia.zennolin_api.connection.socket

import de.weldetia.zennolin_api.connection.socket.listeners.JsonEmitterListener
import org.json.JSONObject

internal class JsonListenerAdapter(
    private val listener: (JSONObject) -> Unit
) : JsonEmitterListener {
    override fun onJsonObject(obj: JSONObject) = listener(obj)
}
