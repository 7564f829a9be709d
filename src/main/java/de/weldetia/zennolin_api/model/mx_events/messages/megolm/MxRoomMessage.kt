/*
 * Pairs one event with the ID of the room it belongs to.
 */
package de.weldetia.zennolin_api.model.mx_events.messages.megolm

import de.weldetia.zennolin_api.model.mx_events.MxEvent
import de.weldetia.zennolin_api.model.mx_events.messages.MxEventMessage
import de.weldetia.zennolin_api.model.mx_events.messages.serializers.MxRoomMessageSerializer
import kotlinx.serialization.Serializable

/**
 * The custom serializer decides the JSON shape, so these property names need not match the JSON
 * keys.
 */
@Serializable(with = MxRoomMessageSerializer::class)
data class MxRoomMessage(override val event: MxEvent<*>, val roomID: String) : MxEventMessage()
