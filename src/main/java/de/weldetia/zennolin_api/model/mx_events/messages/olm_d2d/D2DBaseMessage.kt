package de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d

import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.mx_events.messages.MxEventMessage
import kotlinx.serialization.Serializable

/**
 * Base for device-to-device messages, each of which carries its [sender].
 */
@Serializable
abstract class D2DBaseMessage : MxEventMessage() {
    /**
     * Every subclass must supply a sender; the event itself comes from MxEventMessage, which both
     * D2DChildMessage and D2DRootMessage override.
     */
    abstract val sender: MxUserIdentifier
}
