/*
 * Pairs a chat encryption key parsed from server JSON with the foreign user's id, public key,
 * socket id and key format, plus a chat type. Call unlock with a private key before getKeyValue to
 * read the decrypted key.
 */
package de.weldetia.zennolin_api.model.encrypt

import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.KeyFormat
import java.security.PrivateKey

open class MissingKey(val id: Long,
                      val key: ChatEncryptionKey?,
                      val userID: Long,
                      val userPublicKey: String,
                      val userSocketID: String,
                      val pubKeyFormat: KeyFormat,
                      val type: ChatType) {

    /**
     * Reads the foreign_* JSON fields. PEM is the default passed for the key format, and the
     * caller supplies the chat type.
     */
    @Keep
    constructor(obj: ServerJsonObject, type: ChatType) : this(
            obj.optLong("id"),
            obj.toObject(ChatEncryptionKey::class.java),
            obj.optLong("foreign_user_id"),
            obj.optString("foreign_public_key"),
            obj.optString("foreign_socket_id"),
            obj.optEnum("foreign_public_key_type", KeyFormat::class.java, KeyFormat.PEM) as KeyFormat,
            type
    )

    // Decrypts the key only if it is still encrypted; returns whether this call succeeded in decrypting it.
    fun unlock(privateKey: PrivateKey?): Boolean {
        val key = key
        // Skips null or already decrypted keys, so a false result does not mean the key is
        // unusable.
        if (key != null && !key.isDecrypted() && privateKey != null) {
            key.decryptWithPrivateKey(privateKey)
            return key.isDecrypted()
        }
        return false
    }

    /**
     * Returns null when no key is present.
     */
    fun getKeyValue(): String? = key?.getKeyString()
}
