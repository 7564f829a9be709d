/*
 * Carries an optional request token and adds it to ConnectionData's parameters as
 * "last_request_token".
 */
package de.weldetia.zennolin_api.params.encrypt

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

data class MxListDeviceToDeviceData(val lastRequestToken: String? = null) : ConnectionData() {
    /**
     * putOptional is used because lastRequestToken defaults to null.
     */
    override fun buildParams(): ParamsMapBuilder =
        super.buildParams().putOptional("last_request_token", lastRequestToken)
}
