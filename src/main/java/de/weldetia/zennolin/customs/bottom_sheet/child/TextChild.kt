/*
 * Base bottom-sheet menu row that holds an id, a title, a text color and a click listener, each
 * set through a fluent method that returns this.
 */
package de.weldetia.zennolin.customs.bottom_sheet.child

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.zeroInt

open class TextChild : OptionsMenuChild {

    private var onClickListener: View.OnClickListener? = null
    /**
     * Anyone can write this directly, unlike title and textColor, and withItemId also sets it.
     */
    override var itemId = unsetInt()
    @get:StringRes
    final override var title = zeroInt(); private set
    @get:ColorInt
    final override var textColor = unsetInt(); private set

    /**
     * Forwards to the listener set last; if no listener was set, or it was set to null, the click
     * does nothing.
     */
    override fun onClick(view: View?) {
        onClickListener?.onClick(view)
    }

    open fun setOnClickListener(clickListener: View.OnClickListener?): TextChild {
        onClickListener = clickListener
        return this
    }

    open fun setTextColor(@ColorInt textColor: Int): TextChild {
        this.textColor = textColor
        return this
    }

    open fun setTitle(@StringRes titleRes: Int): TextChild {
        this.title = titleRes
        return this
    }

    open fun withItemId(id: Int): TextChild {
        itemId = id
        return this
    }
}
