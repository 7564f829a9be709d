/*
 * Keeps a registration screen's email and repeat-email values as data-binding observables, along
 * with their error text resources, and builds text watchers for the input views. The paste watcher
 * compares each new repeat text with the current repeatEmail value and marks a jump of more than
 * one character as a paste. Its after-change step then sets repeatEmail back to the value from
 * before the paste.
 */
package de.weldetia.zennolin.start.registration.check.model

import android.text.TextWatcher
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.noRes

data class RegistrationEmailCheckUIModel(
    private var _email: String = "",
    private var _repeatEmail: String = "",
    private var _repeatSelection: Int = 0,
    @StringRes
    private var _validationErrorTextRes: Int = noRes(),
    @StringRes
    private var _validationRepeatErrorTextRes: Int = noRes()
) : BaseObservable(), BaseCheckUIModel {

    @get:Bindable
    var email: String by bindDelegate(::_email)

    @get:Bindable
    var repeatEmail: String by bindDelegate(::_repeatEmail)

    @get:Bindable
    var repeatSelection: Int by bindDelegate(::_repeatSelection, { _, _ -> false })

    @get:StringRes
    @get:Bindable
    override var validationErrorTextRes: Int by bindDelegate(::_validationErrorTextRes)

    @get:StringRes
    @get:Bindable
    var validationRepeatErrorTextRes: Int by bindDelegate(::_validationRepeatErrorTextRes)

    /**
     * Any edit in a field using this watcher clears the main validation error.
     */
    val clearErrorTextWatcher: TextWatcher by lazy {
        createTextWatcher(
            onTextChanged = {
                currentSequence, start, amountAfter, amountToReplace ->
                validationErrorTextRes = noRes()
            })
    }

    val pasteTextWatcher: TextWatcher by lazy {
        createTextWatcher(
            onTextChanged = {
                currentSequence, start, amountAfter, amountToReplace ->
                if (currentSequence != null) {
                    val lengthChange = currentSequence.length - repeatEmail.length
                    if (lengthChange == 1 || lengthChange == -1) {
                        validationRepeatErrorTextRes = noRes()
                        return@createTextWatcher
                    }
                    // A growth of more than one character is not treated as a paste when
                    // amountToReplace is 2 and the text contains ". ".
                    if (lengthChange > 1 && !(amountToReplace == 2 && currentSequence.contains(". "))) {
                        // This is a paste operation.
                        validationRepeatErrorTextRes = R.string.error_email_pasted
                        // Saved so that doAfterTextChanged can restore the value from before the
                        // paste.
                        previousRepeatEmail = repeatEmail
                    } else if (amountToReplace < (amountAfter - 1)) {
                        // Moves the cursor to the end of the text.
                        repeatSelection = currentSequence.length
                    }
                }
            },
            doAfterTextChanged = { sequence ->
                if (validationRepeatErrorTextRes == R.string.error_email_pasted) {
                    // This runs after every edit while the paste error is set, so repeatEmail
                    // keeps being set back until a one-character change clears the error in
                    // onTextChanged.
                    repeatEmail = previousRepeatEmail
                }
            }
        )
    }

    private var previousRepeatEmail: String = ""
}
