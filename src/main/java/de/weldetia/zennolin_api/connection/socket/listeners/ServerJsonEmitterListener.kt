package de.weldetia.zennolin_api.connection.socket.listeners

import de.weldetia.zennolin_api.customs.ServerJsonObject

import io.socket.emitter.Emitter

import org.json.JSONObject

interface ServerJsonEmitterListener : Emitter.Listener {

    override fun call(vararg args: Any?) {
        // Events whose first argument is not a JSONObject are dropped; the object is converted by
        // serializing and re-parsing it into a ServerJsonObject.
        val jsonObject = args.firstOrNull() as? JSONObject ?: return
        onServerJsonObject(ServerJsonObject(jsonObject.toString()))
    }

    /**
     * Die Methode wird beim empfangen von Objekten ausgelöst
     * @param jsonObject ServerJsonObject Ein erhaltenes JSONObject
     */
    fun onServerJsonObject(jsonObject: ServerJsonObject)
}
