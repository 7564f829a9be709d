package de.weldetia.zennolin_api.model.mx_events

import de.weldetia.zennolin_api.model.mx_events.content.RoomKeyRequestContent
import kotlinx.serialization.Serializable

/**
 * Event carrying a room key request.
 */
@Serializable
class RoomKeyRequestEvent(
    override var content: RoomKeyRequestContent,
    override var type: MxEventType = MxEventType.ROOM_KEY_REQUEST
) : MxEvent<RoomKeyRequestContent>()
