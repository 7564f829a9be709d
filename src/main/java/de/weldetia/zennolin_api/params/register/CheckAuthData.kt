/*
 * Sends an email and password pair; BaseEmailData adds the email, since shouldSendEmail is not
 * overridden.
 */
package de.weldetia.zennolin_api.params.register

import de.weldetia.zennolin_api.params.ParamsMapBuilder

class CheckAuthData(
    email: String,
    private val password: String
) : BaseEmailData(email) {

    override fun buildParams(): ParamsMapBuilder = super.buildParams()
        .putString("password", password)
}
