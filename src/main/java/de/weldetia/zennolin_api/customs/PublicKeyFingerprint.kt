/*
 * Holds a hash of an RSA public key and renders it as hex, colon-separated hex or Base64, while
 * the nested Builder produces that hash from a key object or a JWK string. Builder.build picks its
 * input by FingerprintMethod: EXPONENT_MODULUS passes an RSA key to
 * CryptoUtils.computeRsaKeyFingerprint, while JWK_HASH digests the JWK JSON text with the
 * configured algorithm. Only keyHash is parcelled, so the hex and Base64 strings are computed
 * lazily from it on first use and computed again after unparcelling.
 */
package de.weldetia.zennolin_api.customs

import android.os.Parcelable
import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jose.util.Base64
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils.KeyType
import de.weldetia.zennolin_api.model.enums.KeyFormat
import java.security.MessageDigest
import java.security.interfaces.RSAPublicKey
import java.security.spec.InvalidParameterSpecException
import kotlin.math.min
import kotlinx.parcelize.Parcelize

@Parcelize
class PublicKeyFingerprint(
    val keyHash: ByteArray
) : Parcelable {

    /** Key hash in hex format */
    private val hex: String? by lazy { computeHex() }

    /** Key hash in base64 format */
    private val base64: String by lazy { computeBase64() }

    /** Returns a portion of the hex representation, or an empty string if there is none */
    fun truncatedHex(length: Int = 64): String {
        // Caps the request at 64, the hex length of a 32-byte hash such as a SHA-256 digest.
        val trLength = min(64, length)
        return hex?.substring(0, trLength) ?: ""
    }

    /** Returns a portion of the hex representation in OpenSSL style formatting */
    fun toColonHex(length: Int = 64): String {
        // Odd lengths are rejected because each colon-separated group is one byte written as two
        // hex digits.
        if (length % 2 != 0) {
            throw InvalidParameterSpecException("Hex representation length has to be even.")
        }

        val txt = truncatedHex(length)
        // Splits the hex text into pairs and joins them with colons, e.g. length 8 turns
        // "a1b2c3d4…" into "a1:b2:c3:d4".
        return txt.chunked(2).joinToString(":")
    }

    /** Returns a portion of the base64 representation */
    fun truncatedBase64(length: Int = 44): String {
        // 44 is the padded Base64 length of 32 bytes: ceil(32 / 3) = 11 groups of 4 characters.
        val trLength = min(44, length)
        return base64.substring(0, trLength)
    }

    private fun computeBase64(): String {
        // The nimbus Base64 wrapper returns its encoded text from toString.
        return Base64.encode(keyHash).toString()
    }

    private fun computeHex(): String? {
        return CryptoUtils.encodeHex(keyHash)
    }

    /**
     * Collects the key input, method and hash algorithm through chained setters; the properties
     * can be read from outside, but only the setters change them.
     */
    class Builder {
        var publicKeyJWK: String? = null
            private set
        var publicKeyPEM: String? = null
            private set
        var publicKey: RSAPublicKey? = null
            private set
        /**
         * Only the JWK_HASH method reads this; EXPONENT_MODULUS hashes inside CryptoUtils.
         */
        var hashAlgorithm: String = "SHA-256"
            private set
        var method: FingerprintMethod = FingerprintMethod.EXPONENT_MODULUS
            private set

        fun setPublicKeyJwk(publicKeyJWK: String): Builder {
            this.publicKeyJWK = publicKeyJWK
            return this
        }

        fun setPublicKeyPem(publicKeyPEM: String): Builder {
            this.publicKeyPEM = publicKeyPEM
            return this
        }

        fun setPublicKey(publicKey: RSAPublicKey): Builder {
            this.publicKey = publicKey
            return this
        }

        fun setMethod(method: FingerprintMethod): Builder {
            this.method = method
            return this
        }

        fun setHashAlgorithm(hashAlgorithm: String): Builder {
            this.hashAlgorithm = hashAlgorithm
            return this
        }

        private fun hash(value: String): ByteArray {
            // The text is encoded as UTF-8 before digesting, and an unknown algorithm name makes
            // MessageDigest.getInstance throw NoSuchAlgorithmException.
            return MessageDigest.getInstance(hashAlgorithm).digest(value.toByteArray())
        }

        fun build(): PublicKeyFingerprint {
            val hash: ByteArray
            when(method) {
                FingerprintMethod.EXPONENT_MODULUS -> {
                    // A set RSAPublicKey takes precedence over the JWK. A JWK that imports to a
                    // non-RSA key is cast to null and ends in the same exception as having no key
                    // at all.
                    val publicKey = publicKey ?: publicKeyJWK?.let { keyStr ->
                        CryptoUtils.importKeyWithPassword(keyStr, KeyType.PUBLIC_KEY, KeyFormat.JWK) as? RSAPublicKey?
                    } ?: run {
                        // We need a public mod exp.
                        throw InvalidParameterSpecException("Public Key required for method $method")
                    }
                    hash = CryptoUtils.computeRsaKeyFingerprint(publicKey) ?: run {
                        throw InvalidParameterSpecException("failure generating the fingerprint $method")}
                }
                FingerprintMethod.JWK_HASH -> {
                    // The JWK string is hashed exactly as given, so the same key with a different
                    // member order or different whitespace yields a different fingerprint. Without
                    // a JWK, one is serialized from publicKey by the nimbus RSAKey builder.
                    val jwk: String = publicKeyJWK ?: RSAKey.Builder(publicKey
                        ?: throw InvalidParameterSpecException("Public Key or JWK JSON required for method $method")
                    ).build().toString()
                    hash = hash(jwk)
                }
                else -> {
                    throw InvalidParameterSpecException("This method is not supported $method")
                }
            }

            return PublicKeyFingerprint(keyHash = hash)
        }
    }

    enum class FingerprintMethod {
        EXPONENT_MODULUS,
        JWK_HASH,
    }
}
