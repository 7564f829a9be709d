/*
 * Pairs an event with its sender as a device-to-device message; id falls back to 0 when the caller
 * omits it.
 */
package de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d

import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.mx_events.MxEvent
import de.weldetia.zennolin_api.model.mx_events.messages.serializers.D2DRootMessageSerializer
import kotlinx.serialization.Serializable

/**
 * Encoded by D2DRootMessageSerializer instead of a generated serializer.
 */
@Serializable(with = D2DRootMessageSerializer::class)
data class D2DRootMessage(
    override val event: MxEvent<*>,
    override val sender: MxUserIdentifier,
    val id: Long = 0
) : D2DBaseMessage()
