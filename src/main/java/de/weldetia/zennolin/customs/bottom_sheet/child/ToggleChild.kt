/*
 * Image menu row with a selected flag that gates the icon: hasIcon is true only when the inherited
 * check passes and selected is set. Every inherited setter is overridden to return ToggleChild, so
 * a chain such as setTitle(x).setIconRes(y).setSelected(true) compiles, since setSelected exists
 * only here.
 */
package de.weldetia.zennolin.customs.bottom_sheet.child

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class ToggleChild : ImageChild() {
    override fun hasIcon(): Boolean {
        return super.hasIcon() && selected
    }

    var selected = false
        private set

    override fun setColor(@ColorInt color: Int): ToggleChild {
        super.setColor(color)
        return this
    }

    override fun setIconColor(@ColorInt iconColor: Int): ToggleChild {
        super.setIconColor(iconColor)
        return this
    }

    override fun setIconRes(@DrawableRes iconRes: Int): ToggleChild {
        super.setIconRes(iconRes)
        return this
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?): ToggleChild {
        super.setOnClickListener(clickListener)
        return this
    }

    /**
     * The only way to change selected; for example, an entry with an icon resource reports hasIcon
     * false until this is called with true.
     */
    fun setSelected(isSelected: Boolean): ToggleChild {
        selected = isSelected
        return this
    }

    override fun setTextColor(@ColorInt textColor: Int): ToggleChild {
        super.setTextColor(textColor)
        return this
    }

    override fun setTitle(@StringRes titleRes: Int): ToggleChild {
        super.setTitle(titleRes)
        return this
    }

    override fun withItemId(id: Int): ToggleChild {
        super.withItemId(id)
        return this
    }
}
