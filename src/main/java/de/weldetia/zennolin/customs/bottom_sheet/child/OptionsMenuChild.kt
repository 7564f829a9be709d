/*
 * Contract for a bottom-sheet menu row: an id, a title string resource, text and icon colors and
 * an icon drawable with default getters, and a click callback.
 */
package de.weldetia.zennolin.customs.bottom_sheet.child

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.zeroInt

interface OptionsMenuChild {
    val itemId: Int

    @get:StringRes
    val title: Int

    @get:ColorInt
    val textColor: Int
        get() = unsetInt()

    @get:DrawableRes
    val iconRes: Int
        get() = zeroInt()

    @get:ColorInt
    val iconColor: Int
        get() = unsetInt()

    /**
     * True only when iconRes passes isNotUnsetOrZero.
     */
    fun hasIcon(): Boolean {
        return iconRes.isNotUnsetOrZero()
    }

    fun onClick(view: View?)
}
