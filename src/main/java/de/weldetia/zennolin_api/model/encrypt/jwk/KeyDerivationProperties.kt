package de.weldetia.zennolin_api.model.encrypt.jwk

import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.customs.Base64ByteDataStringSerializer

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * These properties are used alongside passwords to generate a
 * corresponding key.
 *
 * @property iterations The number of iterations for the key derivation
 * @property salt Additional data used in the key derivation process
 * @property prf The Key Derivation algorithm being used
 * */
@Serializable
data class KeyDerivationProperties(
    val iterations: Int,
    @Serializable(Base64ByteDataStringSerializer::class)
    val salt: ByteArray,
    @JsonNames("PRF")
    val prf: CryptoUtils.KeyDerivationAlgorithm
) {
    /**
     * Hand-written because the generated data class equality would compare the salt array by
     * reference, not by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KeyDerivationProperties

        if (iterations != other.iterations) return false
        if (!salt.contentEquals(other.salt)) return false
        return prf == other.prf
    }

    override fun hashCode(): Int {
        var result = iterations
        // contentHashCode keeps the hash consistent with contentEquals, so two equal salts in
        // different arrays give the same hash.
        result = 31 * result + salt.contentHashCode()
        result = 31 * result + prf.hashCode()
        return result
    }
}
