/*
 * Login request for the device method. It fixes loginMethod to DEVICE and re-declares the two
 * shared operations; the decryption override adds nothing to the parent's behaviour.
 */
package de.weldetia.zennolin_api.model.auth.request

import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.VerifyAction
import de.weldetia.zennolin_api.params.auth.AuthVerifyData
import org.bouncycastle.crypto.CryptoException
import java.security.InvalidParameterException
import java.security.PrivateKey

/**
 * Device login additionally carries the email and the public key as JWK text.
 */
interface IAuthRequestDevice : IAuthRequest {
    /**
     * email may be null, while publicKeyJWK must always hold a value.
     */
    var email: String?
    var publicKeyJWK: String

    override val loginMethod: LoginMethod get() = LoginMethod.DEVICE

    //region Decryption
    @Throws(InvalidParameterException::class, CryptoException::class)
    override fun decryptCommunicationKey(
        encryptedCommunicationKeyBase64: String,
        privateKey: PrivateKey
    ) {
        // Only delegates, so the key ends up in communicationKey exactly as in IAuthRequest.
        super.decryptCommunicationKey(encryptedCommunicationKeyBase64, privateKey)
    }
    //endregion

    //region CreateVerifyData
    @Throws(InvalidParameterException::class)
    override fun createVerifyData(verifyAction: VerifyAction): AuthVerifyData =
        AuthVerifyData.fromRequest(verifyAction, this)
    //endregion

}
