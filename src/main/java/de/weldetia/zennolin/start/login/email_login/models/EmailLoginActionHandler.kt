/*
 * Connects the email-login screen's two buttons to auth requests and writes the results back into
 * the EmailLoginUIModel. The submit listener first cancels any pending auth request. Only if that
 * succeeds does it request a new email login for the address in the UI model, then sets the auth
 * request state and starts the resend timer. The cancel listener opens a confirmation dialog that
 * cancels the request in the background and leaves the screen. The loading flag and the idling
 * resource are set busy before the background work and cleared on both the early-return and the
 * normal path.
 */
package de.weldetia.zennolin.start.login.email_login.models

import android.view.View
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.createMaterialAlertDialogForFragment
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin.start.login.email_login.EmailLoginFragment
import de.weldetia.zennolin.start.login.models.AuthRequestState
import de.weldetia.zennolin.start.login.models.SpamTimerCache
import de.weldetia.zennolin.start.login.models.SpamTimerKey
import de.weldetia.zennolin_api.model.connection.Error
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.test.UIWaitingIdlingResource

/**
 * Handler that handles login actions on [EmailLoginFragment]. It basically implements kind
 * of a controller that connects an UI model with the click listeners and updates its values
 * along the way.
 *
 * @param fragment The fragment that is responsible for calling/creating.
 * @param uiModel The UI model which is part of the fragment.
 */
class EmailLoginActionHandler(
    private val fragment: BaseFragment,
    private val viewModel: AuthViewModelInterface,
    private val uiModel: EmailLoginUIModel,
    private val onError: (Error?) -> Unit,
) : EmailLoginFragment.Handler {


    private val cancelClickListener = View.OnClickListener {
        cancel()
    }

    /**
     * Loading is set before the coroutine starts, so canSubmit turns false at once and a second
     * tap cannot start another request while this one runs.
     */
    private val submitClickListener = View.OnClickListener { view ->
        uiModel.loading = true
        UIWaitingIdlingResource.setBusy(true)
        launchIo {
            val cancelResource = viewModel.cancelAuthRequest().awaitResource()
            // A cancel that errors, or whose data is not true, stops here: a toast is shown,
            // loading and busy are cleared, and no new login request is sent.
            if (cancelResource.isError || cancelResource.data.isNotTrue()) {
                cancelResource.showErrorToastWithFallback(view.context)
                uiModel.loading = false
                UIWaitingIdlingResource.setBusy(false)
                return@launchIo
            }
            logDebug("Canceled old auth request and request email login again.")
            val resource = viewModel.observeAuthRequest(uiModel.emailAddress).awaitResource()
            // A rate limit in the response starts the spam timer for this address whether or not
            // the request is marked as an error.
            resource.data?.rateLimit?.let { until ->
                SpamTimerCache.startTimer(
                    SpamTimerKey.forLoginEmail(uiModel.emailAddress),
                    until
                )
            }
            // Only a non-error response with data changes the state. Success gives WAITING and
            // anything else gives BLOCKED, and the UI model's timer is started in both cases. The
            // state is set inside a main-thread launch because it drives the header model through
            // the property callback.
            if (!resource.isError && resource.data != null) {
                launchMainShortcut {
                    uiModel.authRequestState =
                        if (resource.data.success) AuthRequestState.WAITING else AuthRequestState.BLOCKED
                    uiModel.startTimer()
                }
            } else {
                // The API error is forwarded as it is and may be null.
                launchMainShortcut { onError(resource.apiError) }
            }
            // These resets run on the background coroutine, outside the main-thread blocks
            // launched above.
            UIWaitingIdlingResource.setBusy(false)
            uiModel.loading = false
        }
    }

    // The cancel button opens the cancel dialog, and the request button submits a new request.
    override val cancelListener: View.OnClickListener
        get() = cancelClickListener

    override val requestListener: View.OnClickListener
        get() = submitClickListener

    /**
     * The positive button cancels the request in the background and navigates back. A failed
     * cancel is only logged. The negative button just closes the dialog.
     */
    override fun cancel() {
        // create alert dialog
        fragment.createMaterialAlertDialogForFragment(true)
            // set icon
            .setIcon(R.drawable.ic_close_circle)
            // set title
            .setTitle(R.string.cancel_login_title)
            // set message
            .setMessage(R.string.email_login_cancel_message)
            // set positive button
            .setPositiveButton(R.string.cancel_login_positive) { _, _ ->
                launchIo {
                    if (viewModel.cancelAuthRequest().awaitData().isNotTrue()) {
                        logError("Failed to cancel auth request")
                    } else {
                        logInfo("Successfully cancelled auth request")
                    }
                }
                // Navigation does not wait for the cancel call to finish, so the screen is left
                // even if cancelling later fails.
                fragment.navigateBack()
            }
            // set negative button
            .setNegativeButton(R.string.cancel_login_negative) { _, _ ->
                logDebug("Auth request cancel was cancelled")
            }
            // show alert dialog
            .show()
    }
}
