package de.weldetia.zennolin_api.params.auth

import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.params.ParamsMapBuilder

/**
 * Each login method uses only some of the optional fields; the factories below fill the right
 * ones.
 */
data class AuthRequestData(
    val authType: LoginMethod,
    private val email: String? = null,
    private val devicePublicKey: String? = null
) : AppData() {
    companion object {
        /**
         * Creates an AuthRequestData object for a default login via email
         * @param email user's email address to login with
         */
        @JvmStatic
        fun ofEmail(email: String): AuthRequestData {
            return AuthRequestData(LoginMethod.EMAIL, email)
        }

        /**
         * Creates an AuthRequestData object for a Device login via email
         * @param email user's email address to login with
         * @param devicePublicKey user's base64 device public key
         */
        @JvmStatic
        fun ofDevice(email: String, devicePublicKey: String): AuthRequestData {
            return AuthRequestData(LoginMethod.DEVICE, email, devicePublicKey)
        }

        /**
         * Creates an AuthRequestData object for a QR Code login
         * @param devicePublicKey user's base64 device public key
         */
        @JvmStatic
        fun ofQrCode(devicePublicKey: String): AuthRequestData {
            // QR login sends no email, only the device public key.
            return AuthRequestData(LoginMethod.QR_CODE, devicePublicKey = devicePublicKey)
        }
    }

    /**
     * putOptional is used for fields a login method may not set, so email and devicePublicKey are
     * only sent when present.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .put("auth_type", authType.methodString)
            .putOptional("email", email)
            .putOptional("devicePublicKey", devicePublicKey)
    }

    /**
     * Every auth request carries the device id, unlike the AppData default.
     */
    override fun isDeviceIdEnabled(): Boolean {
        return true
    }

    fun getLoginMethod() = authType
}
