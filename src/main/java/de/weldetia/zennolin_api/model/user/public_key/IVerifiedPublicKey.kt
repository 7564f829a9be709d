package de.weldetia.zennolin_api.model.user.public_key

import de.weldetia.zennolin_api.customs.APIDate

/**
 * A public key of a user that the current user has verified.
 */
interface IVerifiedPublicKey {
    var userID: Long
    var keyFingerprint: String
    var keySignature: String
    var time: APIDate?

    /**
     * True when any field of [other] differs from this one.
     */
    fun isChangedFrom(other: IVerifiedPublicKey): Boolean {
        return userID != other.userID || keyFingerprint != other.keyFingerprint
                || keySignature != other.keySignature || time != other.time
    }

    /**
     * Takes the verification time of an older copy where this one has none.
     */
    fun mergeMissingFrom(other: IVerifiedPublicKey) {
        if (time == null) time = other.time
    }
}
