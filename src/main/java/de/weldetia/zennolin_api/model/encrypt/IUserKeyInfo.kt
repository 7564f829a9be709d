package de.weldetia.zennolin_api.model.encrypt

import de.weldetia.zennolin_api.customs.APIDate

interface IUserKeyInfo : IPublicKeyInfo {
    var privateKey: String
    val keyCreationTime: APIDate
    var deleted: APIDate?
    var version: Int

    fun isUserKeyChanged(other: IUserKeyInfo): Boolean {
        return hasChanges(other) || privateKey != other.privateKey
                || keyCreationTime != other.keyCreationTime || deleted != other.deleted
                || version != other.version
    }

    /**
     * Fills what this key does not know from an older copy of the same key.
     */
    fun mergeMissingUserKeyFromOld(other: IUserKeyInfo) {
        mergeMissingValues(other)
        if (privateKey.isEmpty()) privateKey = other.privateKey
        if (deleted == null) deleted = other.deleted
    }
}
