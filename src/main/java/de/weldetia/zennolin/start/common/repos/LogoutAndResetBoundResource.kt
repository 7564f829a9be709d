/*
 * Logs the user out on the back end, then resets local app data, through the call, failure and
 * success hooks of ConfirmationNetworkBoundResource. A successful call with a true result resets
 * the data. A failure caused by a missing network resets the stored login information and the app
 * data anyway. Any other failure only shows an error dialog and leaves the data untouched.
 */
package de.weldetia.zennolin.start.common.repos

import android.content.Context
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.jalvirio.zennolin.stashlog.logInfo

@Suppress("MemberVisibilityCanBePrivate")
class LogoutAndResetBoundResource(
    private val context: Context,
    private val resetSettings: Boolean,
    private val resetPushServices: Boolean,
    private val onComplete: () -> Unit
) :
    ConfirmationNetworkBoundResource<Boolean>() {

    /**
     * The connection is reset before ResetRepository.resetAll, which receives both reset flags and
     * the completion callback.
     */
    private fun resetAppData() {
        ConnectionUtils.connection.reset()
        ResetRepository.resetAll(resetSettings, context, resetPushServices, onComplete)
    }

    override suspend fun createCall() =
        AuthRepository.authConn.logOut(
            useRetrofit = FeatureUtils.isRetrofitEnabled
        )

    /**
     * onComplete is handed on only through resetAppData, so the dialog path never passes it along.
     */
    override suspend fun onFetchFailed(errorResponse: Resource<Boolean>) {
        val error = errorResponse.apiError
        if (error != null && ErrorCode.NO_NETWORK_ERROR.value == error.code) {
            logInfo("Logout on back end not successful. Only Reset app data")
            loginInformation.reset(false)
            resetAppData()
            return
        }
        errorResponse.showErrorDialogWithFallback(context)
    }

    override suspend fun onSuccessfullyResponse(successRes: Resource<Boolean>) {
        if (successRes.data.isNotTrue()) return
        logInfo("Successfully logged out. Reset app data")
        resetAppData()
    }
}
