package de.weldetia.zennolin_api.APIUtils

import de.weldetia.zennolin_api.APIConfig
import org.json.JSONObject
import java.security.PublicKey

internal object SignatureUtils {

    class MissingSignatureException : Exception()

    /**
     * Verifies the signature associated with a given
     * JSON object and original JSON string and throws an exception if the signature is missing.
     * @param originalJsonString The original JSON string that contains the signature.
     * @param jsonObject The JSON object that contains the signature.
     * @return `true` if the signature is verified successfully, `false` otherwise.
     */
    @JvmStatic
    @Throws(MissingSignatureException::class)
    fun verifySignature(originalJsonString: String, jsonObject: JSONObject): Boolean {
        return verifySignatureWithKey(originalJsonString, jsonObject, APIConfig.publicKey)
    }

    /**
     * Verifies the signature associated with a given JSON object and original JSON string.
     * @param originalJsonString The original JSON string that contains the signature.
     * @param jsonObject The JSON object that contains the signature.
     * @param publicKey The public key used to verify the signature.
     * @return `true` if the signature is verified successfully, `false` otherwise.
     * @throws MissingSignatureException if the signature is missing in the JSON object.
     */
    @JvmStatic
    @Throws(MissingSignatureException::class)
    fun verifySignatureWithKey(originalJsonString: String, jsonObject: JSONObject, publicKey: PublicKey): Boolean {
        // optString yields an empty string when the field is absent, which is why emptiness stands
        // for a missing signature.
        val sig = jsonObject.optString("signature")

        if (sig.isEmpty()) throw MissingSignatureException()

        // Removes the signature value and then its now-empty field, so the remaining text must
        // match what was signed byte for byte. This works only if the signature sits after another
        // field with no whitespace around the colon.
        val strippedString = originalJsonString
            .replace(sig, "")
            .replace(",\"signature\":\"\"", "")
        return CryptoUtils.verifyStringSignature(strippedString, sig, publicKey)
    }

}
