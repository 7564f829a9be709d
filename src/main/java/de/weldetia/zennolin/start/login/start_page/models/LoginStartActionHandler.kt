/*
 * Connects the login start screen's user actions to the auth flow, with each listener reading or
 * writing the shared LoginStartUIModel that drives the screen. Typing toggles the next button and
 * clears any email error. Pressing next, or the keyboard's next action, asks the
 * AuthViewModelInterface for the email's login methods and, on success, navigates to the main
 * login step with them. The QR button opens a bottom sheet, and the register button starts
 * registration through the launcher or the activity.
 */
package de.weldetia.zennolin.start.login.start_page.models

import android.content.Intent
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin.start.login.models.LoginViewModel
import de.weldetia.zennolin.start.login.start_page.QRCodeBottomSheetDialog
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.weldetia.zennolin.utils.ui.NavigationUtilsInterface
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.jalvirio.zennolin.stashlog.logIfNull

class LoginStartActionHandler(private val fragment: BaseFragment,
                              val viewModel: AuthViewModelInterface,
                              private val model: LoginStartUIModel,
                              private val registrationLauncher: ActivityResultLauncher<Intent>? = null,
                              private val activity: BaseActivityInterface? = (fragment.activity as? BaseActivityInterface),
                              private val navigationUtils: NavigationUtilsInterface = NavigationUtils) :
        LoginStartActionHandlerInterface {

    override val editorActionListener: TextView.OnEditorActionListener =
        TextView.OnEditorActionListener { view, actionId, _ ->
            return@OnEditorActionListener if (actionId == EditorInfo.IME_ACTION_NEXT) {
                // The keyboard action reuses the button's click path so both behave the same;
                // returning true marks the action as handled, and other actions fall through.
                nextButtonListener.onClick(view)
                true
            } else {
                false
            }
        }

    /**
     * Any non-blank text enables next, and each edit removes a shown email error.
     */
    override val textWatcher: TextWatcher =
        createTextWatcher(onTextChanged = { s, _, _, _ ->
            model.nextButtonEnabled = !s.isNullOrBlank()
            model.emailErrorText = null
        })


    override val qrButtonListener: View.OnClickListener = View.OnClickListener {
        QRCodeBottomSheetDialog.newInstance().show(fragment.childFragmentManager, QRCodeBottomSheetDialog::class.java.name)
    }

    override val nextButtonListener: View.OnClickListener =
        View.OnClickListener {
            model.hasProgress = true
            // The email comes from the activity-scoped LoginViewModel, so it is shared across that
            // activity's fragments; with no activity or view model an empty string is sent
            // instead.
            val loginVM = fragment.activity?.run { ViewModelProvider(this).get(LoginViewModel::class.java) }
            val email = loginVM?.getEmailText() ?: ""

            // Every click registers a new observation tied to the view lifecycle, so it ends when
            // the fragment's view is destroyed.
            viewModel.getAuthMethods(email).observe(fragment.viewLifecycleOwner, Observer {
                if (it.isLoading) {
                    return@Observer
                }

                if (it.isError) {
                    fragment.context?.let { ctx ->
                        model.emailErrorText = if (it.message == "email is not in a valid format") {
                            ctx.getString(R.string.login_error_email)
                        } else {
                            it.resolveMessage(ctx)
                        }
                    }
                    model.nextButtonEnabled = false
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (it.data as Set<LoginMethod>?)?.let { methods ->
                        fragment.hideKeyboard()
                        navigationUtils.showLoginMain(fragment, methods.toList())
                    }
                }
                // Reached for errors and successes alike, including a success with null data,
                // which clears progress without navigating.
                model.hasProgress = false
            })
        }

    override val registerButtonListener: View.OnClickListener = View.OnClickListener {
        // The body runs only when logIfNull returns false; with no launcher it falls back to the
        // activity, which the non-null assertion requires.
        if (!activity.logIfNull(LoginStartActionHandler::class.java.simpleName, "activity")) {
            if (registrationLauncher != null)
                navigationUtils.startRegistrationKeyCheck(it.context, registrationLauncher, null)
            else navigationUtils.openRegistrationKeyCheck(activity!!, null)
        }
    }


}
