/*
 * Pairs room-key-withheld content with its event type so the event can be serialized.
 */
package de.weldetia.zennolin_api.model.mx_events

import de.weldetia.zennolin_api.model.mx_events.content.RoomKeyWithheldContent
import kotlinx.serialization.Serializable

/**
 * The type defaults to ROOM_KEY_WITHHELD, but a caller may pass another value.
 */
@Serializable
class RoomWithheldKeyEvent(
    override var content: RoomKeyWithheldContent,
    override var type: MxEventType = MxEventType.ROOM_KEY_WITHHELD
) : MxEvent<RoomKeyWithheldContent>()
