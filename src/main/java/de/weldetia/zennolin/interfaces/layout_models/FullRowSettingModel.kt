package de.weldetia.zennolin.interfaces.layout_models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.weldetia.zennolin.other.extensions.zeroInt

interface FullRowSettingModel {
    /**
     * StringRes of the title
     */
    @get:StringRes
    val title: Int

    /**
     * StringRes of the subtitle
     */
    @get:StringRes
    val subtitleRes: Int

    /**
     * Optional DrawableRes of the icon
     */
    @get:DrawableRes
    val iconRes2: Int
        get() = zeroInt()

}
