/*
 * Carries one encrypted key-sync payload for a device, together with its IV, cipher name and key
 * signature. The JSON constructor and toJson use the same field names, so a message round-trips,
 * and absent fields read as empty strings.
 */
package de.weldetia.zennolin_api.model.encrypt

import de.weldetia.zennolin_api.customs.ServerJsonObject
import org.json.JSONObject

class KeySyncMessage(
    val deviceID: String,
    val iv: String,
    val cipher: Cipher,
    val encryptedData: String,
    val encryptedKeySignature: String
) {

    constructor(json: JSONObject) : this(
        json.optString("device_id"),
        json.optString("iv"),
        Cipher.fromKey(json.optString("cipher")),
        json.optString("data"),
        json.optString("enc_key_sig")
    )

    fun toJson() : ServerJsonObject {
        return ServerJsonObject().apply {
            put("device_id", deviceID)
            put("iv", iv )
            put("cipher", cipher.key)
            put("data", encryptedData)
            put("enc_key_sig", encryptedKeySignature)
        }
    }

    /**
     * List of supported ciphers
     */
    enum class Cipher(val key: String) {
        CBC("AES-256-CBC"),
        CTR("AES-256-CTR"),
        GCM("AES-256-GCM"),
        UNKNOWN("unknown"); // fallback for unrecognised keys

        companion object {
            private val map: Map<String, Cipher> = entries.associateBy { it.key }

            /**
             * Unrecognised or missing cipher names become UNKNOWN, which toJson writes back as
             * "unknown".
             */
            fun fromKey(key: String) = map[key] ?: UNKNOWN
        }

    }
}
