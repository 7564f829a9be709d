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
     * @property sizeInBytes Size of the file.
     */
    var sizeInBytes: Long?

    /**
     * @property mediaDimensions Metadata relevant to dimensions.
     * ```
     * nullable
     * ```
     */
    var mediaDimensions: DMD?

    /**
     * @property mime Mime-type of the file.
     * ```
     * nullable
     * ```
     */
    var mime: String?

    companion object {

        // Returns null when no dimensions are set; otherwise copies only width and height into a
        // new MediaDimension.
        fun FileMetadata<*>.toMediaDimension(): MediaDimension? {
            return mediaDimensions?.run { MediaDimension(width, height) }
        }
    }
}
