/*
 * Adds the given user IDs as one collection under "user_ids" to ConnectionData's parameters.
 */
package de.weldetia.zennolin_api.params.encrypt

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

data class QueryDevicesData(val userIDs: Collection<Long>) : ConnectionData() {

    override fun buildParams(): ParamsMapBuilder = super.buildParams().put("user_ids", userIDs)
}
