package de.weldetia.zennolin_api.model.messages

import kotlinx.serialization.Serializable

/**
 * Adds pixel dimensions for media that can be shown, such as images and thumbnails; still sealed.
 */
@Serializable
sealed interface MxFileInfoWithDimensions : MxFileInfo {
    /** Height of this media in pixels */
    val height: Int
    /** Width of this media in pixels */
    val width: Int

    /**
     * Empty companion kept so extension functions can hang off the interface name.
     */
    companion object {}
}
