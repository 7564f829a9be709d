/*
 * Builds the parameters for answering a login verification: a secret, an ACCEPT or DENY action
 * and, on a keyed ACCEPT, a wrapped communication key plus the requesting device's public key. The
 * companion factories fix the action and which optional fields are set. fromRequest chooses among
 * them from an IAuthRequest. buildParams appends these values to those of the ConnectionData base,
 * and the two enable overrides follow the QR-code flag.
 */
package de.weldetia.zennolin_api.params.auth

import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.VerifyAction
import de.weldetia.zennolin_api.model.auth.request.IAuthRequest
import de.weldetia.zennolin_api.model.auth.request.IAuthRequestDevice
import de.weldetia.zennolin_api.model.auth.request.IAuthRequestEmail
import de.weldetia.zennolin_api.model.auth.request.IAuthRequestQR
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import org.jetbrains.annotations.TestOnly
import java.security.InvalidParameterException

data class AuthVerifyData @JvmOverloads constructor(
    val authSecret: String,
    val action: VerifyAction,
    val encCommunicationKey: String? = null,
    val devicePublicKey: String? = null,
    val isQRCodeLogin: Boolean = false,
) : ConnectionData() {
    @TestOnly
    fun getAuthSecretForTest(): String = authSecret
    @TestOnly
    fun getActionForTest(): VerifyAction = action

    @TestOnly
    fun getEncCommunicationKeyForTest(): String? = encCommunicationKey

    @TestOnly
    fun getDevicePublicKeyForTest(): String? = devicePublicKey

    @TestOnly
    fun isQRCodeLoginForTest(): Boolean = isQRCodeLogin

    /**
     * Device id and client key are switched on only for QR-code logins.
     */
    override fun isDeviceIdEnabled(): Boolean = isQRCodeLogin
    override fun isClientKeyEnabled(): Boolean = isQRCodeLogin

    override fun buildParams(): ParamsMapBuilder {
        // auth_secret and action are always written; the two key entries use the if-not-empty
        // variant, since deny and acceptOnly leave them null.
        return super.buildParams()
            .putString("auth_secret", authSecret)
            .putString("action", action.serverString)
            .putStringIfNotEmpty("encCommunicationKey", encCommunicationKey)
            .putStringIfNotEmpty("publicKey", devicePublicKey)
    }

    companion object {
        /**
         * The public key comes before the encrypted key here, unlike the constructor; the call
         * below puts each into its own constructor slot.
         */
        @JvmStatic
        fun accept(
            authSecret: String,
            devicePublicKey: String,
            encCommunicationKey: String,
            isQRCodeLogin: Boolean
        ): AuthVerifyData = AuthVerifyData(
            authSecret,
            VerifyAction.ACCEPT,
            encCommunicationKey,
            devicePublicKey,
            isQRCodeLogin
        )

        @JvmStatic
        fun deny(authSecret: String, isQRCodeLogin: Boolean): AuthVerifyData = AuthVerifyData(
            authSecret,
            VerifyAction.DENY,
            isQRCodeLogin = isQRCodeLogin
        )

        /**
         * Unlike the keyless ACCEPT in fromRequest, this always leaves isQRCodeLogin false, so
         * device id and client key stay off.
         */
        @JvmStatic
        fun acceptOnly(authSecret: String): AuthVerifyData = AuthVerifyData(
            authSecret,
            VerifyAction.ACCEPT
        )

        /**
         * Builds the answer to a login request: DENY, ACCEPT without keys while the request has no
         * communication key, else ACCEPT with the wrapped key and the requesting device's key.
         */
        @JvmStatic
        @Throws(InvalidParameterException::class)
        fun fromRequest(action: VerifyAction, request: IAuthRequest): AuthVerifyData {
            val authSecret = request.authSecret
                ?: throw InvalidParameterException("AuthSecret is missing for verifying the request")
            val isQRCodeLogin = request.loginMethod == LoginMethod.QR_CODE
            // DENY returns before any key is read, so a denied request needs only its secret.
            if (action == VerifyAction.DENY) return deny(authSecret, isQRCodeLogin)
            // With no communication key, or one without an encrypted value, the answer is a
            // keyless ACCEPT that still keeps the QR flag.
            val encCommunicationKey = request.communicationKey?.encryptedKeyBase64
                ?: return AuthVerifyData(authSecret, VerifyAction.ACCEPT, isQRCodeLogin = isQRCodeLogin)
            // The type check runs only once a key exists, so an unknown request type is still
            // denied or accepted without keys instead of throwing.
            val devicePublicKey = when (request) {
                is IAuthRequestDevice -> request.publicKeyJWK
                is IAuthRequestEmail -> request.tempPublicKeyJWK
                is IAuthRequestQR -> request.tempPublicKeyJWK
                else -> throw InvalidParameterException("Unknown auth request type")
            }
            return accept(authSecret, devicePublicKey, encCommunicationKey, isQRCodeLogin)
        }
    }
}
