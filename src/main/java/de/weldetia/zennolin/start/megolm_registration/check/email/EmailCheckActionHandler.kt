/*
 * Connects the email-check screen's inputs and buttons to the fragment and its view model. The
 * primary button goes to the login start page. The secondary button validates both email fields
 * and writes any errors into the fragment's emailCheckModel. Only when both fields pass does it
 * ask the view model whether the email is available, then branch to account creation or the
 * password check. The repeat-field handler gets this instance so its Done key can run the same
 * secondary action.
 */
package de.weldetia.zennolin.start.megolm_registration.check.email

import android.view.View
import de.weldetia.zennolin.R
import de.weldetia.zennolin.start.megolm_login.start_page.MegolmLoginStartFragment
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

class EmailCheckActionHandler(fragment: MegolmRegistrationEmailCheckFragment) : IMegolmRegistrationEmailCheckActionHandler {
    override val identificationActionHandler: SCTextInputLayout.ActionHandler = IdentificationTextHandler(fragment)
    /**
     * Passing this is fine even though secondaryClickListener is initialized later, because the
     * handler reads it only when Done is pressed.
     */
    override val identificationRepeatActionHandler: SCTextInputLayout.ActionHandler = IdentificationRepeatTextHandler(fragment, this)
    override val primaryClickListener: View.OnClickListener = View.OnClickListener {
        fragment.openFragment(MegolmLoginStartFragment.newBundle())
    }
    override val secondaryClickListener: View.OnClickListener = View.OnClickListener {
        // The pair's first element is the email field's error and the second is the repeat
        // field's; null means that field passed.
        val credentialValidationResult = fragment.viewModel.validateCredentials()
        val emailException = credentialValidationResult.first
        if (emailException != null) {
            // Code 99 shows the empty-field message; any other code goes to ServerErrorUtils.
            fragment.emailCheckModel.emailErrorText = if (emailException.code == 99) fragment.getString(R.string.field_cannot_be_empty) else ServerErrorUtils.getErrorMessage(
                emailException
            )
        }
        val emailRepeatException = credentialValidationResult.second
        if (emailRepeatException != null) {
            fragment.emailCheckModel.emailRepeatErrorText = when (emailRepeatException.code) {
                99 -> fragment.getString(R.string.field_cannot_be_empty)
                123 -> fragment.getString(R.string.error_email_not_equal)
                else -> ServerErrorUtils.getErrorMessage(emailRepeatException)
            }
            // Both error texts have been written by this point, so both fields show their messages
            // at once.
            return@OnClickListener
        }

        // The email error is checked only after the repeat error, so a repeat error is still
        // displayed alongside it.
        if (emailException != null) {
            return@OnClickListener
        }

        // Each click calls checkEmailAvailability again and observes the result for as long as the
        // fragment's view lives.
        fragment.viewModel.checkEmailAvailability().observe(fragment.viewLifecycleOwner) { checkResult ->
            if (checkResult.isLoading) {
                fragment.emailCheckModel.hasProgress = true
                return@observe
            } else {
                fragment.emailCheckModel.hasProgress = false
                val isAvailable = checkResult.data
                // Missing data counts as a failure even when isError is false.
                if (checkResult.isError || isAvailable == null) {
                    checkResult.showError(fragment.safeContext)
                    return@observe
                }
                if (isAvailable) fragment.viewModel.openCreateAccount(fragment) else fragment.viewModel.openPasswordCheck(fragment)
            }
        }
    }
}
