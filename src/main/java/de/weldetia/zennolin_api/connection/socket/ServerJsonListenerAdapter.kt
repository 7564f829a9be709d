/*
 * Adapts a lambda to ServerJsonEmitterListener and passes every received ServerJsonObject directly
 * to it, so callers can register closures.
 */
package de.weldetia.zennolin_api.connection.socket

import de.weldetia.zennolin_api.connection.socket.listeners.ServerJsonEmitterListener
import de.weldetia.zennolin_api.customs.ServerJsonObject

internal class ServerJsonListenerAdapter(
    private val listener: (ServerJsonObject) -> Unit
) : ServerJsonEmitterListener {
    override fun onServerJsonObject(obj: ServerJsonObject) = listener(obj)
}
