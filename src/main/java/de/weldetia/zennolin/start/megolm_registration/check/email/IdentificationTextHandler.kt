/*
 * On any edit of the first email field, clears both error messages and recomputes whether the next
 * button is enabled from both view-model texts.
 */
package de.weldetia.zennolin.start.megolm_registration.check.email

import android.text.TextWatcher
import de.weldetia.zennolin.extensions.createTextWatcher
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

class IdentificationTextHandler(fragment: MegolmRegistrationEmailCheckFragment) : SCTextInputLayout.ActionHandler {

    private val textWatcher: TextWatcher = createTextWatcher(
        onTextChanged = { _, _, _, _ ->
            fragment.emailCheckModel.emailErrorText = null
            fragment.emailCheckModel.emailRepeatErrorText = null
        },
        afterTextChanged = {
            fragment.emailCheckModel.nextButtonEnabled = fragment.viewModel.emailText.isNotBlank() && fragment.viewModel.emailConfirmationText.isNotBlank()
        }
    )
    override fun getTextWatcher(): TextWatcher = textWatcher
}
