package de.zennolin.messenger.core.ui.model

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * Model of a card button with an icon, a title and a subtitle (layout icon_card_button).
 */
abstract class IconCardButtonUIModel : BaseObservable() {

    @get:Bindable
    abstract val title: String?

    @get:Bindable
    abstract val subtitle: String?

    @get:DrawableRes
    @get:Bindable
    abstract val iconResId: Int

    @get:ColorInt
    @get:Bindable
    abstract val iconColor: Int

    @get:Bindable
    abstract val visibility: Int

    /** Visibility of the progress shown while the card's action runs. */
    @get:Bindable
    abstract val loadingVisibility: Int
}
