/*
 * Pairs sticker message content with its event type so the event can be serialized.
 */
package de.weldetia.zennolin_api.model.mx_events

import de.weldetia.zennolin_api.model.mx_events.content.MxMessageContent
import kotlinx.serialization.Serializable

/**
 * The type defaults to STICKER but can still be overridden through the constructor.
 */
@Serializable
class StickerEvent(
    override var content: MxMessageContent.Sticker,
    override var type: MxEventType = MxEventType.STICKER
) : MxEvent<MxMessageContent.Sticker>()
