package de.weldetia.zennolin_api.APIUtils

import com.nimbusds.jose.jwk.JWK
import com.nimbusds.jose.util.BigIntegerUtils

import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.extensions.decodeBase64Raw
import de.weldetia.zennolin_api.extensions.encodeBase64Raw
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.jwk.JWKRSAKey
import de.weldetia.zennolin_api.model.encrypt.jwk.KeyDerivationProperties
import de.weldetia.zennolin_api.model.encrypt.jwk.PrivateKeyJwk
import de.weldetia.zennolin_api.model.encrypt.jwk.privateKeyToJson
import de.weldetia.zennolin_api.model.encrypt.jwk.publicKeyToJson
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logWarningWithException

import io.socket.engineio.parser.Base64

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import java.io.StringWriter
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.interfaces.RSAPrivateCrtKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPrivateKeySpec
import java.security.spec.RSAPublicKeySpec
import java.text.ParseException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openssl.PEMKeyPair
import org.bouncycastle.openssl.PEMParser
import org.bouncycastle.openssl.PKCS8Generator
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter
import org.bouncycastle.openssl.jcajce.JcaPEMWriter
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator
import org.bouncycastle.operator.OperatorCreationException
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo
import org.bouncycastle.pkcs.PKCSException
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEInputDecryptorProviderBuilder
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEOutputEncryptorBuilder
import org.bouncycastle.util.encoders.DecoderException
import org.bouncycastle.util.encoders.EncoderException
import org.bouncycastle.util.encoders.Hex
import org.bouncycastle.util.io.pem.PemObject
import org.matrix.olm.OlmAccount

/**
 * Utility class providing methods for crypto algorithms needed by the app.
 *
 * Does not check if an algorithm is supported by the security provider.
 * Algorithms which are not supported throw the corresponding Exception, indicating so.
 *
 * Padding:
 *
 * This class uses PKCS7 paddings as implemented by BouncyCastle. According to this quote
 *
 * "PKCS#7 is effectively just a superset of PKCS#5 as it allows for other block sizes other
 * than 64 bits. PKCS#5 padding (which is sometimes called PKCS#7 padding) is identical to
 * PKCS#7 padding, except that it has only been defined for block ciphers that use a 64-bit
 * block size.",
 *
 * it should be compatible with other implementations as well.
 *
 */
@Suppress
object CryptoUtils {

    /**
     * List of all supported algorithms for exporting/importing a RSA Key
     *
     * PRIVATE_KEY: export/import the key of the client, this includes the public key too
     * PUBLIC_KEY: export/import only the public key of the server
     * AES_KEY: export/import not a "real" key, but the wrapped AES master key
     */
    enum class KeyType {
        PRIVATE_KEY, PUBLIC_KEY, AES_KEY
    }

    /**
     * List of all supported algorithms for generating the symmetric/secret key from a password
     */
    @Serializable
    enum class KeyDerivationAlgorithm(val algorithm: String) {

        @SerialName("sha-256")
        PBKDF2_SHA_256("PBKDF2WithHmacSHA256"),

        @SerialName("")
        UNKNOWN("");
    }

    /**
     * List of all supported symmetric key algorithm
     *
     */
    @Serializable
    enum class SymmetricKeyEncryptionAlgorithm(
        val algorithm: String,
        val keySpecAlgorithm: String,
    ) {
        /**
         * AES in CBC mode with PKCS7 padding
         */
        @SerialName("aes-256-cbc")
        AES_256_CBC_PKCS7(algorithm = "AES/CBC/PKCS7Padding", keySpecAlgorithm = "AES"),

        /**
         * AES in CTR mode
         */
        @SerialName("aes-256-ctr")
        AES_256_CTR(algorithm = "AES/CTR/NoPadding", keySpecAlgorithm = "AES"),

        @SerialName("")
        UNKNOWN(algorithm = "", keySpecAlgorithm = "");
    }

    // try to acquire a secure source of "randomness"
    private val secureRandom = SecureRandom()

    private const val DEBUG_ENABLED: Boolean = false

    // iteration count used for the PBKDF2 key derivation
    private const val DEFAULT_ITERATION_COUNT = 650_000

    /**
     * Any registered "BC" provider is removed before this one is added, so every lookup below that
     * uses "BC" resolves to the provider registered here. This block runs once, on first access to
     * the object.
     */
    init {
        Security.removeProvider("BC");
        Security.addProvider(BouncyCastleProvider())
    }

    private val DEFAULT_ALGORITHM = SymmetricKeyEncryptionAlgorithm.AES_256_CBC_PKCS7

    // only missing algorithms or providers are logged, every other exception is rethrown
    private fun logAlgorithmError(message: String, ex: GeneralSecurityException) {
        // NoSuchAlgorithmException and NoSuchProviderException are logged and the caller returns
        // null. Any other GeneralSecurityException propagates out of the generator methods.
        if (ex !is NoSuchAlgorithmException && ex !is NoSuchProviderException) {
            throw ex
        }
        this.logErrorWithException(message, ex)
    }

    private fun validateKeySize(key: ByteArray, keySize: Int): Int? {
        // A size that is not a multiple of 8 is only logged and still continues. The integer
        // division then rounds down, so 260 bits is treated as 32 bytes.
        if (keySize % 8 > 0) {
            key.logError("checkKeySize: invalid key size")
        }
        val keySizeInBytes = keySize / 8

        // The key must be exactly keySize/8 bytes long. For keySize 256, only a 32-byte key passes
        // this check.
        if (keySizeInBytes != key.size) {
            key.logError("invalidKeySize")
            return null
        }
        return keySizeInBytes
    }

    // decode hex
    @JvmStatic
    fun decodeHex(data: String): ByteArray? {
        return try {
            Hex.decode(data)
        } catch (e: DecoderException) {
            this.logErrorWithException("Could not decode hex data.", e)
            null
        }
    }

    // encode hex
    @JvmStatic
    fun encodeHex(binary: ByteArray): String? {
        return try {
            val bytes = Hex.encode(binary)
            String(bytes)
        } catch (e: EncoderException) {
            this.logErrorWithException("Could not encode data to hex.", e)
            null
        }
    }

    @JvmStatic
    fun detectKeyFormat(key: String): KeyFormat {
        // PEM is checked first, so a JWK string that contains "PRIVATE KEY" is classified as PEM.
        return when {
            isPemKey(key) -> KeyFormat.PEM
            isValidJwk(key) -> KeyFormat.JWK
            else -> KeyFormat.UNKNOWN
        }
    }

    /**
     * Import a wrapped AES key and decrypt the JWT fields using the AES key
     *
     * Note: We currently only accept JWK strings
     *
     * @param jwk a JWE String containing a AES key
     * @param type            The type of key to import
     * @param rsaKey PKCS#8
     *
     * @return the unwrapped & decrypted key or null -> the data can not be parsed
     */
    @JvmStatic
    fun importJwkKeyWithPrivateKey(
        jwk: String?,
        type: KeyType,
        rsaKey: PrivateKey?
    ): Key? {
        jwk ?: return null
        rsaKey ?: return null
        // A public key is parsed directly from the JWK without using rsaKey, but rsaKey must still
        // be non-null to get this far.
        if (type == KeyType.PUBLIC_KEY) {
            return JWKRSAKey.fromJwkString(jwk).toPublicKey()
        }

        return try {
            val rawData = Serializers.encodingJson.decodeFromString<PrivateKeyJwk>(jwk)

            // unwrap the aes key & decrypt the jwk
            val wrappedKey =
                rawData.encryptedKEK ?: return null

            // The encryptedKEK is RSA-OAEP decrypted to recover the AES key, which then decrypts
            // the JWK ciphertext.
            val unwrappedKey = decryptBytesRsa(wrappedKey, rsaKey)
                ?: return null

            decryptJwkToKey(rawData, unwrappedKey)
        } catch (e: java.lang.Exception) {
            this.logWarningWithException("failed to parse privateKeyJwk", e)
            null
        }
    }

    @JvmStatic
    fun derivePublicKey(privateKey: PrivateKey): PublicKey? {
        val rsaPrivateKey = privateKey as? RSAPrivateCrtKey ?: return null
        val spec = RSAPublicKeySpec(rsaPrivateKey.modulus, rsaPrivateKey.publicExponent)

        return createPublicKeyFromSpec(spec)
    }

    @JvmStatic
    @JvmOverloads
    fun importPemKeyWithPassword(pem: String?, type: KeyType, password: String = ""): Key? {
        if (pem.isNullOrBlank()) return null

        return try {
            PEMParser(StringReader(pem)).use { pemParser ->
                val pemObject = pemParser.readObject() ?: return null

                val converter = JcaPEMKeyConverter().setProvider("BC")
                return when (type) {
                    KeyType.PRIVATE_KEY -> {
                        // An encrypted PKCS#8 key needs the password. A PEM key pair contributes
                        // its private part. Any other object is cast to PrivateKeyInfo, and a
                        // wrong type throws ClassCastException, which is not caught here.
                        val decryptedPrivateKeyInfo = when (pemObject) {
                            // Handle the case of an encrypted private key
                            is PKCS8EncryptedPrivateKeyInfo -> {
                                val keyDecryptProvider = JcePKCSPBEInputDecryptorProviderBuilder()
                                    .setProvider("BC").build(password.toCharArray())
                                pemObject.decryptPrivateKeyInfo(keyDecryptProvider)
                            }
                            is PEMKeyPair -> pemObject.privateKeyInfo
                            else -> pemObject as PrivateKeyInfo
                        }

                        converter.getPrivateKey(decryptedPrivateKeyInfo)
                    }
                    KeyType.PUBLIC_KEY -> {
                        // The object is cast to SubjectPublicKeyInfo, so a PEM that does not hold
                        // a public key throws ClassCastException, which is not caught here.
                        val subjectPublicKeyInfo = pemObject as SubjectPublicKeyInfo
                        converter.getPublicKey(subjectPublicKeyInfo)
                    }
                    else -> null
                }
            }
        } catch (e: IOException) {
            this.logErrorWithException("importKeyFromPEM: ", e)
            null
        } catch (e: PKCSException) {
            this.logWarningWithException("importKeyFromPEM: PKCSException, maybe the wrong key?", e)
            null
        }
    }

    /**
     * Encrypt bytes with a RSA public key
     *
     * @param content the decrypted content
     * @param key     the RSA key
     * @return the encrypted content or null
     */
    @JvmStatic
    fun encryptBytesRsa(content: ByteArray?, key: PublicKey?): ByteArray? {
        return try {
            val cipher =
                Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            cipher.doFinal(content)
        } catch (e: BadPaddingException) {
            this.logErrorWithException("encryptBytesRSA: BadPaddingException", e)
            null
        } catch (e: GeneralSecurityException) {
            this.logErrorWithException("encryptBytesRSA: ", e)
            null
        } catch (e: java.lang.Exception) {
            this.logErrorWithException("encryptBytesRSA: ", e)
            null
        }
    }

    /**
     * Decrypt bytes with a RSA private key
     *
     * @param content the encrypted content
     * @param key     the RSA key
     * @return the decrypted content or null
     */
    @JvmStatic
    fun decryptBytesRsa(content: ByteArray, key: PrivateKey): ByteArray? {
        return try {
            val cipher =
                Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding")
            cipher.init(Cipher.DECRYPT_MODE, key)
            cipher.doFinal(content)
        } catch (e: BadPaddingException) {
            this.logErrorWithException("decryptBytesRSA: BadPaddingException", e)
            null
        } catch (e: GeneralSecurityException) {
            this.logErrorWithException("decryptBytesRSA: ", e)
            null
        } catch (e: java.lang.Exception) {
            this.logErrorWithException("decryptBytesRSA: ", e)
            null
        }
    }

    @JvmStatic
    @JvmOverloads
    fun importKeyWithPassword(key: String?, type: KeyType, keyFormat: KeyFormat, password: String = ""): Key? {
        return when (keyFormat) {
            KeyFormat.PEM -> importPemKeyWithPassword(key, type, password)
            KeyFormat.JWK -> importJwkKey(key, type, password)
            else -> null
        }
    }

    fun importJwkKey(jwk: String?, type: KeyType, password: String = ""): Key? {
        jwk ?: return null
        if (type == KeyType.PUBLIC_KEY) {
            return JWKRSAKey.fromJwkString(jwk).toPublicKey()
        }

        return try {
            val rawData = Serializers.encodingJson.decodeFromString<PrivateKeyJwk>(jwk)

            // derive the aes key from the password & decrypt the jwk
            val keyDerivationProperties =
                rawData.keyDerivationProperties ?: return null

            // The key is derived with the iterations, salt and PRF stored in the JWK itself,
            // always at 256 bits. The result must match the key used at export time.
            val key = deriveKeyPbkdf2(
                password,
                keyDerivationProperties.iterations,
                keyDerivationProperties.salt,
                keySize = 256,
                keyDerivationProperties.prf,
            )

            decryptJwkToKey(rawData, key)

        } catch (e: java.lang.Exception) {
            this.logWarningWithException("failed to parse privateKeyJwk", e)
            null
        }
    }

    /** Decrypt the jwk data and parse it into a private key */
    private fun decryptJwkToKey(jwkData: PrivateKeyJwk, encryptionKey: ByteArray): Key? {
        val decryptedJwk =
            decryptBytes(jwkData.ciphertext, encryptionKey, jwkData.iv, 256, jwkData.encryptionFunc)
                ?: return null

        try {
            return JWKRSAKey.fromJwkString(String(decryptedJwk))
                .toPrivateKey()
        } catch (e: java.lang.Exception) {
            this.logWarningWithException("failed to parse decryptedJWK", e)
            return null
        }
    }

    @JvmStatic
    @JvmOverloads
    fun exportKeyWithFormat(
        key: Key?,
        type: KeyType, keyFormat: KeyFormat,
        password: String = "",
        iterationCount: Int = DEFAULT_ITERATION_COUNT,
    ): String? {
        return when (keyFormat) {
            KeyFormat.PEM -> exportPem(key, type, password, iterationCount)
            KeyFormat.JWK -> exportJwk(key, type, password, iterationCount)
            else -> null
        }
    }

    /** Export the given key */
    @JvmStatic
    fun exportJwk(
        key: Key?,
        type: KeyType,
        password: String = "",
        iterationCount: Int = DEFAULT_ITERATION_COUNT,
        keyDerivationAlgorithm: KeyDerivationAlgorithm = KeyDerivationAlgorithm.PBKDF2_SHA_256,
    ): String? {
        key ?: return null

        if (type == KeyType.PUBLIC_KEY) {
            return (key as RSAPublicKey).publicKeyToJson()
        }

        return (key as PrivateKey).privateKeyToJson()?.let { jwkString ->
            if(password.isBlank()) return@let jwkString
            // generate a salt for the key derivation
            val iv = generateRandomIv(secureRandom)

            // A fresh random 16-byte value serves as the PBKDF2 salt, and it is stored in
            // KeyDerivationProperties. Import needs the same salt, the same iteration count and
            // the same PRF to rebuild the key.
            val keyHash = deriveKeyPbkdf2(password, iterationCount, iv, 256, keyDerivationAlgorithm)

            // encrypt it
            return encryptJwkToJson(
                jwkString, 
                keyHash, 
                KeyDerivationProperties(iterationCount, iv, keyDerivationAlgorithm), 
                null, 
                DEFAULT_ALGORITHM,
            )

        } ?: run {
            this.logError("failed to get jwk from privateKy")
            null
        }
    }

    /** Export the given key */
    @JvmStatic
    fun exportJwkWrapped(key: Key?, type: KeyType, publicKey: PublicKey): String? {
        key ?: return null

        if (type == KeyType.PUBLIC_KEY) {
            return (key as RSAPublicKey).publicKeyToJson()
        }

        (key as PrivateKey).privateKeyToJson()?.let { jwkString ->
            // generate an aes key for the jwt encryption
            generateAes256Key()?.let { aesKey ->
                val wrappedKey = this.encryptBytesRsa(aesKey.encoded, publicKey)
                return encryptJwkToJson(jwkString, aesKey.encoded, null, wrappedKey, DEFAULT_ALGORITHM)
            } ?: return null
        } ?: run {
            this.logError("exportKeyToJwk: failed to generate jwk")
        }

        return null
    }

    private fun encryptJwkToJson(
        jwkString: String,
        encryptionKey: ByteArray,
        keyDerivationProperties: KeyDerivationProperties?,
        encryptedKEK: ByteArray?,
        symmetricKeyEncryptionAlgorithm: SymmetricKeyEncryptionAlgorithm,
    ): String? {
        // encrypt it
        val encryptedJwkWithIv = this.encryptBytes(
            jwkString.toByteArray(Charsets.UTF_8),
            encryptionKey,
            256,
        ) ?: return null

        // When KeyDerivationProperties are given, the password-based form is chosen. Otherwise the
        // RSA-wrapped key form is used. If neither is given, there is nothing to record about how
        // to recover the key, so null is returned.
        val encrJwk =
            if (keyDerivationProperties != null) PrivateKeyJwk(
                encryptedJwkWithIv[0],
                encryptedJwkWithIv[1],
                symmetricKeyEncryptionAlgorithm,
                keyDerivationProperties,
            )
            else if (encryptedKEK != null) PrivateKeyJwk(
                encryptedJwkWithIv[0],
                encryptedJwkWithIv[1],
                symmetricKeyEncryptionAlgorithm,
                null,
                encryptedKEK,
            )
            else return null

        // convert it to the needed json format
        val json = Serializers.encodingJson

        return json.encodeToString(encrJwk)
    }

    /** Generate a random 16 byte salt, this is needed for deriving the encryption key */
    private fun generateRandomIv(secureRandom: SecureRandom = this.secureRandom): ByteArray {
        val iv = ByteArray(16)
        secureRandom.nextBytes(iv)
        return iv
    }

    /**
     * Export the given key as PEM, encrypted if a password is given
     */
    @JvmStatic
    @JvmOverloads
    fun exportPem(key: Key?, type: KeyType, password: String = "", iterationCount: Int = DEFAULT_ITERATION_COUNT): String {
        key ?: return ""

        val stringWriter = StringWriter()
        val pemWriter = JcaPEMWriter(stringWriter)

        return try {
            var pemObject: PemObject? = null
            val pemType: String? = when (type) {
                KeyType.PRIVATE_KEY -> {
                    // With no password, the key is written as an unencrypted PKCS#8 "PRIVATE KEY"
                    // block. With a password, the generator builds an AES-256-CBC encrypted PKCS#8
                    // object, and the pemType is unused.
                    if (password.isEmpty()) {
                        "PRIVATE KEY"
                    } else {
                        val encryptor = JcePKCSPBEOutputEncryptorBuilder(
                            PKCS8Generator.AES_256_CBC
                        ).setIterationCount(iterationCount).setProvider("BC").build(
                            password.toCharArray()
                        )

                        val generator = JcaPKCS8Generator(key as PrivateKey?, encryptor)

                        pemObject = generator.generate()
                        ""
                    }
                }
                KeyType.PUBLIC_KEY -> "PUBLIC KEY"
                else -> return ""
            }
            // When the generator has produced a PEM object, that object is written. Otherwise the
            // raw encoded key is wrapped under pemType.
            pemWriter.writeObject(pemObject ?: PemObject(pemType, key.encoded))
            pemWriter.close()

            stringWriter.toString()
        } catch (e: IOException) {
            this.logErrorWithException("exportKeyToPem: ", e)
            ""
        } catch (e: OperatorCreationException) {
            this.logErrorWithException("exportKeyToPem: ", e)
            ""
        }
    }

    /**
     * Converts a data blob into an hex encoded checksum of type MD5
     */
    @JvmStatic
    fun md5Hex(content: String): String {
        try {
            val data = content.toByteArray(Charsets.UTF_8)

            val output = md5(data)
            return if (output != null) {
                Hex.toHexString(output)
            } else ""
        } catch (e: NoSuchAlgorithmException) {
            this.logError("decryptKey: NoSuchAlgorithmException exception")
        }
        return ""
    }

    /**
     * Converts a data blob into an byte encoded checksum of type MD5
     */
    @JvmStatic
    fun md5(content: ByteArray): ByteArray? {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(content)
            digest.digest()
        } catch (e: NoSuchAlgorithmException) {
            this.logError("decryptKey: NoSuchAlgorithmException exception")
            null
        }
    }

    @JvmStatic
    fun sha256(content: ByteArray): ByteArray? {
        return try {
            val md = MessageDigest.getInstance("SHA-256")
            md.update(content)
            md.digest()
        } catch (e: NoSuchAlgorithmException) {
            this.logError("getSha256: NoSuchAlgorithmException exception")
            null
        }
    }

    @JvmStatic
    fun sha512(content: ByteArray): ByteArray? {
        return try {
            val md = MessageDigest.getInstance("SHA-512")
            md.update(content)
            md.digest()
        } catch (e: NoSuchAlgorithmException) {
            this.logError("getShaFromString: NoSuchAlgorithmException exception")
            null
        }
    }

    /**
     * Method for generating an AES key with a keysize of 256 bits
     * (32 * Byte or 64 Hexadecimal characters) using a BouncyCastle
     * provider (bouncycastle.org)
     *
     * @return SecretKey with 256 bit length or null
     */
    @JvmStatic
    fun generateAes256Key(): SecretKey? {
        return generateAesKey(256)
    }

    @JvmStatic
    fun generateAesKey(keySize: Int): SecretKey? {
        return generateAesKeyWithProvider(keySize, "BC")
    }

    @JvmStatic
    fun generateAesKeyWithProvider(keySize: Int, provider: String): SecretKey? {
        return try {
            val keyGen = KeyGenerator.getInstance("AES", provider)
            keyGen.init(keySize)
            keyGen.generateKey()
        } catch (e: GeneralSecurityException) {
            logAlgorithmError("generateAESKey: ", e)
            null
        }
    }

    @JvmStatic
    fun generateRsaKeyPair(keySize: Int): KeyPair? {
        return try {
            val keyGen = KeyPairGenerator.getInstance("RSA", "BC")
            keyGen.initialize(keySize)
            keyGen.generateKeyPair()
        } catch (e: GeneralSecurityException) {
            logAlgorithmError("generateKeyPair: ", e)
            null
        }
    }

    fun createPublicKeyFromSpec(rsaKeySpecs: RSAPublicKeySpec): PublicKey? {
        return try {
            val factory = KeyFactory.getInstance("RSA", "BC")
            factory.generatePublic(rsaKeySpecs)
        } catch (e: GeneralSecurityException) {
            this.logWarningWithException("getPublicKeyFromPrivateKey: ", e)
            null
        }
    }

    fun createPrivateKeyFromSpec(rsaKeySpecs: RSAPrivateKeySpec): PrivateKey? {
        return try {
            val factory = KeyFactory.getInstance("RSA", "BC")
            factory.generatePrivate(rsaKeySpecs)
        } catch (e: GeneralSecurityException) {
            this.logWarningWithException("getPrivateKeyFromSpecs: ", e)
            null
        }
    }

    /**
     * Derive an encryption key from an password
     */
    private fun deriveKeyPbkdf2(
        password: String,
        iterationCount: Int = DEFAULT_ITERATION_COUNT,
        salt: ByteArray,
        keySize: Int = 256,
        keyDerivationAlgorithm: KeyDerivationAlgorithm = KeyDerivationAlgorithm.PBKDF2_SHA_256,
    ): ByteArray {
        // if the derivation algorithm is not known, there is no way to compute the key, we need complete information
        if (keyDerivationAlgorithm.name.isBlank()) return ByteArray(0)

        val passwordCharArray = password.toCharArray()
        val spec = PBEKeySpec(passwordCharArray, salt, iterationCount, keySize)
        val skf = SecretKeyFactory.getInstance(keyDerivationAlgorithm.algorithm)
        val secretKey = skf.generateSecret(spec)
        return secretKey.encoded
    }

    /**
     * Encrypts a content with a AES key, the IV is generated by the cipher
     *
     * @return the encrypted content and the IV or null
     */
    @JvmStatic
    @JvmOverloads
    fun encryptBytes(
        content: ByteArray,
        key: ByteArray,
        keySize: Int,
        algorithm: SymmetricKeyEncryptionAlgorithm = DEFAULT_ALGORITHM,
    ): Array<ByteArray>? {
        if (algorithm == SymmetricKeyEncryptionAlgorithm.UNKNOWN) return null

        val keySizeInBytes: Int = validateKeySize(key, keySize) ?: return null

        return try {
            val cipher = Cipher.getInstance(algorithm.algorithm)
            val secretKey =
                SecretKeySpec(key, 0, keySizeInBytes, algorithm.keySpecAlgorithm)
            // No IV is passed, so the cipher generates a random one. It is returned as element 1
            // of the array, with the ciphertext as element 0.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            // The order of the result matters: index 0 is the ciphertext and index 1 is the IV.
            // Callers such as encryptJwkToJson and encryptToHexPair depend on this order.
            arrayOf(
                cipher.doFinal(content),
                cipher.iv
            )
        } catch (e: GeneralSecurityException) {
            if (e is BadPaddingException) {
                this.logErrorWithException("encryptBytes: BadPaddingException", e)
                return null
            }

            this.logErrorWithException("encryptBytes: ", e)
            null
        }
    }

    /**
     * Decrypts a content with a AES key
     *
     * @param content   encrypted content
     * @param key       AES key bytes
     * @param keySize   key size in bits
     * @return the decrypted content or null
     */
    @JvmStatic
    @JvmOverloads
    fun decryptBytes(
        content: ByteArray,
        key: ByteArray,
        iv: ByteArray,
        keySize: Int,
        algorithm: SymmetricKeyEncryptionAlgorithm = DEFAULT_ALGORITHM,
    ): ByteArray? {
        if (algorithm == SymmetricKeyEncryptionAlgorithm.UNKNOWN) return null

        val keySizeInBytes: Int = validateKeySize(key, keySize) ?: return null

        return try {
            val secretKey =
                SecretKeySpec(key, 0, keySizeInBytes, algorithm.keySpecAlgorithm)
            val cipher = Cipher.getInstance(algorithm.algorithm)
            val ivSpec = IvParameterSpec(iv)

            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
            cipher.doFinal(content)
        } catch (e: GeneralSecurityException) {
            if (e is BadPaddingException) {
                this.logErrorWithException("decryptBytes: BadPaddingException", e)
                return null
            }

            this.logErrorWithException("decryptBytes: ", e)
            null
        }
    }

    @JvmStatic
    @JvmOverloads
    fun decryptContentWithKeyString(
        encryptedContent: String,
        key: String?,
        iv: String,
        isContentBase64: Boolean = false,
    ): String? {
        // A null or blank key yields null. A key that is not valid hex gives a null key from
        // decodeHex, which then causes decryptContentCore to return null.
        return if (key == null || key.isNullOrBlank()) {
            return null
        } else decryptContentWithHexIv(encryptedContent, decodeHex(key), iv, isContentBase64)
    }

    /**
     * Decrypt a message with a hexadecimal iv vector
     *
     * @param encryptedContent content of any length
     * @param key              AES key (256bits)
     * @param iv               Initialization Vector encoded hexadecimal
     * @return the decrypted message as string
     */
    @JvmStatic
    @JvmOverloads
    fun decryptContentWithHexIv(
        encryptedContent: String,
        key: ByteArray?,
        iv: String,
        isContentBase64: Boolean = false,
    ): String? {
        var startIdx = 0
        var endIdx = iv.length - 1
        var startFound = false

        // trim whitespaces
        while (startIdx <= endIdx) {
            val compareChar: Char = if (!startFound) iv[startIdx] else iv[endIdx]
            val match = compareChar <= ' '
            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    startIdx++
                }
            } else {
                if (!match) {
                    break
                }
                endIdx--
            }
        }
        val ivString = iv.subSequence(startIdx, endIdx + 1).toString()

        // The check compares the untrimmed iv with "null", not the trimmed string. The decode on
        // the next line also uses the untrimmed iv.
        if (ivString.isEmpty() || iv == "null") {
            return null
        }

        val ivBytes = decodeHex(iv)

        return decryptContentCore(encryptedContent, key, ivBytes, isContentBase64)
    }

    /**
     * Decrypt a message with a byte Initialization vector
     *
     * @param encryptedContent content of any length
     * @param key              AES key (256bits)
     * @param iv               Initialization Vector encoded in a byte array
     * @return the decrypted message as string
     */
    @JvmStatic
    @JvmOverloads
    fun decryptContentCore(
        encryptedContent: String,
        key: ByteArray?,
        iv: ByteArray?,
        isContentBase64: Boolean = false,
        decodeFlags: Int = Base64.NO_WRAP,
    ): String? {
        if (iv == null || key == null) return null

        // the content is padded to an even length, since the hex decoder needs complete bytes
        var validatedEncryptedContent = encryptedContent

        // decrypt the message
        return try {
            // An odd length gets a trailing "0" so the hex decoder sees whole bytes. For example
            // "abc" becomes "abc0", which decodes to two bytes.
            if (validatedEncryptedContent.length % 2 > 0) {
                validatedEncryptedContent =
                    validatedEncryptedContent + "0" // add extra zero
            }

            // split the encrypted content into smaller parts to prevent memory allocation error
            val bos = ByteArrayOutputStream()
            val contentLength =
                validatedEncryptedContent.length
            var currentStart = 0
            val maxSplitLength = 60000
            // The content is decoded in slices of at most 60000 characters. With 130000 characters
            // the slices are 0..60000, 60000..120000 and 120000..130000. Each slice has an even
            // length, so no hex byte is split across two slices. For Base64, the slices rely on
            // 60000 being a multiple of 4.
            while (currentStart < contentLength) {
                val nextFragmentLength = contentLength - currentStart
                var currentSplitLength =
                    if (nextFragmentLength < maxSplitLength) nextFragmentLength else maxSplitLength
                currentSplitLength += currentStart
                val splitContent = validatedEncryptedContent.substring(currentStart, currentSplitLength)

                // decode message: Hex or base64
                val contentPart =
                    if (isContentBase64) Base64.decode(splitContent, decodeFlags) else Hex.decode(
                        splitContent
                    )
                bos.write(contentPart)
                currentStart = currentSplitLength
            }
            val contentBytes = bos.toByteArray()
            // The key must be exactly 32 bytes, because validateKeySize rejects any other length
            // for 256 bits.
            val decBytes: ByteArray? = decryptBytes(contentBytes, key, iv, 256)
                ?: return null
            String(decBytes!!, Charsets.UTF_8)
        } catch (e: DecoderException) {
            // A hex or Base64 decode failure does not yield null. The padded input is returned
            // unchanged, so callers get the original text back when the content was never
            // encrypted.
            logWarningWithException(
                "decryptString - decoder Exception, is the string maybe not encrypted: ",
                e,
            )
            validatedEncryptedContent
        } catch (e: IOException) {
            this.logErrorWithException("decryptString: ", e)
            null
        }
    }

    /**
     * Import a X.509 certificate from a PEM string
     */
    @JvmStatic
    fun importCertificateFromPem(pem: String): Certificate? {
        return try {
            ByteArrayInputStream(pem.toByteArray(Charsets.UTF_8)).use { stream ->
                CertificateFactory.getInstance("X.509").generateCertificate(stream)
            }
        } catch (e: CertificateException) {
            this.logErrorWithException("importKeyFromPEM: ", e)
            null
        }
    }

    fun buildOlmSignaturePayload(
        olmAccount: OlmAccount,
        userId: String,
        userIdentifier: MxUserIdentifier,
        deviceIdentifier: String,
    ) = olmAccount.identityKeys()[OlmAccount.JSON_KEY_FINGER_PRINT_KEY]
        ?.let { signingKey ->
            "$signingKey$$userId$$userIdentifier$$deviceIdentifier".toByteArray()
        }

    fun buildPublicKeyUserPayload(
        publicKey: PublicKey,
        userID: Long,
    ) = when (publicKey) {
        is RSAPublicKey -> {
            // The 32-byte fingerprint in Base64 is the prefix of the payload, and "$" plus the user
            // id is appended after it.
            val pubKey = Base64.encode(computeRsaKeyFingerprint(publicKey), Base64.NO_WRAP)!!
            val userIdStringBytes = "$$userID".toByteArray()

            pubKey + userIdStringBytes
        }
        else -> null
    }

    fun computeRsaKeyFingerprint(publicKey: RSAPublicKey): ByteArray? {
        val exponent = encodeBigIntegerBase64(publicKey.publicExponent)
        val modulus = encodeBigIntegerBase64(publicKey.modulus)

        // The fingerprint is SHA-256 over "RSA" followed by the unpadded URL-safe Base64 encodings
        // of the exponent and then the modulus, with no separators.
        val fingerprintString = "RSA$exponent$modulus".toByteArray()

        return sha256(fingerprintString)
    }

    @JvmStatic
    fun signData(privateKey: PrivateKey, binaryData: ByteArray): ByteArray? = try {
        Signature.getInstance("SHA256withRSA").apply {
            initSign(privateKey)
            update(binaryData)
        }.sign()
    } catch (e: GeneralSecurityException) {
        this.logErrorWithException("signData", e)
        null
    }

    @JvmStatic
    fun signDataToHex(privateKey: PrivateKey, binaryData: ByteArray): String? = signData(privateKey, binaryData)?.let { signature ->
        encodeHex(signature)
    }

    @JvmStatic
    fun verifySignature(binaryData: ByteArray, signatureData: ByteArray, publicKey: PublicKey): Boolean {
        return try {
            Signature.getInstance("SHA256withRSA").apply {
                initVerify(publicKey)
                update(binaryData)
            }.verify(signatureData)
        } catch (e: GeneralSecurityException) {
            this.logErrorWithException("verifySignature", e)
            false
        }
    }

    @JvmStatic
    fun verifyHexSignature(binaryData: ByteArray, signatureHex: String, publicKey: PublicKey): Boolean = try {
        // Hex that cannot be decoded yields false rather than throwing.
        decodeHex(signatureHex)?.let { decodeSignature ->
            verifySignature(binaryData, decodeSignature, publicKey)
        } ?: false
    } catch (e: GeneralSecurityException) {
        this.logErrorWithException("verifySignature", e)
        false
    }

    @JvmStatic
    fun verifyStringSignature(message: String, signatureHex: String, publicKey: PublicKey): Boolean {
        val data = message.toByteArray(Charsets.UTF_8)
        return verifyHexSignature(data, signatureHex, publicKey)
    }

    /**
     * Encrypt a message with AES key
     *
     * BouncyCastle Provider is required!
     *
     * exceptions will be caught and null will be returned
     *
     * @param content message which should be encoded
     * @param key     AES key in bytes
     * @param iv      Hexadecimal iv vector
     * @return Hex encoded encrypted message
     */
    @JvmStatic
    fun encryptStringWithHexIv(content: String, key: ByteArray, iv: String): String? {
        // Hex.decode throws on invalid hex. That exception is not caught here, unlike in
        // decodeHex.
        val ivBytes = Hex.decode(iv)

        return encryptStringToHex(content, key, ivBytes)
    }

    /**
     * Encrypt a message with AES key
     *
     * BouncyCastle Provider is required!
     *
     * exceptions will be caught and null will be returned
     *
     * @param content message which should be encoded
     * @param key     AES key inn bytes
     * @param iv      iv vector in bytes
     * @return Hex encoded encrypted message
     */
    @JvmStatic
    fun encryptStringToHex(content: String, key: ByteArray, iv: ByteArray): String? {
        val plainContent = content.toByteArray(Charsets.UTF_8)
        // The caller supplies the IV, so reusing the same key and IV pair produces identical
        // ciphertext for identical plaintext.
        val cipherData = encryptBytesWithIv(plainContent, key, iv, 256)
            ?: return null

        return Hex.toHexString(cipherData)
    }

    /**
     * Encrypt a message with AES key
     *
     * BouncyCastle Provider is required!
     *
     * exceptions will be caught and null will be returned
     *
     * @param content message which should be encoded
     * @param key     Hexadecimal key
     * @return [String] - Hex encoded encrypted message
     */
    @JvmStatic
    fun encryptStringWithHexKey(content: String, key: String): Array<String>? {
        val keyBytes = Hex.decode(key)

        return encryptToHexPair(content, keyBytes)
    }

    /**
     * Encrypt a message with AES key
     *
     * BouncyCastle Provider is required!
     *
     * exceptions will be caught and null will be returned
     *
     * @param content message which should be encoded
     * @param key     AES key in bytes
     * @return [String] - Hex encoded encrypted message
     */
    @JvmStatic
    fun encryptToHexPair(content: String, key: ByteArray): Array<String>? {
        val contentBytes = content.toByteArray(Charsets.UTF_8)
        val encryptedWithIv = encryptBytes(contentBytes, key, 256)
            ?: return null

        // prepare the encoded strings
        return arrayOf(
            Hex.toHexString(encryptedWithIv[0]),
            Hex.toHexString(encryptedWithIv[1]),
        )
    }

    /**
     * Encrypt a message with AES key
     *
     * BouncyCastle Provider is required!
     *
     * exceptions will be caught and null will be returned
     *
     * @param content message which should be encoded
     * @param key     AES key in bytes
     * @return [String] - Base64 encoded encrypted message and Hex encoded iv
     */
    @JvmStatic
    fun encryptToBase64Pair(content: String, key: ByteArray): Array<String>? {
        val contentBytes = content.toByteArray(Charsets.UTF_8)
        val encryptedWithIv = encryptBytes(contentBytes, key, 256)
            ?: return null

        // prepare the encoded strings
        return arrayOf(
            Base64.encodeToString(encryptedWithIv[0], Base64.NO_WRAP),
            Hex.toHexString(encryptedWithIv[1]),
        )
    }

    /**
     * Encrypt a message with AES key
     *
     * BouncyCastle Provider is required!
     *
     * exceptions will be caught and null will be returned
     *
     * @param content message which should be encoded
     * @param key     AES key in bytes
     * @return [String] - encoded encrypted message and iv
     */
    @JvmStatic
    fun encryptToStringPair(content: String, key: ByteArray): Array<String>? {
        val contentBytes = content.toByteArray(Charsets.UTF_8)
        val encryptedWithIv = encryptBytes(contentBytes, key, 256)
            ?: return null

        // prepare the encoded strings
        return arrayOf(
            encryptedWithIv[0].encodeBase64Raw(),
            encryptedWithIv[1].encodeBase64Raw(),
        )
    }

    /**
     * Internal function which uses the provided data (assumes it is valid)
     *
     * @param content message which should be encoded
     * @param key     AES key in bytes
     * @param iv      iv vector in bytes
     * @return [ByteArray] - byte encoded encrypted message
     */
    private fun encryptBytesWithIv(
        content: ByteArray?,
        key: ByteArray?,
        iv: ByteArray?,
        keySize: Int,
        algorithm: SymmetricKeyEncryptionAlgorithm? = DEFAULT_ALGORITHM,
    ): ByteArray? {
        if (algorithm == SymmetricKeyEncryptionAlgorithm.UNKNOWN) return null

        // A null key throws NullPointerException here, before the try block is entered.
        val keySizeInBytes: Int = validateKeySize(key!!, keySize) ?: return null

        return try {
            val cipher = Cipher.getInstance(algorithm!!.algorithm)
            val secretKey = SecretKeySpec(key, 0, keySizeInBytes, algorithm.keySpecAlgorithm)
            val ivParameterSpec = IvParameterSpec(iv)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)

            return cipher.doFinal(content)
        } catch (e: GeneralSecurityException) {
            if (e is BadPaddingException) {
                this.logErrorWithException("encryptBytes: BadPaddingException", e)
                return null
            }

            this.logErrorWithException("encryptBytes: ", e)
            null
        }
    }

    /**
     * Check if a given string matches the appearance of a pem encoded key
     *
     * @param key The pem encoded key, indicator that this String is a pem key is the header/footer
     * @return if the string is a  valid pem key
     */
    @JvmStatic
    fun isPemKey(key: String): Boolean {
        // try to find either a PRIVATE KEY or a PUBLIC KEY start, since these start with a very
        // specific pattern, we do not need to check at the start position (e.g. PGP can have some leading characters)
        return key.contains("PRIVATE KEY") || key.contains("PUBLIC KEY")
    }

    /**
     * Try to parse a given string key into a jwk
     *
     * @param key The jwk encoded key
     * @return if the string is a  valid jwk key
     */
    @JvmStatic
    fun isValidJwk(key: String): Boolean {
        return try {
            JWK.parse(key)
            true
        } catch (e: ParseException) {
            return false
        }
    }

    @JvmStatic
    fun decryptHexContent(encryptedContent: String, key: ByteArray?, iv: String): String? {
        var startIdx = 0
        var endIdx = iv.length - 1
        var startFound = false

        // trim whitespaces
        while (startIdx <= endIdx) {
            val compareChar: Char = if (!startFound) iv[startIdx] else iv[endIdx]
            val match = compareChar <= ' '
            if (!startFound) {
                if (!match) {
                    startFound = true
                } else {
                    startIdx++
                }
            } else {
                if (!match) {
                    break
                }
                endIdx--
            }
        }
        val ivString = iv.subSequence(startIdx, endIdx + 1).toString()

        // The check compares the untrimmed iv with "null", and the Base64 decode below also uses
        // the untrimmed iv. The trimmed value is only used for the emptiness test.
        if (ivString.isEmpty() || iv == "null") {
            return null
        }

        val bytes = encryptedContent.decodeBase64Raw()
        val ivBytes = iv.decodeBase64Raw()
        return decryptBytesToString(bytes, key, ivBytes)
    }

    /**
     * Decrypts a content with a AES key
     *
     * @param encryptedContent   encrypted content
     * @param key       AES key bytes
     * @return the decrypted content or null
     */
    @JvmStatic
    fun decryptBytesToString(
        encryptedContent: ByteArray,
        key: ByteArray?,
        iv: ByteArray?,
    ): String? {
        if (iv == null || key == null) return null

        val decryptedBytes = decryptBytes(encryptedContent, key, iv, 256)
            ?: return null

        return String(decryptedBytes, Charsets.UTF_8)
    }

    /**
     * Get the default algorithm
     */
    val defaultAlgorithm: SymmetricKeyEncryptionAlgorithm
        get() = DEFAULT_ALGORITHM

    private val LEGACY_ALGORITHM = DEFAULT_ALGORITHM

    /**
     * Get the legacy algorithm, AES/CBC/PKCS7
     */
    val legacyAlgorithm: SymmetricKeyEncryptionAlgorithm
        get() = LEGACY_ALGORITHM

    private val CTR_ALGORITHM = SymmetricKeyEncryptionAlgorithm.AES_256_CTR

    /**
     * Get the AES CTR algorithm
     */
    val ctrAlgorithm: SymmetricKeyEncryptionAlgorithm
        get() = CTR_ALGORITHM

    /*
     * Cipher input stream class
     */
    class CryptoStreamResult(
        val inputStream: InputStream,
        private val cipher: Cipher,
        // needed for callers to be able to use the key to encrypt the blob metadata with
        val encryptionKey: AESEncryptionKey,
    ) {
        /**
         * This reads the cipher's IV at access time. When the IV was generated during encryption,
         * this is the only way for a caller to obtain it.
         */
        val iv: ByteArray
            get() = cipher.iv
    }

    /**
     * Create a cipherInputStream and prepare everything to encrypt the data with AES
     *
     * @return CryptoStreamResult object
     */
    @JvmStatic
    @Throws(IllegalStateException::class)
    fun createCryptoStream(
        isDecryption: Boolean,
        inputStream: InputStream,
        encryptionKey: AESEncryptionKey,
        iv: ByteArray?,
        algorithm: SymmetricKeyEncryptionAlgorithm = DEFAULT_ALGORITHM,
    ): CryptoStreamResult {
        check(algorithm != SymmetricKeyEncryptionAlgorithm.UNKNOWN) { "initCryptoInputStream: trying to decrypt using an unknown algorithm" }
        check(encryptionKey.isReady()) { "initCryptoInputStream: trying to decrypt using an encrypted Key" }
        val secretKey = checkNotNull(encryptionKey.key) { "encryptionKey.key must not be null" }

        val secretKeySize = secretKey.size
        // Here secretKeySize is a byte count, not a bit count as in validateKeySize. Only lengths
        // divisible by 8 bytes pass this check, for example 16 or 32.
        check(secretKeySize % 8 <= 0) { "initCryptoInputStream: invalid key size" }
        // Encryption may omit the IV, in which case the cipher generates one and it is exposed
        // through CryptoStreamResult.iv. Decryption must always be given an IV.
        check(!isDecryption || iv != null) { "initCryptoInputStream: Can't decrypt without IV" }

        try {
            val secretKeySpec = SecretKeySpec(secretKey, 0, secretKeySize, algorithm.keySpecAlgorithm)
            val cipher = Cipher.getInstance(algorithm.algorithm)

            val opmode: Int = if (isDecryption) Cipher.DECRYPT_MODE else Cipher.ENCRYPT_MODE

            // use the given iv, otherwise the cipher generates one
            if (iv != null) {
                val ivParameterSpec = IvParameterSpec(iv)
                cipher.init(opmode, secretKeySpec, ivParameterSpec)
            } else {
                cipher.init(opmode, secretKeySpec)
            }

            val cipherStream = CipherInputStream(inputStream, cipher)
            return CryptoStreamResult(cipherStream, cipher, encryptionKey)
        } catch (e: GeneralSecurityException) {
            // Initialization failures are rethrown as IllegalStateException, so callers only need
            // to catch one exception type, the one declared in @Throws.
            throw java.lang.IllegalStateException("initCryptoInputStream: exception occurred initializing the CryptoStream", e)
        }
    }

    @Throws(InvalidKeyException::class, IllegalBlockSizeException::class)
    fun wrapAesKey(pubKey: PublicKey, symKey: SecretKey): ByteArray {
        try {
            val rsaCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding")
            rsaCipher.init(Cipher.WRAP_MODE, pubKey)
            return rsaCipher.wrap(symKey)
        } catch (e: NoSuchAlgorithmException) {
            throw java.lang.IllegalStateException("Java runtime does not support algorithm RSA/ECB/OAEPWithSHA1AndMGF1Padding", e)
        } catch (e: NoSuchPaddingException) {
            throw java.lang.IllegalStateException("Java runtime does not support padding RSA/ECB/OAEPWithSHA1AndMGF1Padding", e)
        }
    }

    @Throws(InvalidKeyException::class, IllegalBlockSizeException::class)
    fun unwrapAesKey(wrapped: ByteArray, privateKey: PrivateKey): Key {
        try {
            val rsaCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding")
            rsaCipher.init(Cipher.UNWRAP_MODE, privateKey)
            return rsaCipher.unwrap(wrapped, "AES", Cipher.SECRET_KEY)
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException("Java runtime does not support RSA/ECB/OAEPWithSHA1AndMGF1Padding", e)
        } catch (e: NoSuchPaddingException) {
            throw IllegalStateException("Java runtime does not support RSA/ECB/OAEPWithSHA1AndMGF1Padding", e)
        }
    }

    @Throws(InvalidKeyException::class, IllegalBlockSizeException::class)
    fun wrapAesKeyBase64(pubKey: PublicKey, symKey: SecretKey, flags: Int): String {
        val wrapped: ByteArray = wrapAesKey(pubKey, symKey)
        return android.util.Base64.encodeToString(wrapped, flags)
    }

    @JvmStatic
    @Throws(InvalidKeyException::class, IllegalBlockSizeException::class)
    fun unwrapKeyFromBase64(encryptedContent: String, privateKey: PrivateKey, flags: Int): Key? {
        // Decode the package
        val wrapped: ByteArray? = Base64.decode(encryptedContent, flags)
            ?: return null

        // Base64.decode returns a non-null array here, because a null result would already have
        // returned on the line above.
        return unwrapAesKey(wrapped!!, privateKey)
    }

    fun decodeBase64ToBigInteger(
        value: String,
        flags: Int = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING,
    ): BigInteger {
        val bytes = Base64.decode(value, flags)
        // Signum 1 makes the decoded bytes an unsigned magnitude, so a leading byte with its high
        // bit set does not become negative.
        return BigInteger(1, bytes)
    }

    fun encodeBigIntegerBase64(
        value: BigInteger,
        flags: Int = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING,
    ) = Base64.encodeToString(BigIntegerUtils.toBytesUnsigned(value), flags)

    /**
     * Generate a 16 byte IV, the first 8 bytes are random and the last 8 bytes
     * (the counter part) are zero
     *
     * @return the 16 byte IV
     */
    fun generateIv(): ByteArray {
        // A new SecureRandom is created here rather than using the shared secureRandom field.
        val secureRandom = SecureRandom()
        val initialIV = ByteArray(16)
        // All 16 bytes are zeroed, and then bytes 0 to 7 are overwritten with random values. Bytes
        // 8 to 15 stay zero and serve as the CTR counter.
        for (i in 0..16 - 1) initialIV[i] = 0x0
        val bytes = ByteArray(8)
        secureRandom.nextBytes(bytes)
        System.arraycopy(bytes, 0, initialIV, 0, 8)
        return initialIV
    }
}
