/*
 * Contract for an empty-content placeholder: implementers supply a text and an image resource plus
 * an action, and resolveDrawable loads the image, giving null without a context.
 */
package de.zennolin.messenger.core.ui.fragment.interfaces

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.weldetia.zennolin.extensions.getDrawableRes

interface EmptyContentPlaceholderFragmentInterface {

    @StringRes
    fun getTextRes(): Int

    @DrawableRes
    fun getImageRes(): Int

    fun resolveDrawable(context: Context?): Drawable? = context?.getDrawableRes(getImageRes())

    fun performAction()
}
