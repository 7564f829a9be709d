/*
 * Turns four id-to-string maps into two nested JSON objects, one for keys and one for signatures,
 * each split into "channels" and "conversations". All JSON is built once in the constructor, and
 * buildParams only attaches the finished objects as "keys" and "signatures". For example, channel
 * keys {5 -> "abc"} with no conversation keys give {"channels":{"5":"abc"},"conversations":{}}.
 */
package de.weldetia.zennolin_api.params.encrypt

import de.weldetia.zennolin_api.params.base.ConnectionData
import de.jalvirio.zennolin.stashlog.logExceptionAsError
import org.json.JSONException
import org.json.JSONObject

/**
 * Parameter data for setting all chat keys
 *
 * @property keysJson keys to save, grouped into channels and conversations
 * @property signaturesJson signatures of the keys to save, grouped into channels and conversations
 */
class SetAllChatKeysData(
    channelKeys: Map<Long, String>,
    conversationKeys: Map<Long, String>,
    channelSignatures: Map<Long, String>,
    conversationSignatures: Map<Long, String>,
) : ConnectionData() {
    private val keysJson = JSONObject()
    private val signaturesJson = JSONObject()

    /**
     * A JSONException is only logged, so construction still succeeds, but the failing put and any
     * after it in this block are then missing from the output.
     */
    init {
        val channelKeysJson = JSONObject()
        val conversationKeysJson = JSONObject()

        fillJsonObject(channelKeysJson, channelKeys)
        fillJsonObject(conversationKeysJson, conversationKeys)

        val channelSignaturesJson = JSONObject()
        val conversationSignaturesJson = JSONObject()

        fillJsonObject(channelSignaturesJson, channelSignatures)
        fillJsonObject(conversationSignaturesJson, conversationSignatures)

        try {
            keysJson.put("channels", channelKeysJson)
            keysJson.put("conversations", conversationKeysJson)
            signaturesJson.put("channels", channelSignaturesJson)
            signaturesJson.put("conversations", conversationSignaturesJson)
        } catch (e: JSONException) {
            e.logExceptionAsError(this, "SetAllChatKeysData")
        }
    }

    /**
     * Ids become object names through toString, since JSON names are strings; an entry that fails
     * is logged and skipped while the remaining entries are still added.
     */
    private fun fillJsonObject(jsonObject: JSONObject, keysMap: Map<Long, String>) {
        keysMap.forEach { (typeId, key) ->
            try {
                jsonObject.put(typeId.toString(), key)
            } catch (e: JSONException) {
                e.logExceptionAsError(this, "fillJsonObject")
            }
        }
    }

    override fun buildParams() = super.buildParams()
        .putJsonObject("keys", keysJson)
        .putJsonObject("signatures", signaturesJson)
}
