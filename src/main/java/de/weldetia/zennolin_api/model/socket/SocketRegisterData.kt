/*
 * Builds the socket registration payload from three identifiers, which default to the APIConfig
 * values when an instance is created.
 */
package de.weldetia.zennolin_api.model.socket

import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.jalvirio.zennolin.stashlog.LogUtils
import org.json.JSONException

data class SocketRegisterData(
    private val socketID: String = APIConfig.socketId,
    private val deviceID: String = APIConfig.deviceId,
    private val clientID: String = APIConfig.clientId
) {
    fun toJson() = ServerJsonObject().also {
        // A JSONException is logged and not rethrown, so the caller still gets the object,
        // possibly without the keys after the failing put.
        try {
            it.put("hidden_id", socketID)
            it.put("device_id", deviceID)
            it.put("client_key", clientID)
        } catch (e: JSONException) {
            LogUtils.errorTagWithThrowable(ServerJsonObject::class.simpleName, "toJson()", e)
        }
    }
}
