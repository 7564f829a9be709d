/*
 * Holds observable UI state for the registration key check screen. Each bindable property is
 * stored through bindDelegate in a constructor field, and two derived properties are computed from
 * them.
 */
package de.weldetia.zennolin.start.registration.check.key

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.zeroInt

data class RegistrationKeyCheckUIModel(
    private var _keyErrorText: String? = null,
    private var _checkButtonEnabled: Boolean = false,
    private var _hasProgress: Boolean = false,
    private var _cursorToEnd: Boolean = false
) : BaseObservable() {

    @get:Bindable
    var keyErrorText: String? by bindDelegate(::_keyErrorText)

    @get:Bindable
    var checkButtonEnabled: Boolean by bindDelegate(::_checkButtonEnabled)

    @get:Bindable
    var hasProgress: Boolean by bindDelegate(::_hasProgress)

    @get:Bindable
    var cursorToEnd: Boolean by bindDelegate(::_cursorToEnd)

    /**
     * Data binding recomputes this whenever any of the three listed properties changes. For
     * example, an error text blocks submission even when the button is enabled.
     */
    @get:Bindable("hasProgress", "checkButtonEnabled", "keyErrorText")
    val isSubmittable: Boolean
        get() = !hasProgress && keyErrorText == null && checkButtonEnabled

    @get:Bindable("hasProgress")
    val checkButtonText: Int
        get() = if (hasProgress) zeroInt() else R.string.check
}
