package de.weldetia.zennolin.interfaces

import android.os.Parcelable
import androidx.annotation.StringRes

/**
 * Implemented by [Parcelable] models that provide a string resource.
 */
interface StringResInterface : Parcelable {

    /**
     * Must point to a string resource id.
     */
    @get:StringRes
    val stringRes: Int
}
