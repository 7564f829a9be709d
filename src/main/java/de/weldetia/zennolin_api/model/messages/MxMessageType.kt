package de.weldetia.zennolin_api.model.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Matrix "msgtype" of a room message.
 */
@Serializable
enum class MxMessageType(val type: String) {
    @SerialName("m.text")
    TEXT("m.text"),
    @SerialName("m.file")
    FILE("m.file"),
    @SerialName("m.image")
    IMAGE("m.image"),
    @SerialName("m.video")
    VIDEO("m.video"),
    @SerialName("m.audio")
    AUDIO("m.audio"),
    @SerialName("m.location")
    LOCATION("m.location"),
    @SerialName("m.sticker")
    STICKER("m.sticker");

    companion object {
        /**
         * Unknown or missing types give null.
         */
        fun byType(type: String?): MxMessageType? = values().firstOrNull { it.type == type }
    }
}
