/*
 * Holds an RSA key in JSON Web Key form: it is parsed from JSON with fromJwkString or built from
 * JDK RSA key objects, and turned back into JCA keys by building key specs that are passed to
 * CryptoUtils. Its big-integer fields go through BigintAsBase64StringSerializer when serialized.
 */
package de.weldetia.zennolin_api.model.encrypt.jwk

import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.customs.BigintAsBase64StringSerializer
import de.weldetia.zennolin_api.customs.Serializers
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.math.BigInteger
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.RSAPrivateCrtKey
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPrivateCrtKeySpec
import java.security.spec.RSAPrivateKeySpec
import java.security.spec.RSAPublicKeySpec

/**
 * Every field is nullable and defaults to null, so a JWK with only some members decodes. A
 * public-only key leaves d and all CRT values null.
 */
@Serializable
data class JWKRSAKey(
    val kty: String? = null,
    val use: String? = null,
    @SerialName("key_ops") val keyOps: Set<KeyOperation>? = null,
    val alg: String? = null,
    val kid: String? = null,
    val exp: Long? = null,
    // Cipher's modulus
    @Serializable(with = BigintAsBase64StringSerializer::class)
    val n: BigInteger? = null,
    // Cipher's public exponent
    @Serializable(with = BigintAsBase64StringSerializer::class)
    val e: BigInteger? = null,
    // The rsa private exponent d.
    @Serializable(with = BigintAsBase64StringSerializer::class)
    val d: BigInteger? = null,
    // The rsa first prime factor p.
    @Serializable(with = BigintAsBase64StringSerializer::class)
    val p: BigInteger? = null,

    // The rsa second prime factor q.
    @Serializable(with = BigintAsBase64StringSerializer::class)
    val q: BigInteger? = null,

    // The rsa CRT coefficient q-1 mod p.
    @Serializable(with = BigintAsBase64StringSerializer::class)
    val qi: BigInteger? = null,

    // The rsa first factor CRT exponent d mod (p-1).
    @Serializable(with = BigintAsBase64StringSerializer::class)
    val dp: BigInteger? = null,

    // The rsa second factor CRT exponent d mod (q-1).
    @Serializable(with = BigintAsBase64StringSerializer::class)
    val dq: BigInteger? = null,
) : JWKKey {
    companion object {
        /**
         * Decodes with the shared Serializers.encodingJson settings and the generated serializer;
         * kty is not checked here.
         */
        fun fromJwkString(jwkString: String): JWKRSAKey = Serializers.encodingJson.decodeFromString(serializer(), jwkString)
    }

    /**
     * The CRT values are filled only when privateKey is an RSAPrivateCrtKey; otherwise they stay
     * null, and toPrivateKey later builds the plain modulus-and-exponent spec. kty is always
     * "RSA", and the metadata fields stay null.
     */
    constructor(privateKey: RSAPrivateKey, publicKey: RSAPublicKey) : this(
        kty = "RSA",
        use = null,
        keyOps = null,
        alg = null,
        kid = null,
        exp = null,
        n = publicKey.modulus,
        e = publicKey.publicExponent,
        d = privateKey.privateExponent,
        p = (privateKey as? RSAPrivateCrtKey)?.primeP,
        q = (privateKey as? RSAPrivateCrtKey)?.primeQ,
        qi = (privateKey as? RSAPrivateCrtKey)?.crtCoefficient,
        dp = (privateKey as? RSAPrivateCrtKey)?.primeExponentP,
        dq = (privateKey as? RSAPrivateCrtKey)?.primeExponentQ,
    )

    /**
     * The trailing positional nulls fill d, p, q, qi, dp and dq, in declaration order.
     */
    constructor(publicKey: RSAPublicKey) : this(
        kty = "RSA",
        use = null,
        keyOps = null,
        alg = null,
        kid = null,
        exp = null,
        n = publicKey.modulus,
        e = publicKey.publicExponent,
        null,
        null,
        null,
        null,
        null,
        null
    )

    /**
     * The keyOps argument is not read here.
     */
    override fun toPrivateKey(keyOps: Set<KeyOperation>?): PrivateKey? {
        // Only p decides the spec type. For example, a key built from a non-CRT private key has p
        // null, so only RSAPrivateKeySpec(n, d) is built.
        val spec = if (p != null) {
            RSAPrivateCrtKeySpec(
                n,
                e,
                d,
                p,
                q,
                dp,
                dq,
                qi
            )
        } else {
            // Uses only the modulus and private exponent, so e and any CRT values are ignored.
            RSAPrivateKeySpec(n, d)
        }

        return CryptoUtils.createPrivateKeyFromSpec(spec)
    }

    /**
     * Needs only n and e, so this works for public-only and full keys alike.
     */
    override fun toPublicKey(keyOps: Set<KeyOperation>?): PublicKey? {
        return CryptoUtils.createPublicKeyFromSpec(
            RSAPublicKeySpec(
                n,
                e,
            )
        )
    }
}
