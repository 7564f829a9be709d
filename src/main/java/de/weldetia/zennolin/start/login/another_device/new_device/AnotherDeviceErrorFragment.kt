/*
 * Shows a login-via-another-device failure and offers a button that resends the device auth
 * request. A caller builds a FragmentCreationBundle from an API error or from two strings, and
 * handleArguments reads those strings back. The raw server message picks the title resource, and
 * the short message becomes the description. The button's handler runs on an IO coroutine, checks
 * the email and temporary key, starts the auth request, then either rewrites the header with the
 * new error or navigates to the emoji screen.
 */
package de.weldetia.zennolin.start.login.another_device.new_device

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.start.common.repos.DeviceAuthRequestRepository
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.login.LoginActivity
import de.weldetia.zennolin.start.login.LoginButtonFragment
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.zennolin.messenger.test.UIWaitingIdlingResource
import java.security.interfaces.RSAPublicKey

/**
 * Shows an error of the login via another device and lets the user resend the auth request.
 */
class AnotherDeviceErrorFragment : LoginButtonFragment() {
    companion object {
        @JvmStatic
        fun fromApiError(apiError: Error, context: Context?): FragmentCreationBundle {
            val serverMessage = apiError.message
            // When no context is given, the application context is used, so the localized text can
            // always be resolved.
            val shortMessage = ServerErrorUtils.getLocalizedErrorMessage(apiError, context ?: App.context)
            return fromMessages(serverMessage, shortMessage)
        }

        @JvmStatic
        fun fromMessages(serverErrorMessage: String, description: String): FragmentCreationBundle {
            // Both strings are stored under this class's private keys, so only handleArguments
            // here reads them back.
            return FragmentCreationBundle.Builder(AnotherDeviceErrorFragment::class.java, LoginActivity::class.java)
                .withString(KEY_MESSAGE, serverErrorMessage)
                .withString(KEY_SHORT_MESSAGE, description)
                .build()
        }

        private const val KEY_MESSAGE = "key_message"
        private const val KEY_SHORT_MESSAGE = "key_short_message"
    }

    private val authViewModel: AuthViewModel by viewModels()

    private var message: String = ""
    private var shortMessage: String? = null

    override fun handleArguments(arguments: Bundle) {
        message = arguments.getString(KEY_MESSAGE, "")
        // This goes through the description setter, so the short message lands in shortMessage
        // before bindModel runs; a missing key yields an empty string, not null.
        description = arguments.getString(KEY_SHORT_MESSAGE, "")
        bindModel()
    }

    override val actionHandler: ActionHandler by lazy { ActionHandler() }

    /**
     * The setter ignores writes, so the title always follows the stored raw message.
     */
    override var titleRes: Int
        get() = errorTitleRes(message)
        set(_) {}

    override var description: String?
        get() = shortMessage
        set(value) {
            shortMessage = value
        }

    override fun getButtonTextRes(): Int = R.string.login_another_device_resend_auth

    /**
     * Matching is exact on the whole string, so any change in wording or case falls through to the
     * invalid request title.
     */
    private fun errorTitleRes(message: String): Int {
        // Maps known server error messages to a title, falls back to the generic invalid request title
        return when (message) {
            "There is no network connection" -> R.string.no_internet_connection_title
            "device already exists" -> R.string.login_another_device_title_device_exists
            "user does not have any other device capable of authing your current device (either no devices, or not fully authed, or app not active no-socket-connection)" -> R.string.login_another_device_title_no_device
            else -> R.string.login_another_device_title_invalid_request
        }
    }

    inner class ActionHandler : LoginButtonFragment.ActionHandler {
        override val onClickListener: View.OnClickListener =
            View.OnClickListener { view: View -> onButtonClick(this@AnotherDeviceErrorFragment, view) }

        // Resends the device auth request and opens the emoji verification on success
        private fun onButtonClick(fragment: AnotherDeviceErrorFragment, view: View) {
            // The idling resource stays busy until every exit path below sets it back to false.
            UIWaitingIdlingResource.setBusy(true)
            fragment.uiModel.hasProgress = true
            launchIo {
                val email = fragment.viewModel?.getEmailText()
                val keyPair = loginInformation.tempKeyPair
                // If the key pair is missing or its public key is not RSA, the hash is an empty
                // string, and the check below stops the request.
                val tempPublicKeyHash = (keyPair?.public as? RSAPublicKey)?.let {
                    DeviceAuthRequestRepository.hashTempPublicKey(it)
                } ?: ""
                // Aborts with no message shown; it only clears the progress indicator and the busy
                // flag.
                if (email.isNullOrBlank() || keyPair == null || tempPublicKeyHash.isEmpty()) {
                    fragment.uiModel.hasProgress = false
                    UIWaitingIdlingResource.setBusy(false)
                    return@launchIo
                }
                val authFlow = fragment.authViewModel.startAuthRequest(keyPair, email)
                val result = authFlow?.awaitResource()
                // A null flow, an error result or a result without data all count as failure.
                if (result == null || result.isError || result.data == null) {
                    val error = result?.apiError
                    // Without an apiError the header keeps its old text; otherwise the title and
                    // description are remapped from the new error.
                    if (error != null) {
                        fragment.binding.headerModel?.let {
                            it.title = fragment.errorTitleRes(error.message)
                            it.description = ServerErrorUtils.getLocalizedErrorMessage(error, view.context)
                        }
                    }
                } else {
                    // Navigation is moved to the main thread because this block runs on an IO
                    // coroutine.
                    launchMainShortcut {
                        NavigationUtils.showNewDeviceEmojis(fragment, result.data!!.success, email, tempPublicKeyHash)
                    }
                }
                // Runs after both the success and the failure branches, so the progress indicator
                // is always cleared.
                fragment.uiModel.hasProgress = false
                UIWaitingIdlingResource.setBusy(false)
            }
        }
    }
}
