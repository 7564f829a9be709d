package de.weldetia.zennolin_api.interfaces

import de.weldetia.zennolin_api.model.cloud.MediaDimension

interface FileMetadata<DMD : DimensionMetadata> {

    /**
     * @property duration Duration of the file.
     * ```
     * nullable
     * ```
     */
    var duration: Long?

    /**
     * @property size Size of the file.
     */
    var size: Long?

    /**
     * @property dimensions Metadata relevant to dimensions.
     * ```
     * nullable
     * ```
     */
    var dimensions: DMD?

    /**
     * @property mimeType Mime-type of the file.
     * ```
     * nullable
     * ```
     */
    var mimeType: String?

    companion object {

        // Returns null when no dimensions are set; otherwise copies only width and height into a
        // new MediaDimension.
        fun FileMetadata<*>.toMediaDimension(): MediaDimension? {
            return dimensions?.run { MediaDimension(width, height) }
        }
    }
}
