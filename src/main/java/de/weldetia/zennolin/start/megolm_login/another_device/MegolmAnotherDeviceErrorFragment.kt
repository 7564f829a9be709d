/*
 * Shows a login error screen whose title is picked from the raw server error message and whose
 * description is a localized text. The companion factory puts both values into the fragment
 * arguments, and readArguments reads them back before binding the models. The button asks again
 * for device auth using the password held by the view model. While the request runs, the button
 * shows progress and the idling resource is marked busy. If a new error comes back, the header
 * title and description are rewritten from it.
 */
package de.weldetia.zennolin.start.megolm_login.another_device

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.megolm_login.MegolmLoginActivity
import de.weldetia.zennolin.start.megolm_login.MegolmLoginButtonFragment
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.zennolin.messenger.test.UIWaitingIdlingResource

class MegolmAnotherDeviceErrorFragment : MegolmLoginButtonFragment() {
    companion object {
        private const val KEY_MESSAGE = "key_message"
        private const val KEY_SHORT_MESSAGE = "key_short_message"

        @JvmStatic
        fun createBundle(serverErrorMessage: String, description: String): FragmentCreationBundle {
            return FragmentCreationBundle
                .Builder(MegolmAnotherDeviceErrorFragment::class.java, MegolmLoginActivity::class.java)
                .putString(KEY_MESSAGE, serverErrorMessage)
                .putString(KEY_SHORT_MESSAGE, description)
                .build()
        }

        /**
         * Builds the bundle for this fragment from [apiError].
         *
         * @param context *optional*, if null it will use App.context instead
         */
        @JvmStatic
        fun createBundleFromApiError(apiError: Error, context: Context?): FragmentCreationBundle {
            // The raw server message is kept as the key because titleResFor matches it literally,
            // while desc carries the localized text shown under the title.
            val key = apiError.message
            val desc = ServerErrorUtils.getLocalizedErrorMessage(apiError, context ?: App.context)

            return createBundle(key, desc)
        }
    }

    /**
     * Stays empty until readArguments runs, and an empty message maps to the invalid-request
     * title.
     */
    private var message: String = ""
    private var shortMessage: String? = null

    private val authViewModel: AuthViewModel by viewModels()
    override val actionHandler: ActionHandler by lazy { ActionHandler() }

    /**
     * Created lazily because viewLifecycleOwner is only available once the view exists, and its
     * first use is inside a button click.
     */
    private val deviceActionHandler by lazy {
        MegolmLoginDeviceActionHandler(viewLifecycleOwner, authViewModel)
    }

    @StringRes
    override var titleRes: Int
        get() {
            return titleResFor(message)
        }
        // the title always follows the server message
        set(value) {}

    @StringRes
    override val buttonTextRes: Int = R.string.megolm_another_device_resend_auth

    override var description: String?
        get() = shortMessage
        set(value) {
            shortMessage = value
        }

    @StringRes
    private fun titleResFor(serverMessage: String): Int {
        // Matching is exact string equality on the server text, so any other wording, including an
        // empty message, falls to the invalid-request title; for example "There is no network
        // connection" gives no_internet_connection_title.
        return when (serverMessage) {
            "device already exists" -> R.string.megolm_another_device_title_device_exists
            "user does not have any other device capable of authing your current device (either no devices, or not fully authed, or app not active no-socket-connection)" ->
                R.string.megolm_another_device_title_no_device
            "There is no network connection" -> R.string.no_internet_connection_title
            else -> R.string.megolm_another_device_title_invalid_request
        }
    }

    override fun readArguments(arguments: Bundle) {
        // A missing key yields an empty string rather than null, so message is never null.
        message = arguments.getString(KEY_MESSAGE, "")

        description = arguments.getString(KEY_SHORT_MESSAGE, "")

        // Called only after both fields are set, so the bound models read the restored title and
        // description.
        bindModels()
    }

    inner class ActionHandler : MegolmLoginButtonFragment.ActionHandler {
        override val onClickListener: View.OnClickListener = View.OnClickListener {
            onClick(it)
        }

        private fun onClick(view: View) {
            // Show progress while the request is running
            UIWaitingIdlingResource.setBusy(true)
            buttonUIModel.setHasProgress(true)

            launchMain {
                // With no view model or no password, no request is sent, yet the progress and busy
                // flags are still cleared below.
                getViewModel()?.getPasswordText()?.let { password ->
                    deviceActionHandler.requestDeviceAuth(view.context, password) { failureError ->

                        if (failureError == null) return@requestDeviceAuth false

                        with(binding.getHeaderUIModel() ?: return@requestDeviceAuth false) {
                            title = titleResFor(failureError.message)
                            description = ServerErrorUtils.getLocalizedErrorMessage(failureError, view.context)
                        }

                        return@requestDeviceAuth true
                    }
                }
                // Clears progress and the busy flag after the request call returns, undoing the
                // two settings made before launch.
                buttonUIModel.setHasProgress(false)
                UIWaitingIdlingResource.setBusy(false)
            }
        }
    }
}
