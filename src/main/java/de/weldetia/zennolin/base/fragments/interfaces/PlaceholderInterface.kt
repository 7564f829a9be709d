/*
 * Shows or hides an empty-state placeholder made of an icon view and a text view that implementers
 * supply; setting either kind of text also shows it.
 */
package de.weldetia.zennolin.base.fragments.interfaces

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface PlaceholderInterface {

    fun getPlaceholderImageView() : ImageView
    fun getPlaceholderTextView() : TextView
    @DrawableRes
    fun getPlaceholderIconRes() : Int

    /**
     * Only the image view is checked, which works while show and hide keep both views in step.
     */
    fun isPlaceholderVisible() = getPlaceholderImageView().visibility == View.VISIBLE

    fun setPlaceholderText(@StringRes text: Int) {
        getPlaceholderTextView().setText(text)
        showPlaceholder()
    }

    fun setPlaceholderText(text: String) {
        getPlaceholderTextView().text = text
        showPlaceholder()
    }

    fun showPlaceholder() {
        // The default icon is loaded only when the view has no drawable, so an icon set elsewhere
        // is kept.
        if(getPlaceholderImageView().drawable == null) getPlaceholderImageView().setImageResource(getPlaceholderIconRes())
        getPlaceholderImageView().visibility = View.VISIBLE
        getPlaceholderTextView().visibility = View.VISIBLE
    }

    fun hidePlaceholder() {
        getPlaceholderImageView().visibility = View.GONE
        getPlaceholderTextView().visibility = View.GONE
    }
}
