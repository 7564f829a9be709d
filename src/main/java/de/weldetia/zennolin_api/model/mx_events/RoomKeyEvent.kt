/*
 * Room key event whose type defaults to ROOM_KEY, so code building one only needs to supply the
 * content.
 */
package de.weldetia.zennolin_api.model.mx_events

import de.weldetia.zennolin_api.model.mx_events.content.RoomKeyContent
import kotlinx.serialization.Serializable

@Serializable
class RoomKeyEvent(
    override var content: RoomKeyContent,
    override var type: MxEventType = MxEventType.ROOM_KEY
) : MxEvent<RoomKeyContent>()
