package de.weldetia.zennolin_api.connection.socket.listeners

import io.socket.emitter.Emitter

import org.json.JSONObject

interface JsonEmitterListener : Emitter.Listener {

    /**
     * Only the first emitted argument is used; if it is missing or not a JSONObject, the event is
     * silently ignored.
     */
    override fun call(vararg args: Any?) {
        val jsonObject = args.firstOrNull() as? JSONObject ?: return
        onJsonObject(jsonObject)
    }

    /**
     * Die Methode wird beim empfangen von Objekten ausgelöst
     * @param jsonObject JSONObject Ein erhaltenes JSONObject
     */
    fun onJsonObject(jsonObject: JSONObject)
}
