/*
 * Request parameters that send an auth secret under "auth_secret" and include the client key only
 * when sendDeviceInfo is true.
 */
package de.weldetia.zennolin_api.params.auth

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * As a data class, its generated equals and toString use only authSecret and sendDeviceInfo.
 */
data class AuthGetDeviceData(private val authSecret: String, private val sendDeviceInfo: Boolean = false) : ConnectionData() {
    companion object {
        const val AUTH_SECRET_KEY = "auth_secret"
    }

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .put(AUTH_SECRET_KEY, authSecret)
    }

    /**
     * The default is false, so AuthGetDeviceData(secret) leaves the client key out.
     */
    override fun isClientKeyEnabled(): Boolean {
        return sendDeviceInfo
    }
}
