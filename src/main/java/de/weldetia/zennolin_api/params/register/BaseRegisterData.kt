package de.weldetia.zennolin_api.params.register

import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Abstract base class for data concerning a register operation.
 */
abstract class BaseRegisterData : ConnectionData() {

    /**
     * Register requests default to sending no client key.
     */
    override fun isClientKeyEnabled(): Boolean = false

}
