package de.weldetia.zennolin_api.model.user

import de.weldetia.zennolin_api.customs.APIDate

interface IUserInfo : IUser {
    var settings: UserSettings?
    var roles: List<IRole>?
    var accountType: Byte
    var language: Language
    fun getTimezone(): String?
    fun setTimezone(timezone: String?)

    fun setLastActive(lastActive: APIDate?)
    val lastSeen: APIDate?
    var joinedDate: APIDate?

    override fun copyFrom(user: IUser) = UserInfoHelper.copyFromDefault(this, user)
    /**
     * These override IUser's defaults, so calls through an IUser reference reach UserInfoHelper as
     * well.
     */
    override fun isSameUser(user: IUser) = UserInfoHelper.isSameUserDefault(this, user)
    /**
     * Generic target lets callers copy into any concrete IUserInfo type.
     */
    fun <T : IUserInfo> copyInto(target: T) = UserInfoHelper.copyIntoDefault(this, target)
}
