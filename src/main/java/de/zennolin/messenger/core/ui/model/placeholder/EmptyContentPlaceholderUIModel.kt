/*
 * Observable data-binding model for an empty-content placeholder holding an image, a text resource
 * and a visibility flag. Each setter writes its field and notifies bindings only when the new
 * value differs, so assigning the same value again triggers no rebinding. Visibility is exposed
 * both as a Boolean and as a view visibility integer, all derived from one private flag.
 */
package de.zennolin.messenger.core.ui.model.placeholder

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.extensions.toVisibleVisibility

class EmptyContentPlaceholderUIModel(image: Drawable?, text: Int) : BaseObservable() {

    @get:Bindable
    var image: Drawable? = image
        set(image) {
            if (field != image) {
                field = image
                notifyPropertyChanged(BR.imageResource)
            }
        }

    @get:Bindable
    var textRes: Int = text
        set(text) {
            if (field != text) {
                field = text
                notifyPropertyChanged(BR.textResource)
            }
        }

    /**
     * Single source for isVisible, visibilityFlag and visibility; it starts true, so a new model
     * is shown.
     */
    private var visible = true

    @get:Bindable
    val visibilityFlag: Int
        get() = visible.toVisibleVisibility()

    val isVisible: Boolean
        get() = visible

    fun setVisible(visible: Boolean) {
        if (this.visible != visible) {
            this.visible = visible
            // both visibility bindings depend on this flag
            notifyPropertyChanged(BR.imageVisibility)
            notifyPropertyChanged(BR.textVisibility)
        }
    }

    @get:Bindable
    val visibility: Int
        get() = visible.toVisibleVisibility()
}
