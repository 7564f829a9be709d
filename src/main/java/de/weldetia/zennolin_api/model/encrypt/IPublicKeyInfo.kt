package de.weldetia.zennolin_api.model.encrypt

import de.weldetia.zennolin_api.model.enums.KeyFormat

/**
 * Copy and sameness defaults live in KeyInfoHelper, so implementations share one rule unless they
 * override it.
 */
interface IPublicKeyInfo {
    var publicKey: String
    val keyLength: Long
    var signature: String?
    var keyFormat: KeyFormat

    fun copyFrom(other: IPublicKeyInfo) = KeyInfoHelper.copyFromDefault(this, other)
    fun isSameKey(other: IPublicKeyInfo): Boolean = KeyInfoHelper.isSameKeyDefault(this, other)
}
