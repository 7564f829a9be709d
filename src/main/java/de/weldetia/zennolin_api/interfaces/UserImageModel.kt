package de.weldetia.zennolin_api.interfaces

import android.os.Parcelable

/**
 * A user's profile image: whose it is and where it lies on the server.
 */
interface UserImageModel : Parcelable {
    val userIdForImage: Long

    val imageUrlForModel: String
}
