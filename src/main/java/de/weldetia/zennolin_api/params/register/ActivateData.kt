/*
 * Prepares activation parameters for three cases, chosen by constructor: an existing user with a
 * token or key and an optional password, a key with email and repeated password, or a token with
 * names, email and repeated password. The user id decides the shape: the two later constructors
 * set it to -1, so the email and password repeat are sent, while a positive id sends user_id
 * instead.
 */
package de.weldetia.zennolin_api.params.register

import de.weldetia.zennolin_api.params.ParamsMapBuilder

class ActivateData : BaseEmailData {

    private val token: String
    private var userId: Long = 0
    private var password: String? = null
    private var passwordRepeat: String? = null
    private var firstName: String? = null
    private var lastName: String? = null

    @JvmOverloads
    constructor(tokenOrKey: String, userID: Long, password: String? = null) : super("") {
        this.token = tokenOrKey
        this.userId = userID
        this.password = password
    }

    constructor(key: String, email: String, password: String, passwordRepeat: String) : super(email) {
        this.userId = -1
        this.token = key
        this.password = password
        this.passwordRepeat = passwordRepeat
    }

    constructor(token: String, firstName: String?, lastName: String?, email: String?, password: String, passwordRepeat: String): super(email ?: "") {
        this.userId = -1
        this.token = token
        this.firstName = firstName
        this.lastName = lastName
        this.password = password
        this.passwordRepeat = passwordRepeat
    }

    private val isToken: Boolean
        get() = token.length == 10

    /**
     * Only the first constructor can leave password null, so only it can enable the client key.
     */
    override fun isClientKeyEnabled(): Boolean = password == null

    override fun shouldSendEmail(): Boolean {
        return userId <= 0
    }

    val isKey: Boolean
        get() = token.length == 29

    /**
     * Activations that create the account (no user id) are answered with a success flag only;
     * those of an existing user also carry the user and the membership expiry.
     */
    val isSuccessOnly: Boolean
        get() = userId <= 0

    /**
     * A 10-character value goes out as token and any other length as key. Example: userId -1 with
     * a 10-character token and both names sends token, password, password_repeat, first_name and
     * last_name, plus the email added by super.
     */
    override fun buildParams(): ParamsMapBuilder {
        val params = super.buildParams()
            .putString(if (isToken) "token" else "key", token)
            .putStringIfNotEmpty("password", password)

        if (userId > 0) {
            params.putLong("user_id", userId)
        } else {
            params.putStringIfNotEmpty("password_repeat", passwordRepeat)
            if (isToken) {
                params.putStringIfNotEmpty("first_name", firstName)
                    .putStringIfNotEmpty("last_name", lastName)
            }
        }

        return params
    }
}
