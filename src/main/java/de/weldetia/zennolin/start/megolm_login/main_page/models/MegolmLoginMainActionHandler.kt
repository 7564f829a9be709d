/*
 * Handles the user actions of a login screen. Each login click listener sets uiModel.progress to
 * its LoginMethod, starts the matching call on the auth view model, and observes the result.
 * Regular and OAuth results go through processLoginResource, which navigates on success and hands
 * failures to handleLoginError. The email and device flows handle their results inline and clear
 * progress themselves. The MegolmLoginViewModel comes from the activity, and its passwordText
 * feeds every flow.
 */
package de.weldetia.zennolin.start.megolm_login.main_page.models

import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.coroutines.launchInViewLifecycleUi
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin.start.common.view_model.regularLogin
import de.weldetia.zennolin.start.login.fix_credentials.LoginFixCredentialsFragment
import de.weldetia.zennolin.start.megolm_login.another_device.MegolmLoginDeviceActionHandler
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginViewModel
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.weldetia.zennolin.utils.ui.NavigationUtilsInterface
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout
import de.zennolin.messenger.test.UIWaitingIdlingResource

class MegolmLoginMainActionHandler(
    private val fragment: BaseFragment,
    private val viewModel: AuthViewModelInterface,
    private val uiModel: MegolmLoginMainUIModel,
    private val navigationUtils: NavigationUtilsInterface = NavigationUtils
) : MegolmLoginMainActionHandlerInterface {

    /**
     * The instance is scoped to the activity, so its state is shared across that activity. If the
     * fragment has no activity on first access, this stays null for good because lazy caches the
     * result.
     */
    private val loginViewModel by lazy { fragment.activity?.let { ViewModelProvider(it).get(MegolmLoginViewModel::class.java) } }

    /**
     * Built on the first device click, capturing the viewLifecycleOwner current at that moment.
     */
    private val deviceActionHandler by lazy { MegolmLoginDeviceActionHandler(fragment.viewLifecycleOwner, viewModel) }

    override val regularLoginClickListener = View.OnClickListener {
        hideKeyboard(fragment)
        // Set before the call so that handleLoginError can later recognise a REGULAR attempt.
        uiModel.progress = LoginMethod.REGULAR
        viewModel
            .regularLogin(loginViewModel?.passwordText.orEmpty(), uiModel.password)
            .observe(fragment.viewLifecycleOwner, ::processLoginResource)
    }

    override val oauthClickListener = View.OnClickListener { view ->
        loginViewModel?.let {
            uiModel.progress = LoginMethod.OAUTH
            viewModel
                .oauthLogin(fragment, it.passwordText)
                .observe(fragment.viewLifecycleOwner, ::processLoginResource)

        }
    }

    /**
     * Observes with the fragment itself as owner, not its view lifecycle. Both the error and
     * success branches clear progress; loading emissions are skipped.
     */
    override val emailClickListener = View.OnClickListener { view ->
        uiModel.progress = LoginMethod.EMAIL
        loginViewModel?.passwordText?.let { password ->
            viewModel.emailLogin(password).observe(fragment) {
                if (it.isLoading()) return@observe

                if (it.isError()) {
                    uiModel.clearProgress()
                    it.showError(view.context)
                } else {
                    uiModel.clearProgress()
                    navigationUtils.openEmailLogin(fragment, password)
                }
            }
        } ?: run {
            // Reached when the view model or its passwordText is null, so progress is cleared
            // without any request.
            logError("E-mail address not set")
            uiModel.clearProgress()
        }
    }

    /**
     * Marks the idling resource busy so UI tests wait until the coroutine finishes.
     */
    override val deviceClickListener = View.OnClickListener { view ->
        UIWaitingIdlingResource.setBusy(true)
        uiModel.progress = LoginMethod.DEVICE
        fragment.launchInViewLifecycleUi {
            loginViewModel?.passwordText?.let { password ->
                requestDeviceLogin(view.context, password)
            }
            // Runs after requestDeviceLogin returns, and also when passwordText was null.
            uiModel.clearProgress()
            UIWaitingIdlingResource.setBusy(false)
        }
    }

    override val resetPasswordClickListener = View.OnClickListener {
        navigationUtils.openResetPassword(fragment, loginViewModel?.passwordText.orEmpty())
    }

    override val passwordInputActionHandler = object : SCTextInputLayout.ActionHandler {
        override fun getTextWatcher(): TextWatcher = textWatcher

        override fun getEditorActionListener(): TextView.OnEditorActionListener = editorActionListener


        // The button is enabled only for non-null, non-blank text, so "  " disables it. Each edit
        // also clears any shown password error.
        private val textWatcher: TextWatcher = createTextWatcher(
            onTextChanged = { text, _, _, _ ->
                uiModel.isLoginPasswordButtonEnabled = text?.let { !it.isBlank() }.isTrue()
                uiModel.passwordErrorText = null
            }
        )

        // The keyboard's Next action triggers a regular login as if the button were clicked, and
        // returning true consumes the event. Any other action returns false and gets default
        // handling.
        private val editorActionListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { view, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    regularLoginClickListener.onClick(view)
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Loading is ignored. An error whose code equals ErrorCode.ACTION_CANCELED's value is dropped
     * without a message.
     */
    private fun processLoginResource(resource: Resource<*>) {
        if (resource.isLoading) return
        else if (resource.isSuccess) {
            navigationUtils.onLoginSuccess(fragment)
        } else if (resource.apiError?.code != ErrorCode.ACTION_CANCELED.value) {
            handleLoginError(resource)
        }
    }

    private fun handleLoginError(resource: Resource<*>) {
        // Resources that are neither loading, success nor error end here without effect.
        if (!resource.isError) return

        // The "email_not_validated" key leads to the fix-credentials screen instead of an inline
        // message.
        if (resource.apiError?.key == "email_not_validated") {
            showResentEmailValidation()
        } else {
            fragment.context?.let { context -> showErrorMessage(resource.getErrorMessage(context)) }
        }
        // After a failed password-based attempt, the button stays disabled until the text changes
        // and the text watcher re-enables it.
        if (uiModel.progress == LoginMethod.LDAP || uiModel.progress == LoginMethod.REGULAR) {
            uiModel.isLoginPasswordButtonEnabled = false
        }
        uiModel.clearProgress()
    }

    private fun showResentEmailValidation() {
        (fragment.activity as? BaseActivityInterface)?.navigate(
            LoginFixCredentialsFragment.createBundleWithEmail(
                LoginFixCredentialsFragment.LayoutType.RESENT_EMAIL_VALIDATION,
                loginViewModel?.passwordText.orEmpty()
            )
        )
    }

    private fun showErrorMessage(message: String) {
        fragment.activity?.let {
            // No error is shown on an activity that is finishing.
            if (it.isFinishing) return
            uiModel.passwordErrorText = message
        }
    }

    private suspend fun requestDeviceLogin(context: Context, email: String) {
        // The callback returns true only when it received a non-null error and passed it to
        // NavigationUtils.handleError.
        deviceActionHandler.startDeviceLogin(context, email) {
            if (it != null) {
                NavigationUtils.handleError(fragment, it)
                true
            }
            else false
        }
    }
}
