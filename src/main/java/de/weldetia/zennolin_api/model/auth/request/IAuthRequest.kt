/*
 * Sets out the state shared by every login request: secret, device id, temporary key pair and the
 * communication key. It also supplies default behaviour to decrypt that key and to build
 * verification data from the request.
 */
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

interface IAuthRequest : Parcelable {
    /**
     * These are mutable, so the request is filled in step by step as the login proceeds.
     */
    var authSecret: String?
    var deviceID: String?

    val loginMethod: LoginMethod

    var tempPrivateKey: PrivateKey?
    var tempPublicKey: PublicKey?
    var communicationKey: AuthCommunicationKey?

    // decrypt the encrypted communication key
    @Throws(InvalidParameterException::class, CryptoException::class)
    fun decryptCommunicationKey(encryptedCommunicationKeyBase64: String, privateKey: PrivateKey): Unit =
        RSAEncryptionHelper.decrypt(encryptedCommunicationKeyBase64, privateKey).let { communicationKey = it }


    // create the verification data, that af to be created based on the IAuthRequest
    @Throws(InvalidParameterException::class)
    fun createVerifyData(verifyAction: VerifyAction): AuthVerifyData =
        AuthVerifyData.fromRequest(verifyAction, this)
}
