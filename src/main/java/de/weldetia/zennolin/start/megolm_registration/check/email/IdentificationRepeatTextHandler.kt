/*
 * Guards the repeat-email field against pasted input. It compares the new length with the view
 * model's emailConfirmationText. Growth of more than one character is flagged with the
 * pasted-error message and rolled back, except for a two-character insertion containing ". ". It
 * also keeps the next button enabled only when both fields are non-blank. Its Done key fires the
 * shared next-button listener.
 */
package de.weldetia.zennolin.start.megolm_registration.check.email

import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createTextWatcher
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

class IdentificationRepeatTextHandler(fragment: MegolmRegistrationEmailCheckFragment, emailActionHandler: EmailCheckActionHandler) : SCTextInputLayout.ActionHandler {
    /**
     * Value written back to the view model while the pasted error is showing; it is set only in
     * the paste branch.
     */
    private var previousText: String = ""

    private val textWatcher: TextWatcher = createTextWatcher(
        onTextChanged = { s, _, before, count ->
            if (s == null) return@createTextWatcher
            if (s.length == fragment.viewModel.emailConfirmationText.length + 1 || s.length == fragment.viewModel.emailConfirmationText.length - 1) {
                // A one-character change clears the error; for example, a stored length of 5 and a
                // new length of 6 or 4.
                fragment.emailCheckModel.emailRepeatErrorText = null
            } else if (s.length > fragment.viewModel.emailConfirmationText.length + 1 && (count != 2 || !s.contains(". "))) {
                // With a stored length of 5, a new length of 7 or more lands here unless it is a
                // two-character insertion containing ". ".
                fragment.emailCheckModel.emailRepeatErrorText = fragment.getString(R.string.error_email_pasted)
                previousText = fragment.viewModel.emailConfirmationText
            } else if (count < before - 1) {
                // A multi-character deletion, such as 5 characters replaced by 2, moves the cursor
                // to the end.
                fragment.emailCheckModel.repeatSelection = s.length
            }
        },
        afterTextChanged = {
            if (fragment.emailCheckModel.emailRepeatErrorText == fragment.getString(R.string.error_email_pasted)) {
                // This rollback repeats on every later change until a one-character edit or an
                // edit in the first field clears the error.
                fragment.viewModel.emailConfirmation = previousText
            }
            fragment.emailCheckModel.nextButtonEnabled = fragment.viewModel.emailText.isNotBlank() && fragment.viewModel.emailConfirmationText.isNotBlank()
        }
    )

    private val editorActionListener = TextView.OnEditorActionListener { v: TextView, i: Int, _: KeyEvent? ->
        if (i == EditorInfo.IME_ACTION_DONE && fragment.emailCheckModel.nextButtonEnabled) {
            // Done only acts while the next button is enabled, and the event is consumed.
            emailActionHandler.secondaryClickListener.onClick(v)
            return@OnEditorActionListener true
        }
        false
    }

    override fun getTextWatcher(): TextWatcher = textWatcher
    override fun getEditorActionListener(): TextView.OnEditorActionListener = editorActionListener
}
