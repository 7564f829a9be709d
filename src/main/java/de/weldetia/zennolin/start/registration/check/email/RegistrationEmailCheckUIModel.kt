/*
 * Observable state of the email check step: the error texts of both email fields, a selection
 * position for the repeat field, and the next button's enabled, progress and label state.
 */
package de.weldetia.zennolin.start.registration.check.email

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.zeroInt

data class RegistrationEmailCheckUIModel(
    private var _emailErrorText: String? = null,
    private var _emailRepeatErrorText: String? = null,
    private var _repeatSelection: Int = 0,
    private var _nextButtonEnabled: Boolean = false,
    private var _hasProgress: Boolean = false
) : BaseObservable() {

    @get:Bindable
    var emailErrorText: String? by bindDelegate(::_emailErrorText)

    @get:Bindable
    var emailRepeatErrorText: String? by bindDelegate(::_emailRepeatErrorText)

    @get:Bindable
    var repeatSelection: Int by bindDelegate(::_repeatSelection)

    @get:Bindable
    var nextButtonEnabled: Boolean by bindDelegate(::_nextButtonEnabled)

    @get:Bindable
    var hasProgress: Boolean by bindDelegate(::_hasProgress)

    /**
     * Its listed dependencies make binding re-read this when hasProgress or nextButtonEnabled is
     * notified. Proceeding is blocked while progress shows.
     */
    @get:Bindable("hasProgress", "nextButtonEnabled")
    val canProceed: Boolean
        get() = !hasProgress && nextButtonEnabled

    /**
     * While progress shows, the label is zeroInt() in place of R.string.next.
     */
    @get:Bindable("hasProgress")
    val nextButtonLabel: Int
        get() = if (hasProgress) zeroInt() else R.string.next
}
