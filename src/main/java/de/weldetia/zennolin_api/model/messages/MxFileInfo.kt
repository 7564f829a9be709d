package de.weldetia.zennolin_api.model.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed, so every implementation must live in this module; kotlinx.serialization then picks the
 * concrete class by a type discriminator.
 */
@Serializable
sealed interface MxFileInfo {
    /** Mimetype of this media, ex: `image/png` */
    @SerialName("mimetype") val mimeType: String?
    /** Size of this media in bytes */
    val size: Long

    companion object {}
}
