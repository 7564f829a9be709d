/*
 * Wraps a single registration token as the token parameter and, like the register data classes,
 * turns the client key off.
 */
package de.weldetia.zennolin_api.params.register

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

class CheckRegisterTokenData(private val token: String) : ConnectionData() {

    override fun buildParams(): ParamsMapBuilder = super.buildParams()
        .putString("token", token)

    override fun isClientKeyEnabled(): Boolean = false
}
