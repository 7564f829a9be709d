/*
 * Adapts a lambda to ServerJsonArrayEmitterListener so SocketConn can register short closures;
 * each received ServerJsonArray goes straight to the lambda.
 */
package de.weldetia.zennolin_api.connection.socket

import de.weldetia.zennolin_api.connection.socket.listeners.ServerJsonArrayEmitterListener
import de.weldetia.zennolin_api.customs.ServerJsonArray

internal class ServerJsonArrayListenerAdapter(
    private val listener: (ServerJsonArray) -> Unit
) : ServerJsonArrayEmitterListener {
    override fun onServerJsonArray(array: ServerJsonArray) = listener(array)
}
