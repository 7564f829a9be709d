/*
 * Connects the login start screen's input events to the auth view model, a shared UI model and
 * navigation. Typing updates the next-button and error state; pressing the login button, or Next
 * on the keyboard, turns on progress, reads the password from the activity-scoped
 * MegolmLoginViewModel, requests login methods and observes the result until it either writes an
 * error or navigates on. Further listeners open the QR code sheet or go back.
 */
package de.weldetia.zennolin.start.megolm_login.start_page.models

import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin.start.common.view_model.requestLoginMethods
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginViewModel
import de.weldetia.zennolin.start.megolm_login.start_page.QRCodeBottomSheetDialog
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.weldetia.zennolin.utils.ui.NavigationUtilsInterface
import de.jalvirio.zennolin.stashlog.logIfNull
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

class MegolmLoginStartActionHandler(
    private val fragment: BaseFragment,
    val viewModel: AuthViewModelInterface,
    private val model: MegolmLoginStartUIModel,
    private val activity: BaseActivityInterface? = fragment.activity as? BaseActivityInterface,
    private val navigationUtils: NavigationUtilsInterface = NavigationUtils
) : MegolmLoginStartActionHandlerInterface {

    override val actionHandler = object : SCTextInputLayout.ActionHandler {
        override fun getTextWatcher(): TextWatcher = textWatcher

        override fun getEditorActionListener(): TextView.OnEditorActionListener = editorActionListener

        // Any non-blank input enables the next button and clears the previous error, so a field
        // disabled after an error becomes usable again once the text changes.
        private val textWatcher: TextWatcher = createTextWatcher(
            onTextChanged = { s, _, _, _ ->
                model.nextButtonEnabled = s?.isNotBlank().orFalse
                model.emailErrorText = null
            }
        )

        private val editorActionListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                // Reuses the login click path and returns true so the keyboard action counts as
                // handled; other actions return false.
                EditorInfo.IME_ACTION_NEXT -> loginClickListener.onClick(v).let { true }
                else -> false
            }
        }
    }

    override val loginClickListener: View.OnClickListener = View.OnClickListener {
        model.hasProgress = true
        // Falls back to an empty password when the fragment has no activity or the shared view
        // model holds no password text.
        val password = fragment.activity?.let { ViewModelProvider(it).get(MegolmLoginViewModel::class.java) }?.passwordText ?: ""
        viewModel.requestLoginMethods(password).observe(fragment.viewLifecycleOwner) { event ->
            if (event.isLoading()) {
                // Loading events leave the progress indicator on and skip the reset at the end of
                // the observer.
                return@observe
            }
            when {
                // The one exact server message is mapped to a local email error string; any other
                // message goes through the event's generic error text.
                event.isError() -> {
                    fragment.context?.let { context ->
                        model.emailErrorText =
                            when (event.message) {
                                "email is not in a valid format" -> context.getString(R.string.megolm_login_error_email)
                                else -> event.getErrorMessage(context)
                            }
                    }
                    // Stays disabled until the text watcher sees a new non-blank input.
                    model.nextButtonEnabled = false
                }

                else -> event.data?.let { loginMethods ->
                    fragment.hideKeyboard()
                    navigationUtils.navigateToLoginMethods(fragment, loginMethods.toList())
                }
            }
            // Runs after both errors and results, including a result with no data, so progress
            // always ends once loading is over.
            model.hasProgress = false
        }
    }

    override val qrCodeClickListener: View.OnClickListener = View.OnClickListener {
        QRCodeBottomSheetDialog.newInstance().show(fragment.childFragmentManager, QRCodeBottomSheetDialog::class.java.name)
    }

    override val backClickListener: View.OnClickListener = View.OnClickListener {
        val activity = activity
        // Stops here when logIfNull reports the activity as missing.
        if (activity.logIfNull(this::class.java.simpleName, "activity")) return@OnClickListener
        navigationUtils.goBack(activity, null)
    }
}
