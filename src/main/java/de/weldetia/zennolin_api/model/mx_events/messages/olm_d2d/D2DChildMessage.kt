/*
 * Holds a device-to-device message addressed to one recipient, carrying a keys map, the
 * recipient's keys by algorithm and the sending device, with encoding handled by
 * D2DChildMessageSerializer.
 */
package de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d

import de.weldetia.zennolin_api.model.encrypt.olm.MxKeyIdentifier
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.mx_events.MxEvent
import de.weldetia.zennolin_api.model.mx_events.messages.serializers.D2DChildMessageSerializer
import kotlinx.serialization.Serializable

/**
 * Equality and copy cover all six constructor properties, including the mutable ones.
 */
@Serializable(with = D2DChildMessageSerializer::class)
data class D2DChildMessage(
    override val event: MxEvent<*>,
    var keys: Map<String, String>,
    var recipient: MxUserIdentifier,
    var recipientKeys: Map<MxKeyIdentifier.KeyAlgorithm, String>,
    override val sender: MxUserIdentifier,
    var senderDevice: String
) : D2DBaseMessage()
