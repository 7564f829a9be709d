/*
 * Defines a user-info model that Moshi can parse, extending APIUser and implementing IUserInfo.
 * The constructor declares the IUserInfo fields as overriding properties and passes the remaining
 * user fields, in order, to the APIUser constructor. @Json annotations map snake_case JSON keys
 * onto the Kotlin names. Byte flags default to -1, and most strings default to empty.
 * notifications is a plain parameter that the class body stores in the overriding property. A
 * companion extension builds this type from a UserInfo produced by the older parser.
 */
package de.weldetia.zennolin_api.model.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.account.IStatus
import de.weldetia.zennolin_api.model.user.APIUser
import de.weldetia.zennolin_api.model.user.IRole
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.weldetia.zennolin_api.model.user.Language
import de.weldetia.zennolin_api.model.user.UserSettings

/**
 * User information as parsed by Moshi; [UserInfo] is the representation used by the old json parsing.
 *
 */
@JsonClass(generateAdapter = true)
open class APIUserInfo @JvmOverloads constructor(
    override var email: String? = null,
    @Json(name = "email_validated")
    override var emailValidated: APIDate? = null,
    override var language: Language = Language.UNKNOWN,
    @Json(name = "last_login")
    override var lastLogin: APIDate? = null,
    notifications: Byte = -1,
    override var roles: List<IRole>? = null,
    @Json(name = "settings")
    override var userSettings: UserSettings? = null,
    @Json(name = "push_service")
    override var pushService: String? = null,
    @Json(name = "push_id")
    override var fcmToken: String? = null,

    @Json(name = "socket_id") socketID: String = "",
    @Json(name = "first_name") firstName: String = "",
    @Json(name = "last_name") lastName: String = "",
    image: String = "",
    status: String? = null,
    @Json(name = "user_status") userStatus: IStatus? = null,
    isUserStatusKnown: Boolean = false,
    manager: Byte = -1,
    online: Byte = -1,
    @Json(name = "allows_voip_calls") allowsVoipCalls: Byte = -1,
    @Json(name = "ldap_login") ldapLogin: Byte = -1,
    @Json(name = "time_joined") timeJoined: APIDate? = null,
    active: APIDate? = null,
    deleted: APIDate? = null,
    @Json(name = "registered_at") registered: APIDate? = null
) : APIUser(
    socketID,
    firstName,
    lastName,
    image,
    status,
    userStatus,
    isUserStatusKnown,
    manager,
    online,
    allowsVoipCalls,
    ldapLogin,
    timeJoined,
    active,
    deleted,
    registered
), IUserInfo {

    /* ------------------------------------------------------------------------------------------ *
     * IUserInfo override needed setter and getter
     * ------------------------------------------------------------------------------------------ */

    override var notifications: Byte = notifications

    // The conversion is an extension on UserInfo declared inside the companion. Callers must
    // import it from the companion and call it on a UserInfo receiver, for example
    // userInfo.fromUserInfo(). Its @Deprecated marker makes every call site show a compiler
    // warning.
    companion object {
        /**
         * Support for old json parsing, remove if moshi is main json parser.
         */
        @Deprecated("Support for old json parsing, remove if moshi is main json parser.")
        fun UserInfo.fromUserInfo(): APIUserInfo {
            // All 24 constructor parameters are passed by name from the UserInfo property of the
            // same name, so reordering the constructor cannot mix up values. A parameter added to
            // the constructor later would quietly keep its default here unless it is also added to
            // this call.
            return APIUserInfo(
                email = this.email,
                emailValidated = this.emailValidated,
                language = this.language,
                lastLogin = this.lastLogin,
                notifications = this.notifications,
                roles = this.roles,
                userSettings = this.userSettings,
                pushService = this.pushService,
                fcmToken = this.fcmToken,
                socketID = this.socketID,
                firstName = this.firstName,
                lastName = this.lastName,
                image = this.image,
                status = this.status,
                userStatus = this.userStatus,
                isUserStatusKnown = this.isUserStatusKnown,
                manager = this.manager,
                online = this.online,
                allowsVoipCalls = this.allowsVoipCalls,
                ldapLogin = this.ldapLogin,
                timeJoined = this.timeJoined,
                active = this.active,
                deleted = this.deleted,
                registered = this.registered
            )
        }
    }
}
