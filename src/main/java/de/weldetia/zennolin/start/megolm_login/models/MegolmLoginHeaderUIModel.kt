package de.weldetia.zennolin.start.megolm_login.models

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import de.weldetia.zennolin.extensions.toVisibility
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.isLandscape

/**
 * Logo visibility defaults from the orientation at construction time; a later rotation does not
 * change it unless logoVisible is set.
 */
data class MegolmLoginHeaderUIModel(
    @StringRes private var _title: Int,
    private var _description: CharSequence?,
    private var _logoVisible: Boolean = !App.context.isLandscape()
) : BaseObservable() {

    @get:Bindable
    @get:StringRes
    var title: Int by bindDelegate(::_title)

    @get:Bindable
    var description: CharSequence? by bindDelegate(::_description)

    /**
     * Bound to the "logoVisible" property id, so setting logoVisible also refreshes this derived
     * visibility in layouts.
     */
    @get:Bindable("logoVisible")
    val logoVisibility: Int
        get() = logoVisible.toVisibility()

    @get:Bindable
    var logoVisible: Boolean by bindDelegate(::_logoVisible)
}
