/*
 * Adapts raw server JSON events into typed callbacks: each ServerJsonObject is converted to
 * objectClass and passed to the listener, and when the conversion yields null an error is logged
 * instead of calling the listener.
 */
package de.weldetia.zennolin_api.connection.socket.listeners

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.jalvirio.zennolin.stashlog.LogUtils

class ObjectEmitterListener<T>(private val objectClass: Class<T>, private val listener: (T) -> Unit) : ServerJsonEmitterListener {

    override fun onServerJsonObject(jsonObject: ServerJsonObject) {
        jsonObject.toObject(objectClass)?.let {
            listener(it)
        } ?: run {
            LogUtils.errorTag(
                ObjectEmitterListener::class.simpleName,
                "Did not receive a json with object %s from socket event. Args were: %s",
                objectClass.simpleName
            )
        }
    }
}
