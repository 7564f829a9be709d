/*
 * Base request parameters that add the configured app name and switch off the client key for this
 * class and any subclass that doesn't override it.
 */
package de.weldetia.zennolin_api.params.auth

import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Provides all the base data for connecting to the API
 */
open class AppData : ConnectionData() {
    /**
     * Read from APIConfig once, when the instance is created, so later config changes don't reach
     * existing objects.
     */
    private val appName = APIConfig.appName

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .put("app_name", appName)
    }

    override fun isClientKeyEnabled(): Boolean {
        return false
    }
}
