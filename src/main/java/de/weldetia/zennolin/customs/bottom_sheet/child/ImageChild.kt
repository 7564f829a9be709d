/*
 * Extends the text-only menu entry with an icon drawable and an icon color, and exposes both
 * through the OptionsMenuChild properties. Each setter stores its value and returns this. The
 * inherited setters are overridden only to narrow their return type, so a chain started on an
 * ImageChild keeps methods such as setIconRes available after setTitle or setTextColor.
 */
package de.weldetia.zennolin.customs.bottom_sheet.child

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.zeroInt

open class ImageChild : TextChild() {
    @get:DrawableRes
    final override var iconRes = zeroInt()
        private set

    @get:ColorInt
    final override var iconColor = unsetInt()
        private set

    /**
     * Sets the icon and the text to one color in a single call.
     */
    open fun setColor(@ColorInt color: Int): ImageChild {
        iconColor = color
        setTextColor(color)
        return this
    }

    open fun setIconColor(@ColorInt iconColor: Int): ImageChild {
        this.iconColor = iconColor
        return this
    }

    open fun setIconRes(@DrawableRes iconRes: Int): ImageChild {
        this.iconRes = iconRes
        return this
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?): ImageChild {
        super.setOnClickListener(clickListener)
        return this
    }

    override fun setTextColor(@ColorInt textColor: Int): ImageChild {
        super.setTextColor(textColor)
        return this
    }

    override fun setTitle(@StringRes titleRes: Int): ImageChild {
        super.setTitle(titleRes)
        return this
    }

    override fun withItemId(id: Int): ImageChild {
        super.withItemId(id)
        return this
    }
}
