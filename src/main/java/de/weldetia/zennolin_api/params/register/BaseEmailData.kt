package de.weldetia.zennolin_api.params.register

import de.weldetia.zennolin_api.params.ParamsMapBuilder

/**
 * Base class for data concerning a register operation for which a provided email may be used.
 */
open class BaseEmailData(val email: String) : BaseRegisterData() {

    /**
     * Override this function and return false if you don't want to send the email.
     */
    open fun shouldSendEmail(): Boolean {
        return true
    }

    /**
     * The email is added only when shouldSendEmail() allows it, so subclasses can suppress it.
     */
    override fun buildParams(): ParamsMapBuilder {
        var params = super.buildParams()
        if (shouldSendEmail()) {
            params = params.putString("email", email)
        }
        return params
    }
}
