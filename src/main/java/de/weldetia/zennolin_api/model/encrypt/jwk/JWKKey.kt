package de.weldetia.zennolin_api.model.encrypt.jwk

import java.security.PrivateKey
import java.security.PublicKey
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.customs.Serializers
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey

/**
 * Interface definition for a JSON Web Key
 */
sealed interface JWKKey {

    /**
     * Turns the JWKKey into a [PrivateKey]
     *
     * @param keyOps A set of the allowed key operations.
     * */
    fun toPrivateKey(keyOps: Set<KeyOperation>? = null): PrivateKey?

    /**
     * Turns the JWKKey into a [PublicKey]
     *
     * @param keyOps A set of the allowed key operations.
     * */
    fun toPublicKey(keyOps: Set<KeyOperation>? = null): PublicKey?
}

/**
 * Tries to convert a [PrivateKey] into a more usable format,
 * a [JWKRSAKey] from [RSAPrivateKey]
 *
 * @return will return null if not an [RSAPrivateKey] or if no [RSAPublicKey] can be derived from it.
 */
fun PrivateKey.privateKeyToJwk(): JWKRSAKey? {
    // Both steps must succeed: a non-RSA key or a public key that cannot be derived gives null
    // rather than a half-filled JWK.
    return (this as? RSAPrivateKey)?.run {
        CryptoUtils.derivePublicKey(this@privateKeyToJwk)?.let {
            // The derived key is checked again because JWKRSAKey needs the RSA form of both
            // halves.
            it as? RSAPublicKey
        }?.let {
            JWKRSAKey(this, it)
        }
    }
}

/**
 * Tries to convert a [PublicKey] into a more usable format,
 * a [JWKRSAKey]
 *
 * @return will return null if not [RSAPublicKey]
 */
fun PublicKey.publicKeyToJwk(): JWKRSAKey? {
    return (this as? RSAPublicKey)?.let { JWKRSAKey(it) }
}

/**
 * Converts an [RSAPublicKey] to a [JWKRSAKey]
 *
 * @return The converted [JWKRSAKey]
 */
fun RSAPublicKey.rsaPublicKeyToJwk(): JWKRSAKey {
    return JWKRSAKey(this)
}

/**
 * Converts a [PrivateKey] into a JsonWebKey and
 * returns it as JSON.
 * */
fun PrivateKey.privateKeyToJson(): String? = privateKeyToJwk()?.let {
    // Null from privateKeyToJwk passes straight through, so callers get null instead of an empty
    // JSON string.
    Serializers.encodingJson.encodeToString(JWKRSAKey.serializer(), it)
}

/**
 * Converts a [PublicKey] into a JsonWebKey and
 * returns it as JSON.
 * */
fun PublicKey.publicKeyToJson(): String? = publicKeyToJwk()?.let {
    Serializers.encodingJson.encodeToString(JWKRSAKey.serializer(), it)
}
