/*
 * Handles the actions of the email login screen. The login button's click listener and the
 * keyboard's send or enter action both run one login routine. That routine checks the email held
 * in the UI model. It either writes an error back into the model or asks the view model to send a
 * login email. It then observes the result for the life of the fragment's view. On success it
 * updates the header text, hides the keyboard and shows a sent dialog whose button navigates back.
 * Typing clears any shown error.
 */
package de.weldetia.zennolin.start.megolm_login.email_login.models

import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin.start.megolm_login.common.dialogs.MegolmLoginDialogProvider
import de.weldetia.zennolin.start.megolm_login.email_login.MegolmEmailLoginFragment
import de.weldetia.zennolin.start.megolm_login.models.MegolmEmailUIModel
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel
import de.weldetia.zennolin.utils.InputValidationUtils
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

class MegolmEmailLoginActionHandler(
    private val fragment: BaseFragment,
    private val viewModel: AuthViewModelInterface,
    private val model: MegolmEmailUIModel,
    private val headerModel: MegolmLoginHeaderUIModel
) : MegolmEmailLoginFragment.Handler {

    /**
     * Shared by the button and the keyboard action, so both paths run the same check and request.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { onLoginClick(it) }

    private val actionHandler: SCTextInputLayout.ActionHandler = object : SCTextInputLayout.ActionHandler {
        private val textWatcher: TextWatcher = createTextWatcher(
            onTextChanged = { _, _, _, _ -> model.setError("") }
        )

        override fun getTextWatcher(): TextWatcher = textWatcher

        private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
            if (model.isSubmittable() && (actionId == EditorInfo.IME_ACTION_SEND || event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
                clickListener.onClick(v)
                true
            } else false
        }

        override fun getEditorActionListener(): TextView.OnEditorActionListener = editorActionListener
    }

    private fun onLoginClick(v: View) {
        val email = model.email
        // An invalid address sets the localized error and returns before any request. A valid one
        // clears the error first.
        if (InputValidationUtils.isValidEmail(email).not()) {
            val errorMsg = v.context.getString(R.string.megolm_login_error_email)
            model.error = errorMsg
            return
        } else model.error = ""

        viewModel.sendLoginEmail(email)
            .observe(fragment.viewLifecycleOwner) { res ->
                if (res.isLoading()) return@observe
                // A failed send shows its error and stays on this screen.
                if (res.isError()) {
                    res.showError(v.context)
                    return@observe
                }
                // With no context, as after the fragment detaches, a successful send updates
                // nothing and shows no dialog.
                fragment.context?.let {
                    headerModel.setDescription(
                        it.getString(R.string.megolm_email_login_description, email)
                    )
                    it.hideKeyboard()
                    MegolmLoginDialogProvider.showEmailSentDialog(it, email) { _, _ ->
                        fragment.navigateBack()
                    }
                }
            }
    }


    override fun getClickListener(): View.OnClickListener = clickListener

    override fun getActionHandler(): SCTextInputLayout.ActionHandler = actionHandler
}
