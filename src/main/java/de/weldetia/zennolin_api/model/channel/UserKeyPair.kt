/*
 * Pairs a user ID with that user's encrypted key, signature and expiry, and writes them as JSON.
 * Line breaks are removed from the key at construction.
 */
package de.weldetia.zennolin_api.model.channel

import de.jalvirio.zennolin.stashlog.logErrorWithException
import org.json.JSONException
import org.json.JSONObject

/**
 * Defines the user a key is shared with.
 */
class UserKeyPair @JvmOverloads constructor(
    val userID: Long,
    encryptedKey: String = "",
    val signature: String = "",
    val expiryTimestamp: Long = -1L
) {
    // Line breaks are stripped from the key.
    val encryptedKey: String = encryptedKey.replace("\n", "")

    /**
     * Writes the ID as a string and adds key, signature or expiry only when set, so ID 5 alone
     * gives {"id":"5"}. Returns null on JSONException.
     */
    fun toJsonObject(): JSONObject? {
        return try {

            JSONObject().apply {
                put("id", userID.toString())

                if (encryptedKey.isNotEmpty()) {
                    put("key", encryptedKey)
                }

                if (signature.isNotEmpty()) {
                    put("signature", signature)
                }

                if (expiryTimestamp != -1L) {
                    put("expiry", expiryTimestamp)
                }

            }
        } catch (e: JSONException) {
            logErrorWithException(
                "getJsonObject exception",
                e
            )
            null
        }
    }


    /**
     * Returns an empty string when toJsonObject returns null.
     */
    fun toJsonString(): String {
        val json = toJsonObject()
        return json?.toString() ?: ""
    }

}
