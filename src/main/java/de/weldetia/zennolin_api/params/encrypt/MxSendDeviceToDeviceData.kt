/*
 * Packs a list of D2DOutMessage into the request parameters, encoded under "messages".
 */
package de.weldetia.zennolin_api.params.encrypt

import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d.D2DOutMessage
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

data class MxSendDeviceToDeviceData(val messages: List<D2DOutMessage>) : ConnectionData() {
    /**
     * Encodes with Serializers.lenientJson rather than a default Json instance, so that
     * configuration's settings apply.
     */
    override fun buildParams(): ParamsMapBuilder =
        super.buildParams().put(
            "messages", Serializers.lenientJson, D2DOutMessage.serializer(), messages
        )
}
