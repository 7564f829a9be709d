package de.weldetia.zennolin.start.common.repos

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.authRequestSettings
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin.start.AppInitializeActivity
import de.weldetia.zennolin.start.login.common.dialogs.LoginDialogProvider
import de.weldetia.zennolin.start.login.models.AuthRequestCache
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.auth.AuthRequested
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.VerifyAction
import de.weldetia.zennolin_api.model.auth.request.AuthRequestEmail
import de.weldetia.zennolin_api.model.auth.request.IAuthRequest
import de.weldetia.zennolin_api.params.auth.AuthRequestData
import de.weldetia.zennolin_api.retrofit.RetrofitClient
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logWarning
import java.security.KeyPair
import java.security.PrivateKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.jetbrains.annotations.TestOnly

/**
 * A repository for handling email authentication requests.
 *
 * Inherits from: [BaseRepository], [AuthRequestRepository]
 */
object EmailAuthRequestRepository : BaseRepository(), AuthRequestRepository {

    /**
     * When null, every call falls back to AuthRepository, so the setter is only for swapping in a
     * test double.
     */
    var repository: IAuthRepository? = null
        @TestOnly set

    /**
     * Created without replay or buffer, so emit suspends until a collector takes the value and
     * nothing is kept for later collectors.
     */
    override val verifiedResultFlow = MutableSharedFlow<AuthRequestRepository.VerifiedResult>()

    /**
     * A present resource may still carry a null key, so collectors must check the value as well as
     * the status.
     */
    override val privateKeyFlow = MutableSharedFlow<Resource<PrivateKey>>()

    override val keyPairFlow = MutableSharedFlow<KeyPair>()

    /**
     * Dialog currently shown for an incoming auth request
     */
    var authDialog: AlertDialog? = null

    override suspend fun SocketEvents.AuthRequestVerifiedEvent.handleVerifiedAuthRequest() {
        val activity = App.getCurrentActivity()
        // With no current activity the app is not reinitialized and the socket is left as it is.
        if (activity == null) {
            logWarning("Couldn't initialize App, no activity found")
            return
        }
        // The initialize activity is started before the socket reconnects, so it starts even if
        // reconnecting fails.
        activity.startActivity(Intent(activity, AppInitializeActivity::class.java))
        Socket.reconnect()
    }

    private fun findActivity(): Activity? {
        val activity = App.getCurrentActivity()
        if (activity == null) logWarning("Couldn't find an active Activity")
        return activity
    }

    /**
     * Verifies an authentication request based on [IAuthRequest]
     *
     * @param request the auth request used for the authentication
     * @param onSameDevice Whether the [request] was made from the current device or not.
     *                     If true, the request is verified via
     *                     [IAuthRepository.verifyAcceptOnSameDevice], otherwise via
     *                     [IAuthRepository.verify].
     */
    fun verifyAuthRequest(request: IAuthRequest, onSameDevice: Boolean = false) {
        // Runs on an IO coroutine and returns at once; the result only shows up as a dialog on
        // failure or a debug log on success.
        launchIo {

            val resource =
                if (onSameDevice) {
                    (repository ?: AuthRepository).verifyAcceptOnSameDevice(request.createVerifyData(VerifyAction.ACCEPT))
                } else {
                    (repository ?: AuthRepository).verify(
                        request.createVerifyData(
                            VerifyAction.ACCEPT
                        )
                    )
                }.awaitResource()

            // A null value counts as failure even when the resource is not an error.
            if (resource.isError || resource.data == null) {
                // Dialogs must be shown on the main thread, so the error is handed back from the
                // IO coroutine.
                launchMainShortcut {
                    val activity = findActivity() ?: return@launchMainShortcut
                    LoginDialogProvider.buildLoginFailedDialog(activity)
                }
            } else {
                this@EmailAuthRequestRepository.logDebug("Email login was verified.")
            }
        }
    }

    /**
     * Failure only shows a toast; success gives no feedback here.
     */
    fun rejectAuthRequest(request: IAuthRequest) {
        launchIo {
            (repository ?: AuthRepository).verify(request.createVerifyData(VerifyAction.DENY))
                .awaitResource().also { resource ->
                    if (resource.isError || resource.data == null) launchMainShortcut {
                        findActivity()?.let { activity ->
                            showLongToastRes(activity, R.string.auth_request_reject_error)
                        }
                    }
                }
        }
    }

    /**
     * Shows an authentication request based on [IAuthRequest]. Accepting / rejecting it
     * will call [verifyAuthRequest] or [rejectAuthRequest] respectively.
     * A previously shown auth request dialog is dismissed first. If [activity] is null
     * (it defaults to the current activity of [App]), nothing is shown.
     */
    @TestOnly
    fun showAuthRequest(request: IAuthRequest, activity: Activity? = App.getCurrentActivity()) {
        if (activity == null) {
            logWarning("Couldn't handle auth_requested socket event because no activity was found.")
            return
        }
        // The request is cached before the dialog is queued, so it is in the cache even if the
        // dialog is never shown.
        AuthRequestCache.addRequest(request)

        launchMainShortcut {
            // Only one auth dialog is kept; a newer request replaces the one still open.
            authDialog?.dismiss()
            authDialog = LoginDialogProvider.buildEmailLoginRequestDialog(
                activity,
                { verifyAuthRequest(request) },
                { rejectAuthRequest(request) }
            )
        }
    }

    /**
     * Call with a given auth secret to authenticate a user via email
     * on a "foreign" device using this device. Depending on whether this device was the one sending
     * the AuthRequest or if it's a device that has to authenticate the email request we either verify
     * the AuthRequest or show an AlertDialog for authentication.
     *
     * @param authSecret the auth secret requested by the device
     * @param deviceID the AuthRequests device_id
     */
    fun requestAuthWithSecret(authSecret: String, deviceID: String) {
        // Both the device id and the email login method must match for a request to count as this
        // device's own; otherwise the user is asked to confirm it.
        if (authRequestSettings.lastDeviceId == deviceID && authRequestSettings.lastLoginMethod == LoginMethod.EMAIL) {
            verifyAuthRequest(AuthRequestEmail(deviceID, authSecret), onSameDevice = true)
        } else {
            showAuthRequest(AuthRequestEmail(deviceID, authSecret))
        }
    }

    /**
     * Starts the email authentication process
     *
     * @param email the email address
     * @return a flow with the resource of the email auth request
     */
    fun requestEmailAuth(email: String): Flow<Resource<AuthRequested>> = confirmLoginRequestOf {
        // Login information is reset first, so the device id read below is taken after the reset.
        loginInformation.reset(false)
        val params = AuthRequestData.ofEmail(email)
        // Only the device id is cached; the own request has no secret yet.
        AuthRequestCache.updateCurrentRequest(AuthRequestEmail(loginInformation.deviceID))

        // The feature flag chooses the transport, and the same params are sent either way.
        if (FeatureUtils.isRetrofitEnabled) {
            RetrofitClient.authService.requestAuth(params)
        } else {
            ConnectionUtils.getConnection().authConn.fetchAuthRequest(params)
        }
    }
}
