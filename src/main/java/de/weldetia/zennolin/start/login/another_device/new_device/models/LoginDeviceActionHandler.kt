/*
 * Handles the two buttons of the new-device login screen: cancel only calls onCancel, while resend
 * cancels the pending auth request and starts a new one with the stored temporary key pair. The
 * resend work runs in an IO coroutine, and it raises uiModel.progressResend and the
 * idling-resource busy flag before it starts. When the new request succeeds, the state update and
 * timer start go through launchMainShortcut, and failures end in onError or an error toast.
 */
package de.weldetia.zennolin.start.login.another_device.new_device.models

import android.content.Context
import android.view.View
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin.start.login.models.AuthRequestState
import de.weldetia.zennolin_api.model.connection.Error
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.test.UIWaitingIdlingResource

class LoginDeviceActionHandler(
    val email: String,
    val uiModel: NewDeviceUIModel,
    private val viewModel: AuthViewModelInterface,
    private val onError: (Error) -> Unit,
    private val onCancel: () -> Unit
) {
    val cancelListener = View.OnClickListener { onCancel() }

    /**
     * The context comes from the clicked view, and the email is always the one passed to the
     * constructor.
     */
    val resendListener = View.OnClickListener { resendDeviceLogin(it.context, email) }

    private fun resendDeviceLogin(context: Context, email: String) {
        // Both flags are set before the coroutine is launched, so progress shows at once; each
        // exit path below sets both back to false.
        UIWaitingIdlingResource.setBusy(true)
        uiModel.progressResend = true

        launchIo {
            val keyPair = loginInformation.tempKeyPair
            // A new request can't be started without the key pair from the first one, so resend
            // stops here and clears the progress flags.
            if (keyPair == null) {
                logError("Couldn't get currently used key pair")
                UIWaitingIdlingResource.setBusy(false)
                uiModel.progressResend = false
                return@launchIo
            }

            val cancelResult = viewModel.cancelAuthRequest().awaitResource()
            // Resend continues only after the old request is cancelled; an error, or data that
            // isNotTrue, shows a toast and stops.
            if (cancelResult.isError || cancelResult.data.isNotTrue()) {
                cancelResult.showErrorToast(context)
                uiModel.progressResend = false
                UIWaitingIdlingResource.setBusy(false)
                return@launchIo
            }

            logDebug("Canceled old auth request and request device login again.")
            // startAuthRequest may return null, and null, an error and null data all count as
            // failure, but only a present apiError reaches onError.
            val startResult = viewModel.startAuthRequest(keyPair, email)?.awaitResource()
            if (startResult == null || startResult.isError || startResult.data == null) {
                startResult?.apiError?.let(onError)
            } else {
                // success true maps to WAITING and anything else to BLOCKED, and the spam timer is
                // restarted in both cases.
                launchMainShortcut {
                    uiModel.authRequestState = if (startResult.data!!.success) {
                        AuthRequestState.WAITING
                    } else {
                        AuthRequestState.BLOCKED
                    }

                    uiModel.startTimer()
                }
            }

            uiModel.progressResend = false
            UIWaitingIdlingResource.setBusy(false)
        }
    }
}
