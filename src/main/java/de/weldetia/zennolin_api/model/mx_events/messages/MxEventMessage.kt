/*
 * Abstract serializable base for messages that each carry one event of any content type.
 */
package de.weldetia.zennolin_api.model.mx_events.messages

import de.weldetia.zennolin_api.model.mx_events.MxEvent
import kotlinx.serialization.Serializable

@Serializable
abstract class MxEventMessage{
    abstract val event: MxEvent<*>
}
