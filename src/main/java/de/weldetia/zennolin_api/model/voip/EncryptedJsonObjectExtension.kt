/*
 * Writes an EncryptedJsonObject back to server JSON under the same "ciphertext" and "iv" keys its
 * constructor reads.
 */
package de.weldetia.zennolin_api.model.voip

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.jalvirio.zennolin.stashlog.LogUtils
import org.json.JSONException

fun EncryptedJsonObject.toServerJsonObject(): ServerJsonObject {
    val data = ServerJsonObject()
    try {
        data.put("ciphertext", this.cipherText)
        data.put("iv", this.iv)
    } catch (e: JSONException) {
        // A failing put is only logged; the object, possibly missing a key, is still returned.
        LogUtils.errorTagWithThrowable(RTCSignal.TAG, "Failed to convert EncryptedJsonObject data to json", e)
    }
    return data
}
