/*
 * Drives a login confirmed from another authorized device. requestDeviceLogin fetches the auth
 * request for an email and shows its emojis in a dialog. The dialog's retry action calls
 * cancelOldAuthRequestAndRetry, which cancels the pending request through the view model and then
 * calls requestDeviceLogin again. The emojisDialog field is shared by these calls, so a retry
 * reuses an open dialog instead of stacking a new one. All observers are bound to the given
 * lifecycle owner.
 */
package de.weldetia.zennolin.start.megolm_login.another_device

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.coroutines.launchInLifecycleUi
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.observeNonNull
import de.weldetia.zennolin.start.common.repos.DeviceAuthRequestRepository
import de.weldetia.zennolin.start.common.repos.IDeviceAuthRequestRepository
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin.start.megolm_login.common.dialogs.MegolmLoginDialogProvider
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logInfo
import de.weldetia.zennolin_api.model.connection.Error
import de.zennolin.messenger.zennolin_emojis.EmojisDialog
import de.zennolin.messenger.test.UIWaitingIdlingResource

/**
 * Contains the logic for the login process between this device and another authorized device.
 *
 * This class can be used for the same things regardless of the view which is handling
 * the login.
 */
class MegolmLoginDeviceActionHandler(
    private val viewLifecycleOwner: LifecycleOwner,
    private val viewModel: AuthViewModelInterface,
    private val repository: IDeviceAuthRequestRepository = DeviceAuthRequestRepository,
) {
    private var emojisDialog: EmojisDialog? = null

    private fun dismissEmojisDialog() {
        emojisDialog?.dismissDialog()
    }

    suspend fun requestDeviceLogin(
        context: Context,
        email: String,
        onError: (Error?) -> Boolean = { false },
    ) {
        // Dismiss requests from the view model close whichever emoji dialog is current.
        viewModel.dismissRequested().observeNonNull(viewLifecycleOwner) {
            dismissEmojisDialog()
        }

        // Errors go to onError first. The resource's own message is shown only when onError
        // returns false, and the flow stops either way.
        val resource = repository.observeAuthRequest(email).awaitData()

        if (resource.isError) {
            if (!onError(resource.apiError)) {
                resource.showErrorMessage(context)
            }
            return
        }

        val emojis = resource.data
        // A non-success state, or a success with null or blank emojis, ends the call without
        // showing anything.
        if (!resource.isSuccess || emojis.isNullOrBlank()) {
            return
        }
        // On a retry the earlier dialog is still open, so button -1, which the retry action
        // disabled, is enabled again instead of building a second dialog.
        if (emojisDialog?.isDialogShowing().isTrue()) {
            emojisDialog?.setButtonEnabled(-1, true)
            return
        }

        // join makes requestDeviceLogin suspend until the dialog has been created in the lifecycle
        // UI scope.
        viewLifecycleOwner.launchInLifecycleUi {
            emojisDialog = MegolmLoginDialogProvider.createNewDeviceEmojiDialog(
                context,
                emojis,
                {
                    it.setButtonEnabled(-1, false)
                    cancelOldAuthRequestAndRetry(context, email, onError)
                },
                {
                    // The second action cancels the request and logs its status only once the
                    // response is no longer loading.
                    viewModel.cancelAuthRequest().observe(viewLifecycleOwner) { cancelResponse ->
                        if (!cancelResponse.isLoading) {
                            logDebug("Canceled auth request: ${cancelResponse.status}")
                        }
                    }
                },
            )
        }.join()
    }

    fun cancelOldAuthRequestAndRetry(
        context: Context,
        email: String,
        onError: (Error?) -> Boolean = { false },
    ) {
        // The idling resource stays busy while the cancel is loading. It is cleared only after the
        // new request finishes or a non-loading failure is shown.
        UIWaitingIdlingResource.setBusy(true)
        viewModel.cancelAuthRequest().observe(viewLifecycleOwner) { response ->
            if (response.isSuccess && response.data.isTrue()) {
                logInfo("Canceled old auth request and request device login again.")
                // requestDeviceLogin suspends, so it runs in a main coroutine started from inside
                // the observer.
                launchMain {
                    requestDeviceLogin(context, email, onError)
                    UIWaitingIdlingResource.setBusy(false)
                }
            } else if (!response.isLoading) {
                response.showResultMessage(context)
                UIWaitingIdlingResource.setBusy(false)
            }
        }
    }
}
