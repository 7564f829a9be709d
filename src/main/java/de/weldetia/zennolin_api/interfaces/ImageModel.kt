package de.weldetia.zennolin_api.interfaces

import android.os.Parcelable

import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.Type

interface ImageModel : Parcelable {

    val imageId: Long
    val imageType: Type
    /**
     * The default URL is the root protocol followed by the numeric id, e.g. id 42 gives
     * ROOT_PROTOCOL + "42".
     */
    val imageUrl: String
        get() = ROOT_PROTOCOL + imageId

    val thumbnailUrl: String?

    fun findFileByName(filename: String): File? {
        return File.getImage(filename, imageId, imageType)
    }

    /**
     * Checks the local lookup under the image URL, so overriding imageUrl also changes what counts
     * as downloaded.
     */
    val isDownloaded: Boolean
        get() = findFileByName(imageUrl) != null
}
