package de.weldetia.zennolin_api.model.user.public_key

import de.weldetia.zennolin_api.customs.APIDate

import verifiedkey.VerifiedPublicKeys

/**
 * A verified public key. Copying and comparison are delegated to VerifiedPublicKeys.
 */
interface IVerifiedPublicKey {
    var timestamp: Long
    var keyData: String
    var fingerprint: String
    var verifiedAt: APIDate?

    fun copyFrom(other: IVerifiedPublicKey) = VerifiedPublicKeys.copyFrom(this, other)

    /**
     * Compares through VerifiedPublicKeys.isSame, not through equals.
     */
    fun isSameAs(other: IVerifiedPublicKey): Boolean = VerifiedPublicKeys.isSame(this, other)
}
