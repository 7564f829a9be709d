/*
 * Picks the concrete event class used to decode a JSON event by reading its "type" string, so
 * callers decoding an MxEvent get the matching subclass. The string is compared with the wire
 * names held in MxEventType, and anything without a branch becomes an UnknownEvent.
 */
package de.weldetia.zennolin_api.model.mx_events

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object MxEventJsonSerializer : JsonContentPolymorphicSerializer<MxEvent<*>>(MxEvent::class) {
    override  fun selectDeserializer(element: JsonElement): KSerializer<out MxEvent<*>> {
        // A missing "type" key yields null and falls to UnknownEvent, as do listed types without a
        // branch such as m.key.verification.start; a non-object element or a non-primitive "type"
        // makes jsonObject or jsonPrimitive throw.
        return when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            MxEventType.MESSAGE.type -> MessageEvent.serializer()
            MxEventType.FORWARDED_ROOM_KEY.type -> ForwardedRoomKeyEvent.serializer()
            MxEventType.ENCRYPTED.type -> EncryptedEvent.serializer()
            MxEventType.ROOM_KEY.type -> RoomKeyEvent.serializer()
            MxEventType.ROOM_KEY_REQUEST.type -> RoomKeyRequestEvent.serializer()
            MxEventType.ROOM_KEY_WITHHELD.type -> RoomWithheldKeyEvent.serializer()
            MxEventType.VERIFICATION_REQUEST.type -> VerificationRequestEvent.serializer()
            MxEventType.VERIFICATION_READY.type -> VerificationReadyEvent.serializer()
            MxEventType.VERIFICATION_CANCEL.type -> VerificationCancelEvent.serializer()
            MxEventType.STICKER.type -> StickerEvent.serializer()
            MxEventType.DUMMY.type -> DummyEvent.serializer()
            else -> UnknownEvent.serializer()
        }
    }
}
