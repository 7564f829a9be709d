/*
 * Holds the login header's title string resource, optional description and logo flag as
 * data-binding properties, each delegating through bindDelegate to its private constructor field.
 * logoVisibility is derived from the logo flag.
 */
package de.weldetia.zennolin.start.login.models

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.isLandscape

/**
 * The logo default is read once, at construction, from App.context's orientation.
 */
data class LoginHeaderUIModel(
    @StringRes private var _title: Int,
    private var _description: CharSequence?,
    private var _logoVisible: Boolean = !App.context.isLandscape()
) : BaseObservable() {

    @get:[Bindable]
    @get:StringRes
    var title by bindDelegate(this::_title)

    @get:[Bindable]
    var description by bindDelegate(this::_description)

    @get:[Bindable]
    var logoVisible by bindDelegate(this::_logoVisible)

    /**
     * Declaring logoVisible as a dependency makes bindings re-read this value whenever logoVisible
     * changes.
     */
    @get:[Bindable("logoVisible")]
    val logoVisibility: Int
        get() = logoVisible.toVisibleVisibility()

}
