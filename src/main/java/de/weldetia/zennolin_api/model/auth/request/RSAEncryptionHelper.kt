/*
 * Unwraps a Base64 communication key with this device's private key and returns it as an
 * AuthCommunicationKey that also keeps the wrapped bytes.
 */
package de.weldetia.zennolin_api.model.auth.request

import android.util.Base64
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.encrypt.AuthCommunicationKey
import org.bouncycastle.crypto.CryptoException
import java.security.PrivateKey
import javax.crypto.SecretKey

/**
 * Unwraps the communication key that the accepting device wrapped with this device's temporary
 * RSA public key.
 */
object RSAEncryptionHelper {
    @Throws(CryptoException::class)
    fun decrypt(encryptedKeyBase64: String, privateKey: PrivateKey): AuthCommunicationKey {
        // A result that is not a SecretKey becomes a CryptoException.
        val key = CryptoUtils.unwrapKeyFromBase64(encryptedKeyBase64, privateKey, Base64.NO_WRAP) as? SecretKey
            ?: throw CryptoException("Couldn't unwrap encrypted AES communication key")
        // The wrapped bytes are decoded from the same text with the same NO_WRAP flag used for
        // unwrapping.
        return AuthCommunicationKey(null, key, Base64.decode(encryptedKeyBase64, Base64.NO_WRAP))
    }
}
