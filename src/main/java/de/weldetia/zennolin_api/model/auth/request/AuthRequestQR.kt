/*
 * Holds a QR auth request's device, secret and key state, and builds the public key's JWK string
 * on first read, caching it on the instance.
 */
package de.weldetia.zennolin_api.model.auth.request

import android.os.Parcelable
import de.weldetia.zennolin_api.model.encrypt.AuthCommunicationKey
import de.weldetia.zennolin_api.model.encrypt.jwk.publicKeyToJson
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.security.PrivateKey
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey

@Parcelize
data class AuthRequestQR(
    override var authSecret: String?,
    override var deviceID: String?,
    override var tempPublicKey: PublicKey?,
    override var tempPrivateKey: PrivateKey?,
    override var communicationKey: AuthCommunicationKey?
) : IAuthRequestQR, Parcelable {

    // Derived lazily from the temporary public key; not written to the parcel
    @IgnoredOnParcel
    override var tempPublicKeyJWK: String = ""
        get() {
            // A non-blank field means the JWK was already computed, so it is returned without
            // converting again.
            if (field.isBlank()) {
                // Precondition: tempPublicKey must be a non-null RSA key, or this cast throws.
                val publicKeyJson = (tempPublicKey as RSAPublicKey).publicKeyToJson()
                if (publicKeyJson != null) {
                    field = publicKeyJson
                } else {
                    // Nothing is cached on a failed conversion, so the next read tries again.
                    return ""
                }
            }
            return field
        }
}
