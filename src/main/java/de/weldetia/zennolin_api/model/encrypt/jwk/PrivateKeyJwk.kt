/*
 * Holds a private key in encrypted form as a serializable record: the ciphertext and IV as Base64
 * strings, the symmetric algorithm, and optional key-derivation settings and encrypted KEK. The
 * two-word fields are written with snake_case names, and the camelCase forms are also accepted
 * when reading. Equality, hashing and printing are overridden so the byte arrays count by their
 * content.
 */
package de.weldetia.zennolin_api.model.encrypt.jwk

import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.customs.Base64ByteDataStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class PrivateKeyJwk(
    @Serializable(with = Base64ByteDataStringSerializer::class)
    val ciphertext: ByteArray,
    @Serializable(with = Base64ByteDataStringSerializer::class)
    val iv: ByteArray,

    @SerialName("encryption_func")
    @JsonNames("encryptionFunc")
    val encryptionFunc: CryptoUtils.SymmetricKeyEncryptionAlgorithm,

    @SerialName("key_derivation_properties")
    @JsonNames("keyDerivationProperties")
    val keyDerivationProperties: KeyDerivationProperties? = null,

    @SerialName("encryptedKEK")
    @Serializable(with = Base64ByteDataStringSerializer::class)
    val encryptedKEK: ByteArray? = null,
) {
    // Byte arrays are compared, hashed and printed by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The class check above has already ruled out null and other types, so this cast cannot
        // fail.
        other as PrivateKeyJwk

        if (!ciphertext.contentEquals(other.ciphertext)) return false
        if (!iv.contentEquals(other.iv)) return false
        if (encryptionFunc != other.encryptionFunc) return false
        if (keyDerivationProperties != other.keyDerivationProperties) return false
        // Both keys absent counts as equal, but exactly one absent makes the records unequal.
        if (encryptedKEK != null) {
            if (other.encryptedKEK == null) return false
            if (!encryptedKEK.contentEquals(other.encryptedKEK)) return false
        } else if (other.encryptedKEK != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, each folded in with the factor 31, so equal records hash
        // alike; a missing optional field adds 0.
        var result = ciphertext.contentHashCode()
        result = 31 * result + iv.contentHashCode()
        result = 31 * result + encryptionFunc.hashCode()
        result = 31 * result + (keyDerivationProperties?.hashCode() ?: 0)
        result = 31 * result + (encryptedKEK?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PrivateKeyJwk(ciphertext=${ciphertext.contentToString()}, iv=${iv.contentToString()}, " +
            "encryptionFunc=$encryptionFunc, keyDerivationProperties=$keyDerivationProperties, " +
            "encryptedKEK=${encryptedKEK.contentToString()})"
}
