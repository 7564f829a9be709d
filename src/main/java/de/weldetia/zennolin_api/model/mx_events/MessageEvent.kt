/*
 * Wraps MxMessageContent as an MxEvent subtype.
 */
package de.weldetia.zennolin_api.model.mx_events

import de.weldetia.zennolin_api.model.mx_events.content.MxMessageContent
import kotlinx.serialization.Serializable

@Serializable
class MessageEvent(
    override var content: MxMessageContent
) : MxEvent<MxMessageContent>() {
    /**
     * Defaults to MESSAGE for every instance; only content comes from the constructor.
     */
    override var type: MxEventType = MxEventType.MESSAGE
}
