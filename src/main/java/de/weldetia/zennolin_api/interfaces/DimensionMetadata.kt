package de.weldetia.zennolin_api.interfaces

import android.os.Parcelable

/**
 * Width and height are mutable, so the same instance can be filled in after it is created.
 */
interface DimensionMetadata : Parcelable {

    /**
     * @property width Width of the image
     */
    var width: Int

    /**
     * @property height Height of the image
     */
    var height: Int
}
