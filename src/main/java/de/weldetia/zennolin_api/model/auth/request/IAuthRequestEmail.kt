/*
 * Login request for the email method. It carries a temporary public key as JWK text and fixes
 * loginMethod to EMAIL.
 */
package de.weldetia.zennolin_api.model.auth.request

import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.VerifyAction
import de.weldetia.zennolin_api.params.auth.AuthVerifyData
import org.bouncycastle.crypto.CryptoException
import java.security.InvalidParameterException
import java.security.PrivateKey

interface IAuthRequestEmail : IAuthRequest {
    /**
     * Non-null, so an implementation must always provide the temporary public key text.
     */
    var tempPublicKeyJWK: String
    override val loginMethod: LoginMethod get() = LoginMethod.EMAIL

     //region Decryption
     @Throws(InvalidParameterException::class, CryptoException::class)
     override fun decryptCommunicationKey(
         encryptedCommunicationKeyBase64: String,
         privateKey: PrivateKey
     ) {
         // Only delegates, so decryption behaves exactly as in IAuthRequest.
         super.decryptCommunicationKey(encryptedCommunicationKeyBase64, privateKey)
     }
     //endregion

    //region CreateVerifyData
    @Throws(InvalidParameterException::class)
    override fun createVerifyData(verifyAction: VerifyAction): AuthVerifyData =
        AuthVerifyData.fromRequest(verifyAction, this)
    //endregion

}
