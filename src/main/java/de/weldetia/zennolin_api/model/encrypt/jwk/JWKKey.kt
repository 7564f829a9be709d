package de.weldetia.zennolin_api.model.encrypt.jwk

import java.security.PrivateKey
import java.security.PublicKey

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
