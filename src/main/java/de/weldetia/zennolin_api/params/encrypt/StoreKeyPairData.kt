/*
 * Packs a private key, a public key, an optional signature and the key type and format into
 * request parameters for storing a key pair. Unless the format is JWK, the private key is wrapped
 * as {"private": key}, and this is computed once on first use. buildParams returns an empty
 * builder when either key is blank; otherwise it adds the keys and signature and passes this
 * object and the builder to KeyPairTypeDefaults.appendParams.
 */
package de.weldetia.zennolin_api.params.encrypt

import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.jalvirio.zennolin.stashlog.logWarningWithException
import kotlin.jvm.JvmOverloads
import org.json.JSONException
import org.json.JSONObject

 class StoreKeyPairData @JvmOverloads constructor(
    /**
     * The private key as a String.
     */
    privateKeyString: String,
    /**
     * The public key as a String.
     */
    publicKeyString: String,
    /**
     * The signature of the public key as a String.
     */
    val signature: String? = null,
     override val keyType: KeyPairType = KeyPairType.ENCRYPTION,
     override val keyFormat: KeyFormat = KeyFormat.PEM
) : ConnectionData(), IKeyPairTypeData {

    val privateKey = privateKeyString

    val publicKey = publicKeyString

    private val formattedPrivateKey by lazy { formatPrivateKey() }

    private fun formatPrivateKey(): String {
        if(keyFormat == KeyFormat.JWK) return privateKey

        // For a PEM key "K" this yields the string {"private":"K"}; if the put fails, the empty
        // object stays, and "{}" is what gets sent.
        return JSONObject().also {
            try {
                it.put("private", privateKey)
            } catch (e: JSONException) {
                logWarningWithException("failed ti create private key pem json: ", e)
            }
        }.toString()
    }

    /**
     * @return true if publicKey and privateKey are not blank
     */
    fun hasKeys(): Boolean {
        return privateKey.isNotBlank() && publicKey.isNotBlank()
    }

    override fun buildParams(): ParamsMapBuilder {
        if (!hasKeys() || formattedPrivateKey.isBlank()) return ParamsMapBuilder()

        // The signature flag is true only for ENCRYPTION key pairs.
        return KeyPairTypeDefaults.appendParams(this,
            super.buildParams()
                .put("private_key", formattedPrivateKey)
                .put("public_key", publicKey)
                .putStringIfFlagged(keyType == KeyPairType.ENCRYPTION, "signature", signature)
        )
    }
}
