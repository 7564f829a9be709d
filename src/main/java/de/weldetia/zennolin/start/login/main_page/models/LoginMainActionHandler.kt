/*
 * Connects the login screen's buttons, keyboard action and password field to the auth view model
 * for four paths: OAuth, password, e-mail link and device approval. Each path sets
 * uiModel.progress to its LoginMethod and starts a request. When the request finishes, the path
 * clears progress, lowers the UIWaitingIdlingResource busy flag, and then navigates or shows an
 * error. OAuth and password results are observed and passed to processLoginResource. The e-mail
 * and device paths await suspend calls in coroutines and switch to the main thread for UI work,
 * and both skip the request while SpamTimerCache holds an active timer for that address.
 */
package de.weldetia.zennolin.start.login.main_page.models

import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.coroutines.launchInViewLifecycleDefault
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.repos.DeviceAuthRequestRepository
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin.start.login.models.LoginViewModel
import de.weldetia.zennolin.start.login.models.SpamTimerCache
import de.weldetia.zennolin.start.login.models.SpamTimerKey
import de.weldetia.zennolin.start.login.password_reset.LoginPasswordResetFragment
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.weldetia.zennolin.utils.ui.NavigationUtilsInterface
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.test.UIWaitingIdlingResource
import java.security.interfaces.RSAPublicKey

class LoginMainActionHandler(
    private val fragment: BaseFragment,
    private val authViewModel: AuthViewModelInterface,
    private val uiModel: LoginMainUIModel,
    private val navigationUtils: NavigationUtilsInterface = NavigationUtils
) : LoginMainActionHandlerInterface {

    /**
     * Resolves the LoginViewModel scoped to the host activity, so other fragments of that activity
     * share it. Because lazy caches its first result, a first access while the fragment is
     * detached stays null from then on.
     */
    private val loginViewModel: LoginViewModel? by lazy {
        fragment.activity?.let { activity ->
            ViewModelProvider(activity)[LoginViewModel::class.java]
        }
    }

    override val oAuthLoginClickListener: View.OnClickListener = View.OnClickListener { view ->
        UIWaitingIdlingResource.setBusy(true)
        val viewModel = loginViewModel ?: return@OnClickListener
        uiModel.progress = LoginMethod.OAUTH
        val result = authViewModel.startLoginFromFragment(fragment, viewModel.getEmailText())
        // Every click registers another observer, tied to the view lifecycle, that forwards each
        // emitted resource to processLoginResource.
        result.observe(fragment.viewLifecycleOwner) { resource ->
            processLoginResource(resource)
        }
    }

    override val passwordLoginClickListener: View.OnClickListener = View.OnClickListener { view ->
        view.hideKeyboard()
        uiModel.progress = LoginMethod.REGULAR
        // Without a view model, login is still attempted with an empty e-mail.
        val email = loginViewModel?.getEmailText() ?: ""
        val result = authViewModel.login(email, uiModel.password)
        result.observe(fragment.viewLifecycleOwner) { resource ->
            processLoginResource(resource)
        }
    }

    override val resetPasswordClickListener =  View.OnClickListener { view ->
        navigationUtils.showLoginPasswordReset(
            fragment,
            loginViewModel?.getEmailText() ?: "",
            LoginPasswordResetFragment.LayoutType.RESET_PASSWORD
        )
    }

    override val passwordEditorActionListener = TextView.OnEditorActionListener { view, actionId, event ->
        var consumed = false
        // Treats the IME "next" action as submit. Soft keyboards pass a null event, while hardware
        // keys send both down and up, so only ACTION_DOWN counts, which keeps one press from
        // logging in twice. Returning true stops focus from moving on.
        if (actionId == EditorInfo.IME_ACTION_NEXT && (event == null || event.action == KeyEvent.ACTION_DOWN)) {
            passwordLoginClickListener.onClick(view)
            consumed = true
        }
        consumed
    }

    /**
     * Enables the password button only for non-blank text, with isTrue turning a null text into
     * false. It also clears any shown error on every edit, which re-enables the button after
     * handleLoginError disabled it.
     */
    override val passwordTextWatcher: TextWatcher = createTextWatcher(onTextChanged = { text, _, _, _ ->
        uiModel.loginPasswordButtonEnabled = text?.isNotBlank().isTrue()
        uiModel.passwordErrorText = null
    })

    override val emailLoginClickListener: View.OnClickListener = View.OnClickListener { view ->
        UIWaitingIdlingResource.setBusy(true)
        uiModel.progress = LoginMethod.EMAIL
        // With no view model there is no address, so the progress and busy flag set above are
        // undone before returning.
        val email = loginViewModel?.getEmailText() ?: run {
            logDebug("E-mail address not set")
            uiModel.clearProgress()
            UIWaitingIdlingResource.setBusy(false)
            return@OnClickListener
        }
        val timerKey = SpamTimerKey.forLoginEmail(email)
        // An active timer means a request for this address was sent recently. The handler then
        // skips the network and opens the e-mail screen with a false status.
        if (SpamTimerCache.isTimerActive(timerKey)) {
            launchMainShortcut {
                uiModel.clearProgress()
                navigationUtils.showEmailLogin(fragment, false, email)
                UIWaitingIdlingResource.setBusy(false)
            }
        } else {
            launchIo {
                // Suspends on the IO dispatcher until the auth request resource settles.
                val result = authViewModel.observeAuthRequest(email).awaitResource()
                val untilDate = result.data?.rateLimit
                // Any rateLimit in the response, even one that comes with an error, starts the
                // spam timer, so later clicks take the branch above.
                if (untilDate != null) SpamTimerCache.startTimer(timerKey, untilDate)

                if (result.isError) {
                    launchMainShortcut {
                        val error = result.apiError
                        if (error != null) {
                            // API errors open the other-device error screen. Errors without an API
                            // payload fall back to a toast.
                            NavigationUtils.showAnotherDeviceError(fragment, error)
                        } else {
                            result.showErrorToast(view.context)
                        }
                        uiModel.clearProgress()
                        UIWaitingIdlingResource.setBusy(false)
                    }
                } else {
                    launchMainShortcut {
                        uiModel.clearProgress()
                        val status = result.data?.success
                        // A missing success flag counts as false.
                        navigationUtils.showEmailLogin(fragment, status.isTrue(),email)
                        UIWaitingIdlingResource.setBusy(false)
                    }
                }
            }
        }
    }

    override val deviceLoginClickListener: View.OnClickListener = View.OnClickListener { view ->
        loginViewModel?.getEmailText()?.let { email ->
            val timerKey = SpamTimerKey.forLoginDevice(email)
            // While the device timer is active, the request is not repeated, and the emoji screen
            // opens with the hash of the key already held. If no RSA key is held, the hash passed
            // is empty.
            if (SpamTimerCache.isTimerActive(timerKey)) {
                uiModel.clearProgress()
                UIWaitingIdlingResource.setBusy(false)
                val publicKey = loginInformation.tempKeyPair?.public
                val publicKeyHash =
                    if (publicKey is RSAPublicKey) {
                        DeviceAuthRequestRepository.hashTempPublicKey(publicKey)
                    } else {
                        ""
                    }
                NavigationUtils.showNewDeviceEmojis(fragment, false, email, publicKeyHash)

            } else {
                UIWaitingIdlingResource.setBusy(true)
                uiModel.progress = LoginMethod.DEVICE
                // Runs in the view lifecycle scope. Progress and the busy flag are cleared after
                // authenticateDevice returns, including its silent early returns.
                fragment.launchInViewLifecycleDefault {
                    authenticateDevice(email)
                    uiModel.clearProgress()
                    UIWaitingIdlingResource.setBusy(false)
                }
            }
        } ?: run {
            logDebug("E-mail address not set")
            uiModel.clearProgress()
            UIWaitingIdlingResource.setBusy(false)
        }
    }


    /**
     * Creates the temporary key pair if needed, sends the device auth request, and routes the
     * outcome to an error screen, a toast or the emoji verification screen, with each UI step
     * posted to the main thread.
     */
    private suspend fun authenticateDevice(email: String) {
        val loginInformation = loginInformation
        // The temporary key pair of this login is made here, off the main thread, when none is held.
        val keyPair = loginInformation.tempKeyPair ?: loginInformation.run { generateTempKeyPair(); tempKeyPair }
        val publicKey = keyPair?.public
        val publicKeyHash =
            if (publicKey is RSAPublicKey) {
                DeviceAuthRequestRepository.hashTempPublicKey(publicKey)
            } else {
                ""
            }

        // Stops without any message when no key pair could be made or its public key is not RSA.
        // In that case the caller only clears progress.
        if (keyPair == null || publicKeyHash.isEmpty()) {
            return
        }

        // 1. Start authentication
        val responseFlow = authViewModel.startAuthRequest(keyPair, email)
        // A null flow ends the attempt quietly.
        val response = responseFlow?.awaitResource() ?: return

        if (response.isError) {
            val error = response.apiError
            if (error != null) {
                launchMainShortcut {
                    NavigationUtils.showAnotherDeviceError(fragment, error)
                }
            } else {
                // The toast is skipped when the fragment has no context.
                fragment.context?.let { context ->
                    launchMainShortcut {
                        response.showErrorToast(context)
                    }
                }
            }
        } else {
            launchMainShortcut {
                NavigationUtils.showNewDeviceEmojis(
                    fragment,
                    response.data?.success.isTrue(),
                    email,
                    publicKeyHash
                )
            }
        }
    }


    /**
     * Loading states are ignored. Success lowers the busy flag and starts app initialization
     * without clearing progress. Every other state clears progress, and a canceled-action error
     * does so without showing a message.
     */
    private fun processLoginResource(resource: Resource<*>) {
        if (resource.isLoading) {
            return
        }

        if (resource.isSuccess) {
            UIWaitingIdlingResource.setBusy(false)
            navigationUtils.startAppInitializeFromFragment(fragment)
            return
        }

        val error = resource.apiError
        // Errors with no API payload count as non-cancellations and are shown.
        if (error == null || error.code != ErrorCode.ACTION_CANCELED.value) {
            handleLoginError(resource)
        }


        uiModel.clearProgress()

        UIWaitingIdlingResource.setBusy(false)
    }

    private fun openResendValidation() {
        navigationUtils.showLoginPasswordReset(
            fragment,
            loginViewModel?.getEmailText() ?: "",
            LoginPasswordResetFragment.LayoutType.RESENT_EMAIL_VALIDATION
        )
    }

    private fun handleLoginError(resource: Resource<*>) {

        if (resource.isError) {
            // Chooses the reaction by the API short message. An unvalidated e-mail opens the
            // resend-validation screen and keeps the password button usable. Any other error is
            // shown under the password field.
            when (resource.apiError?.shortMessage) {
                "email_not_validated" -> {
                    openResendValidation()
                    uiModel.loginPasswordButtonEnabled = true
                }

                else -> {
                    fragment.context?.let { context ->
                        showErrorMessage(resource.resolveMessage(context))
                    }
                    // Password-based methods disable the button until the text watcher sees a new
                    // edit.
                    if (uiModel.progress == LoginMethod.LDAP || uiModel.progress == LoginMethod.REGULAR) {
                        uiModel.loginPasswordButtonEnabled = false
                    }

                }

            }

            uiModel.clearProgress()
        }
    }

    private fun showErrorMessage(message: String) {
        fragment.activity?.let { activity ->
            if (!activity.isFinishing) {
                uiModel.passwordErrorText = message
            }
        }
    }

}
