package de.weldetia.zennolin.start.megolm_registration.check.email

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.DelegatedBindable
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.placeholderTextRes

/**
 * As a data class, equals and copy see only these underscore-prefixed constructor values.
 */
data class MegolmRegistrationEmailCheckUIModel(
    private var _emailErrorText: CharSequence? = null,
    private var _emailRepeatErrorText: CharSequence? = null,
    private var _nextButtonEnabled: Boolean = false,
    private var _hasProgress: Boolean = false,
    private var _repeatSelection: Int = 0
) : BaseObservable() {

    private val emailErrorBindable: DelegatedBindable = bindDelegate(::_emailErrorText)
    @get:Bindable
    var emailErrorText: CharSequence? by emailErrorBindable

    private val emailRepeatErrorBindable: DelegatedBindable = bindDelegate(::_emailRepeatErrorText)
    @get:Bindable
    var emailRepeatErrorText: CharSequence? by emailRepeatErrorBindable

    private val hasProgressBindable: DelegatedBindable = bindDelegate(::_hasProgress)
    @get:Bindable
    var hasProgress: Boolean by hasProgressBindable

    // While a request is running the button shows no "next" label
    @get:Bindable("hasProgress")
    val nextButtonText: Int
        get() = if (hasProgress) placeholderTextRes() else R.string.next

    private val nextButtonEnabledBindable: DelegatedBindable = bindDelegate(::_nextButtonEnabled)
    @get:Bindable
    var nextButtonEnabled: Boolean by nextButtonEnabledBindable

    /**
     * True only when nothing is loading, neither email field has an error and the button is
     * enabled. For example, a repeat-field error keeps this false even while nextButtonEnabled is
     * true.
     */
    @get:Bindable("hasProgress", "nextButtonEnabled", "emailErrorText", "emailRepeatErrorText")
    val canProceed: Boolean
        get() = !hasProgress && emailErrorText == null && emailRepeatErrorText == null && nextButtonEnabled

    /**
     * The comparison lambda passed here returns false for any pair of old and new selection
     * values.
     */
    private val repeatSelectionBindable: DelegatedBindable = bindDelegate(
        ::_repeatSelection,
        { _: Int, _: Int -> false }
    )
    @get:Bindable
    var repeatSelection: Int by repeatSelectionBindable
}
