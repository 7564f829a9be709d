package de.weldetia.zennolin_api.connection.socket

import de.weldetia.zennolin_api.customs.ServerJsonArray
import io.socket.parser.IOParser
import io.socket.parser.Packet
import io.socket.parser.Parser
import org.json.JSONArray

/**
 * Decodes socket.io packets like the default decoder, but hands on the event data as
 * [ServerJsonArray], so nested objects arrive as ServerJsonObjects.
 */
class ServerJsonDecoder : Parser.Decoder {
    private val decoder = IOParser.Decoder()

    override fun add(obj: String?) = decoder.add(obj)

    override fun add(obj: ByteArray?) = decoder.add(obj)

    override fun destroy() = decoder.destroy()

    override fun onDecoded(callback: Parser.Decoder.Callback?) {
        decoder.onDecoded { packet ->
            @Suppress("UNCHECKED_CAST")
            (packet as Packet<Any?>).let { p -> (p.data as? JSONArray)?.let { p.data = ServerJsonArray(it.toString()) } }
            callback?.call(packet)
        }
    }
}
