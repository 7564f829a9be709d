/*
 * Sends a token and an email as request parameters after those of the ConnectionData base, with
 * client key turned off.
 */
package de.weldetia.zennolin_api.params.auth

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

data class PasswordRestrictionsData(private val token: String, private val email: String) :
    ConnectionData() {
    override fun isClientKeyEnabled(): Boolean = false

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putString("token", token)
            .putString("email", email)
    }
}
