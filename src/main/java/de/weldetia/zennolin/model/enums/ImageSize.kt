/*
 * Image size choices, each with the largest target dimension and a label resource.
 */
package de.weldetia.zennolin.model.enums

import android.content.Context
import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.unsetInt

enum class ImageSize(val maxTargetDimension: Int, @StringRes val stringRes: Int) {
    SMALL(1280, R.string.small),
    MEDIUM(1920, R.string.medium),
    LARGE(2560, R.string.large),
    ORIGINAL(unsetInt(), R.string.original);

    fun getText(ctx: Context): String {
        return ctx.getString(stringRes)
    }

    companion object {
        /**
         * Keyed by dimension, so the ORIGINAL key is whatever unsetInt() returns.
         */
        private val map = entries.associateBy(ImageSize::maxTargetDimension)
        /**
         * A dimension that matches no entry, such as 1000, falls back to ORIGINAL.
         */
        fun fromMaxTargetDimension(type: Int) = map[type] ?: ORIGINAL
    }
}
