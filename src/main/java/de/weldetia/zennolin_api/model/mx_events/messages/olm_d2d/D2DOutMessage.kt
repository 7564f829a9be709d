package de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d

import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.mx_events.MxEvent
import de.weldetia.zennolin_api.model.mx_events.messages.serializers.D2DOutMessageSerializer
import kotlinx.serialization.Serializable

/**
 * Not a D2DBaseMessage, so it has no event or sender property; the event travels as payload.
 * Matrix device and user ids sit beside a numeric zennolinUserID.
 */
@Serializable(with = D2DOutMessageSerializer::class)
data class D2DOutMessage(
    val mxDeviceID: String,
    val mxUserID: MxUserIdentifier,
    val payload: MxEvent<*>,

    val zennolinUserID: Long
)
