/*
 * Wraps a single registration key as the key parameter, with the client key turned off as in
 * BaseRegisterData.
 */
package de.weldetia.zennolin_api.params.register

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

class CheckRegistrationKeyData(private val key: String) : ConnectionData() {

    override fun buildParams(): ParamsMapBuilder = super.buildParams()
        .putString("key", key)

    override fun isClientKeyEnabled(): Boolean = false
}
