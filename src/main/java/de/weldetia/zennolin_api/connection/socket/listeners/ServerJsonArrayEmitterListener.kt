package de.weldetia.zennolin_api.connection.socket.listeners

import de.weldetia.zennolin_api.customs.ServerJsonArray

import io.socket.emitter.Emitter

import org.json.JSONArray

interface ServerJsonArrayEmitterListener : Emitter.Listener {

    override fun call(vararg args: Any?) {
        // Events whose first argument is not a JSONArray are dropped; the array is re-parsed from
        // its text into a ServerJsonArray.
        val jsonArray = args.firstOrNull() as? JSONArray ?: return
        onServerJsonArray(ServerJsonArray(jsonArray.toString()))
    }

    /**
     * Die Methode wird beim empfangen von Arrays ausgelöst
     * @param array ServerJsonArray Ein erhaltenes JSONArray
     */
    fun onServerJsonArray(array: ServerJsonArray)
}
