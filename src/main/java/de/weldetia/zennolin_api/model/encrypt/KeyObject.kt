/*
 * Models key payloads exchanged as JSON, each tagged with a "type" string that selects its
 * subclass. The enum maps that string both ways: writing uses key, and reading uses fromKey, which
 * turns unknown or missing types into UNKNOWN. fromJson reads the tag and hands the whole object
 * to the matching subclass constructor. Each subclass's toJson starts from the base output and
 * adds its own fields, so serialising and parsing share the same key names.
 */
package de.weldetia.zennolin_api.model.encrypt

import androidx.annotation.Keep
import com.nimbusds.jose.jwk.RSAKey
import de.weldetia.zennolin_api.customs.ServerJsonObject
import java.security.interfaces.RSAPrivateKey
import org.json.JSONObject

abstract class KeyObject(val type: MessageTypeKey) {

    /**
     * Lets subclasses build from JSON; an absent type reads as an empty string and resolves to
     * UNKNOWN.
     */
    @Keep
    constructor(jsonObject: JSONObject) : this(MessageTypeKey.fromKey(jsonObject.optString("type")))

    open fun toJson(): JSONObject {
        val json = ServerJsonObject()
        json.put("type", type.key)
        return json
    }

    fun toJsonString() = toJson().toString()

    data class MegolmKeyObject(private val megolmData: Any) : KeyObject(MessageTypeKey.MEGOLM_KEY) {

        @Keep
        constructor(jsonObject: JSONObject) : this(jsonObject.opt("megolm-data") as Any)

        override fun toJson(): JSONObject {
            return super.toJson().put("megolm-data", megolmData)
        }

        fun peekMegolmData(): Any {
            return megolmData
        }
    }

    data class UserPrivateKeyObject(
        private val encryptionKey: String,
        private val signingKey: String
    ) : KeyObject(MessageTypeKey.USER_PRIVATE_KEY) {

        @Keep
        constructor(jsonObject: JSONObject) : this(
            jsonObject.optString("enc_key"),
            jsonObject.optString("signing_key")
        )

        override fun toJson(): JSONObject {
            return super.toJson()
                .put("enc_key", encryptionKey)
                .put("signing_key", signingKey)
        }

        fun getEncryptionKeyText() = encryptionKey
        fun getSigningKeyText() = signingKey

        /**
         * Parses the stored text as a JWK, and a blank string gives null instead of a parse error.
         */
        fun getEncryptionPrivateKey(): RSAPrivateKey? {
            return if (encryptionKey.isBlank()) null else RSAKey.parse(encryptionKey).toRSAPrivateKey()
        }

        fun getSigningPrivateKey(): RSAPrivateKey? {
            return if (signingKey.isBlank()) null else RSAKey.parse(signingKey).toRSAPrivateKey()
        }
    }

    enum class MessageTypeKey(val key: String) {
        USER_PRIVATE_KEY("user-private-key"),
        MEGOLM_KEY("megolm-key"),
        UNKNOWN("unknown");

        companion object {
            private val map: Map<String, MessageTypeKey> = entries.associateBy { it.key }

            fun fromKey(key: String) = map[key] ?: UNKNOWN

            fun getKeyMap() = map
        }
    }

    companion object {
        fun fromJson(jsonObject: JSONObject): KeyObject? {
            val type = MessageTypeKey.fromKey(jsonObject.optString("type"))
            // For example, {"type":"megolm-key"} yields a MegolmKeyObject, while any UNKNOWN type
            // returns null.
            return when (type) {
                MessageTypeKey.USER_PRIVATE_KEY -> UserPrivateKeyObject(jsonObject)
                MessageTypeKey.MEGOLM_KEY -> MegolmKeyObject(jsonObject)
                else -> null
            }
        }
    }
}
