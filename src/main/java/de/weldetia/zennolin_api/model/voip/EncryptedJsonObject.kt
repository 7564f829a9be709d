/*
 * Holds a ciphertext and IV pair, built directly or read from the "ciphertext" and "iv" fields of
 * server JSON.
 */
package de.weldetia.zennolin_api.model.voip

import de.weldetia.zennolin_api.customs.ServerJsonObject

class EncryptedJsonObject(val cipherText: String, val iv: String) {
    constructor(jsonObject: ServerJsonObject) : this(
        jsonObject.optString("ciphertext"),
        jsonObject.optString("iv")
    )
}
