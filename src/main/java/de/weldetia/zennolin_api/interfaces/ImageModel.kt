package de.weldetia.zennolin_api.interfaces

import android.os.Parcelable
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.Type

interface ImageModel : Parcelable {

    val imageUrl: String?

    /**
     * The server's file type of the image: PROFILE, COMPANY or the chat's type.
     */
    val imageType: Type

    /**
     * The id of the user, chat or company the image belongs to.
     */
    val fileId: Long

    /**
     * The image's file name on the server starts with its type, e.g. "channel-".
     */
    val fileNamePrefix: String
        get() = "${imageType.text}-"

    /**
     * An image is there when its URL is neither null nor empty.
     */
    fun hasImage(): Boolean = !imageUrl.isNullOrEmpty()

    /**
     * A [File] describing this image, named [name]; upload date and size are unknown.
     */
    fun toCloudFile(name: String): File = File().also { file ->
        file.name = name
        file.id = fileId
        file.type = imageType
        file.uploaded = APIDate(0)
        file.fileSize = -1L
        file.ext = name.substringAfterLast('.', "")
        file.downloadURL = imageUrl ?: ""
    }
}
