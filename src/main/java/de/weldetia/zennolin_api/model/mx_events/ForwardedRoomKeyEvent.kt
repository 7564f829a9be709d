/*
 * Wraps a ForwardedRoomKeyContent as an MxEvent subtype.
 */
package de.weldetia.zennolin_api.model.mx_events

import de.weldetia.zennolin_api.model.mx_events.content.ForwardedRoomKeyContent
import kotlinx.serialization.Serializable

@Serializable
class ForwardedRoomKeyEvent(
    override var content: ForwardedRoomKeyContent
) : MxEvent<ForwardedRoomKeyContent>() {
    /**
     * Each instance starts as FORWARDED_ROOM_KEY, but the var lets callers reassign it.
     */
    override var type: MxEventType = MxEventType.FORWARDED_ROOM_KEY
}
