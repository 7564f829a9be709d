package de.weldetia.zennolin_api.model.messages

import de.weldetia.zennolin_api.model.enums.ContentType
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

    /**
     * The app's content type for a message of this type; files and images go with text messages.
     */
    val scContentType: ContentType
        get() = when (this) {
            TEXT, FILE, IMAGE -> ContentType.TEXT
            VIDEO -> ContentType.VIDEO
            AUDIO -> ContentType.AUDIO
            LOCATION -> ContentType.LOCATION
            STICKER -> ContentType.STICKER
        }

    companion object {
        /**
         * Unknown or missing types give null.
         */
        fun byType(type: String?): MxMessageType? = values().firstOrNull { it.type == type }
    }
}
