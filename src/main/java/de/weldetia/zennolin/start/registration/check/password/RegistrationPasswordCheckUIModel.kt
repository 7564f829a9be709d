/*
 * Keeps the password-check screen's error text, next-button enabled flag and progress flag as
 * bindable properties, each routed through bindDelegate to its private constructor field, and
 * derives the button label and clickability from them. The derived getters name the properties
 * they read in @Bindable, so those names must stay in step with the getter bodies.
 */
package de.weldetia.zennolin.start.registration.check.password

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.zeroInt

data class RegistrationPasswordCheckUIModel(
    private var _passwordErrorText: String? = null,
    private var _nextButtonEnabled: Boolean = false,
    private var _hasProgress: Boolean = false
) :
    BaseObservable() {

    private val passwordErrorTextBindable = bindDelegate(::_passwordErrorText)
    @get:Bindable
    var passwordErrorText by passwordErrorTextBindable

    private val nextButtonEnabledBindable = bindDelegate(::_nextButtonEnabled)
    @get:Bindable
    var nextButtonEnabled by nextButtonEnabledBindable

    private val hasProgressBindable = bindDelegate(::_hasProgress)
    @get:Bindable
    var hasProgress by hasProgressBindable

    @Bindable("hasProgress")
    fun getNextButtonTextResId(): Int {
        return if (hasProgress) zeroInt() else R.string.next
    }

    @Bindable("hasProgress", "nextButtonEnabled", "passwordErrorText")
    fun isNextButtonClickable(): Boolean {
        // Clicking requires all three conditions: no progress, a null error text and an enabled
        // button.
        return !hasProgress && passwordErrorText == null && nextButtonEnabled
    }
}
