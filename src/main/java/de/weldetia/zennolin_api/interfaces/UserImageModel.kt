package de.weldetia.zennolin_api.interfaces

import de.weldetia.zennolin_api.model.enums.Type

/**
 * A user's profile image: whose it is and where it lies on the server.
 */
interface UserImageModel : ImageModel {
    val userIdForImage: Long

    val imageUrlForModel: String

    override val imageUrl: String?
        get() = imageUrlForModel

    override val imageType: Type
        get() = Type.PROFILE

    override val fileId: Long
        get() = userIdForImage
}
