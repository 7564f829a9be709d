package de.weldetia.zennolin_api.model.encrypt

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.enums.KeyPairType

interface IUserKeyInfo : IPublicKeyInfo {
    var version: Int
    var type: KeyPairType

    fun keyId(): String
    fun setPassphrase(password: String)
    fun getLastUsed(): APIDate

    /**
     * These are overloads, not overrides: a call through an IPublicKeyInfo-typed reference
     * resolves to the inherited copyFrom instead.
     */
    fun copyFrom(other: IUserKeyInfo) = UserKeyInfoHelper.copyFromUserDefault(this, other)
    fun isSameUserKey(other: IUserKeyInfo) = UserKeyInfoHelper.isSameUserDefault(this, other)

    var createdDate: APIDate?
}
