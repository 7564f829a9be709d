package de.weldetia.zennolin_api.interfaces

import android.os.Parcelable

interface ImageModel : Parcelable {

    val imageUrl: String?

    /**
     * An image is there when its URL is neither null nor empty.
     */
    fun hasImage(): Boolean = !imageUrl.isNullOrEmpty()
}
