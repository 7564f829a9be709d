/*
 * Carries the mutable state of an email auth request (device ID, secret, temporary key pair, JWK
 * string, communication key) and can be passed between Android components as a Parcelable.
 */
package de.weldetia.zennolin_api.model.auth.request

import android.os.Parcelable
import de.weldetia.zennolin_api.model.encrypt.AuthCommunicationKey
import kotlinx.parcelize.Parcelize
import java.security.PrivateKey
import java.security.PublicKey

/**
 * Unlike the QR request, the JWK string here is stored as given and starts empty.
 */
@Parcelize
data class AuthRequestEmail(
    override var deviceID: String?,
    override var authSecret: String? = null,
    override var tempPublicKey: PublicKey? = null,
    override var tempPublicKeyJWK: String = "",
    override var communicationKey: AuthCommunicationKey? = null,
    override var tempPrivateKey: PrivateKey? = null
) : IAuthRequestEmail, Parcelable
