package de.weldetia.zennolin_api.model.auth.request

import android.os.Parcelable
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.VerifyAction
import de.weldetia.zennolin_api.model.encrypt.AuthCommunicationKey
import de.weldetia.zennolin_api.params.auth.AuthVerifyData
import org.bouncycastle.crypto.CryptoException
import java.security.InvalidParameterException
import java.security.PrivateKey
import java.security.PublicKey

/**
 * Common state of a login request; each login method fixes getLoginMethod in its own
 * sub-interface.
 */
interface IAuthRequest : Parcelable {
    fun setPassword(password: String)
    fun setSessionToken(sessionToken: String?)
    fun setVerificationCode(verificationCode: String?)

    fun getDeviceName(): String?
    fun getDeviceId(): String?

    fun getLoginMethod(): LoginMethod

    fun getPrivateKey(): PrivateKey?
    fun setPrivateKey(privateKey: PrivateKey?)

    fun getPublicKey(): PublicKey?
    fun setPublicKey(publicKey: PublicKey?)

    fun getCommunicationKey(): AuthCommunicationKey?
    fun setCommunicationKey(key: AuthCommunicationKey?)

    /**
     * Unlike the key getters this is non-null, so implementations must supply a string.
     */
    fun getEncryptedCommunicationKey(): String

    // decrypt the encrypted communication key
    @Throws(InvalidParameterException::class, CryptoException::class)
    fun decryptCommunicationKey(encryptedCommunicationKeyBase64: String, privateKey: PrivateKey): Unit =
        RSAEncryptionHelper.decrypt(encryptedCommunicationKeyBase64, privateKey).let(::setCommunicationKey)


    // create the verification data, that af to be created based on the IAuthRequest
    @Throws(InvalidParameterException::class)
    fun createVerifyData(verifyAction: VerifyAction): AuthVerifyData =
        AuthVerifyData.fromRequest(verifyAction, this)
}
