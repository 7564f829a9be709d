/*
 * Wraps MxEncryptedEventContent as the MxEvent subtype for encrypted events.
 */
package de.weldetia.zennolin_api.model.mx_events

import de.weldetia.zennolin_api.model.mx_events.messages.megolm.MxEncryptedEventContent
import kotlinx.serialization.Serializable

@Serializable
class MegolmEncryptedContentEvent(
    override var content: MxEncryptedEventContent
) : MxEvent<MxEncryptedEventContent>() {
    /**
     * Starts as ENCRYPTED on every instance; only content comes from the constructor.
     */
    override var type: MxEventType = MxEventType.ENCRYPTED

}
