/*
 * Holds a device's temporary RSA key pair with its auth secret, device ID, communication key and
 * email. The secondary constructor parses a JWK string into the public key and keeps that text.
 * Otherwise the JWK text is built from tempPublicKey on first read and cached in the field.
 */
package de.weldetia.zennolin_api.model.auth.request

import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.jwk.RSAKey
import de.weldetia.zennolin_api.model.encrypt.AuthCommunicationKey
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import java.text.ParseException
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthRequestDevice(
    override var tempPublicKey: PublicKey?,
    override var tempPrivateKey: PrivateKey? = null,
    override var authSecret: String? = null,
    override var deviceID: String? = null,
    override var communicationKey: AuthCommunicationKey? = null,
    override var email: String? = null,
) : IAuthRequestDevice {
    /**
     * RSAKey.parse throws ParseException for text that is not a JWK, and toRSAPublicKey throws
     * JOSEException when it cannot build the key.
     */
    @Throws(JOSEException::class, ParseException::class)
    constructor(publicKeyJWK: String,
                authSecret: String? = null,
                tempPrivateKey: PrivateKey? = null,
                deviceID: String? = null,
                communicationKey: AuthCommunicationKey? = null,
                email: String? = null) : this(
        RSAKey.parse(publicKeyJWK).toRSAPublicKey(),
        tempPrivateKey,
        authSecret,
        deviceID,
        communicationKey,
        email
    ) {
        // This runs after the property initializer has set "", so the parsed text is kept and not
        // rebuilt.
        this.publicKeyJWK = publicKeyJWK
    }

    // Derived from the temporary public key when not set yet
    @IgnoredOnParcel
    override var publicKeyJWK: String = ""
        get() {
            if (field.isBlank())
                // Because the field is not parceled, a restored instance rebuilds its JWK here.
                // tempPublicKey must be a non-null RSAPublicKey, or the cast throws.
                field = RSAKey.Builder(tempPublicKey as RSAPublicKey).build().toString()
            return field
        }
}
