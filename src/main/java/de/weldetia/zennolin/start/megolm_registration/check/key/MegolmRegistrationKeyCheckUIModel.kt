package de.weldetia.zennolin.start.megolm_registration.check.key

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.inProgressLabelRes

/**
 * Constructor fields back the bindable properties below, which notify bindings on change.
 */
data class MegolmRegistrationKeyCheckUIModel(
    private var _keyErrorText: String? = null,

    private var _checkButtonEnabled: Boolean = false,

    private var _hasProgress: Boolean = false,

    private var _cursorToEnd: Boolean = false
) : BaseObservable() {

    @get:Bindable
    var keyErrorText: String? by bindDelegate(::_keyErrorText)

    @get:Bindable
    var checkButtonEnabled: Boolean by bindDelegate(::_checkButtonEnabled)

    /**
     * Recomputed whenever progress, the enabled flag or the error text changes, so the action is
     * only offered while idle, with no error and the button enabled.
     */
    @get:Bindable("hasProgress",  "checkButtonEnabled", "keyErrorText")
    val isCheckActionAvailable get() = !hasProgress && keyErrorText == null && checkButtonEnabled

    /**
     * Shows the in-progress label while a check runs and the plain check label otherwise; it
     * updates with hasProgress.
     */
    @get:Bindable("hasProgress")
    val checkButtonLabel get() = if (hasProgress) inProgressLabelRes() else R.string.check

    @get:Bindable
    var hasProgress: Boolean by bindDelegate(::_hasProgress)

    @get:Bindable
    var cursorToEnd: Boolean by bindDelegate(::_cursorToEnd)

}
