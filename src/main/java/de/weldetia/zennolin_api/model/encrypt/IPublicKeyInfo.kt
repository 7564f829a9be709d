package de.weldetia.zennolin_api.model.encrypt

import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType

interface IPublicKeyInfo {
    val userID: Long
    var type: KeyPairType
    var publicKey: String
    var keyFormat: KeyFormat
    var signature: String?
    var serverSignature: String?

    /**
     * True when any key field of [other] differs from this one.
     */
    fun hasChanges(other: IPublicKeyInfo): Boolean {
        return userID != other.userID || type != other.type || publicKey != other.publicKey
                || keyFormat != other.keyFormat || signature != other.signature
                || serverSignature != other.serverSignature
    }

    /**
     * Takes the signatures of an older copy of the same key where this one has none.
     */
    fun mergeMissingValues(other: IPublicKeyInfo) {
        if (signature == null) signature = other.signature
        if (serverSignature == null) serverSignature = other.serverSignature
    }
}
