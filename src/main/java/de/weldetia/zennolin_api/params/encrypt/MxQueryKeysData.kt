/*
 * Wraps a list of MxKeyQueryParams and encodes it under "query" with that class's generated
 * serializer.
 */
package de.weldetia.zennolin_api.params.encrypt

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

data class MxQueryKeysData(val query: List<MxKeyQueryParams>) : ConnectionData() {

    override fun buildParams(): ParamsMapBuilder =
        super.buildParams().putSerializedList("query", MxKeyQueryParams.serializer(), query)

    /**
     * Both overrides return true, turning these ConnectionData options on for this request.
     */
    override fun isDeviceIdEnabled(): Boolean = true
    override fun isClientKeyEnabled(): Boolean = true
}
