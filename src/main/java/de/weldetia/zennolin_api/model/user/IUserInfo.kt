/*
 * Extends a user with account data: email, language, last login, notifications, roles, settings
 * and push fields. It adds no behaviour of its own.
 */
package de.weldetia.zennolin_api.model.user

import de.weldetia.zennolin_api.customs.APIDate

interface IUserInfo : IUser {
    var email: String?
    var emailValidated: APIDate?
    var language: Language
    var lastLogin: APIDate?
    var notifications: Byte
    var roles: List<IRole>?
    var userSettings: UserSettings?
    var pushService: String?
    var fcmToken: String?
}
