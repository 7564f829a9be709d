package de.weldetia.zennolin_api.interfaces

/**
 * A user's profile image: whose it is and where it lies on the server.
 */
interface UserImageModel {
    val userIdForImage: Long

    val imageUrlForModel: String
}
