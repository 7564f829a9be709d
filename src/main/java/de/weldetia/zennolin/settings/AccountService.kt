/*
 * Wraps the account connection's callback-based calls in two styles for callers. Suspend functions
 * pause the coroutine with suspendCoroutine until the success or error listener resumes it. Plain
 * functions return a MutableLiveData that the listeners fill later. Each method builds its
 * listeners, passes them with the request data to one connection call, and keeps no state of its
 * own. Calls may come in any order, and the only shared value is the connection taken from
 * ConnectionUtils when the object is first used.
 */
package de.weldetia.zennolin.settings

import androidx.lifecycle.MutableLiveData
import de.weldetia.zennolin.other.extensions.emptyApiLiveData
import de.weldetia.zennolin.repository.BaseService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.AccountConn
import de.weldetia.zennolin_api.model.account.AccountSettings
import de.weldetia.zennolin_api.model.account.IActiveDevice
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.account.DeactivateDeviceData
import de.weldetia.zennolin_api.params.account.NewEmailData
import de.weldetia.zennolin_api.params.account.NewStateData
import de.weldetia.zennolin_api.params.account.ProfileUploadData
import de.weldetia.zennolin_api.params.account.ToggleData
import de.weldetia.zennolin_api.params.account.UserDisplayData
import de.weldetia.zennolin_api.params.account.UserSortingData
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.weldetia.zennolin_api.params.register.BaseEmailData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * Because this is a Kotlin object, the connection passed to BaseService is fetched once, on first
 * access, and every method except sendEmailRequest reuses it.
 */
object AccountService : BaseService<AccountConn>(ConnectionUtils.getConnection().accountConn) {

    /**
     * suspendCoroutine cannot be cancelled. If the connection calls neither listener, the caller
     * stays suspended. If the connection resumes the continuation more than once, the second
     * resume throws IllegalStateException. The same holds for every suspend method here.
     */
    suspend fun changeEmail(data: NewEmailData): ApiResponse<String> = suspendCoroutine { co ->
        connection.changeEmail(data, { co.resumeWithData(it) }, co.continuationErrorListener())
    }

    suspend fun updateState(data: NewStateData): ApiResponse<Boolean> =
        suspendCoroutine { co ->
            connection.changeStatus(data, { co.resumeWithData(it) }, co.continuationErrorListener())
        }

    /**
     * The success callback receives two values; only the second, the user, is kept and the first
     * is dropped.
     */
    suspend fun uploadProfile(data: ProfileUploadData): ApiResponse<IUser> =
        suspendCoroutine { co ->
            connection.uploadProfileImage(data, { _, user -> co.resumeWithData(user) }, co.continuationErrorListener(), null)
        }

    /**
     * Returns at once, before the reply arrives, and the caller observes the LiveData that the
     * success or error listener fills later. LiveData keeps its latest value, so an observer
     * attached after the reply still receives it. The other LiveData setters follow the same
     * pattern.
     */
    fun setUserDisplay(data: UserDisplayData): MutableLiveData<ApiResponse<Boolean>> {
        val liveData: MutableLiveData<ApiResponse<Boolean>> = emptyApiLiveData()
        connection.setUserDisplay(data, liveData.successListener(), liveData.liveDataErrorListener())
        return liveData
    }

    fun setUserSorting(data: UserSortingData): MutableLiveData<ApiResponse<Boolean>> {
        val liveData: MutableLiveData<ApiResponse<Boolean>> = emptyApiLiveData()
        connection.setUserSorting(data, liveData.successListener(), liveData.liveDataErrorListener())
        return liveData
    }

    fun setToggleLive(data: ToggleData): MutableLiveData<ApiResponse<Boolean>> {
        val liveData: MutableLiveData<ApiResponse<Boolean>> = emptyApiLiveData()
        connection.toggleVoipCalls(data, liveData.successListener(), liveData.liveDataErrorListener())
        return liveData
    }

    /**
     * Uses toggleNotifications, not toggleVoipCalls as the LiveData variant does, so the two toggle entry
     * points hit different connection calls with the same data.
     */
    suspend fun setToggleSuspend(data: ToggleData): ApiResponse<Boolean> =
        suspendCoroutine { co: Continuation<ApiResponse<Boolean>> ->
            connection.toggleNotifications(data, co.continuationSuccessListener(), co.continuationErrorListener())
        }

    /**
     * Every toggle method takes the same ToggleData type, so the setting that changes depends only
     * on the connection call chosen here, toggleOnlineStatus, not on the data.
     */
    fun setToggleAsync(data: ToggleData): MutableLiveData<ApiResponse<Boolean>> {
        val liveData: MutableLiveData<ApiResponse<Boolean>> = emptyApiLiveData()
        connection.toggleOnlineStatus(data, liveData.successListener(), liveData.liveDataErrorListener())
        return liveData
    }

    fun setToggleOption(data: ToggleData): MutableLiveData<ApiResponse<Boolean>> {
        val liveData: MutableLiveData<ApiResponse<Boolean>> = emptyApiLiveData()
        connection.toggleReadStatus(data, liveData.successListener(), liveData.liveDataErrorListener())
        return liveData
    }

    suspend fun setToggleResult(data: ToggleData): ApiResponse<Boolean> = suspendCoroutine { co ->
        connection.toggleDeviceNotifications(data, co.continuationSuccessListener(), co.continuationErrorListener())
    }

    suspend fun deactivateDevice(data: DeactivateDeviceData): ApiResponse<Boolean> =
        suspendCoroutine { co ->
            connection.deactivateDevice(data, co.continuationSuccessListener(), co.continuationErrorListener())
        }

    suspend fun removeConnection(data: ConnectionData): ApiResponse<Boolean> =
        suspendCoroutine { co ->
            connection.deleteAccount(data, co.continuationSuccessListener(), co.continuationErrorListener())
        }

    suspend fun getActiveDevices(): ApiResponse<List<IActiveDevice>> = suspendCoroutine { co ->
        connection.getActiveDevices({ co.resumeWithData(it) }, co.continuationErrorListener())
    }

    suspend fun getSettings(data: ConnectionData): ApiResponse<AccountSettings> =
        suspendCoroutine { co ->
            connection.getSettings(data, { co.resumeWithData(it) }, co.continuationErrorListener())
        }

    /**
     * Unlike the other methods, this one calls ConnectionUtils.getConnection() on every call and
     * uses its registerConn. It therefore follows whatever connection is current at that moment
     * rather than the one captured on first access.
     */
    suspend fun sendEmailRequest(data: BaseEmailData): ApiResponse<Boolean> =
        suspendCoroutine { co ->
            ConnectionUtils.getConnection().registerConn.resendValidationEmail(data, { co.resumeWithData(it) }, co.continuationErrorListener())
        }

    suspend fun requestAccountDeletion(): ApiResponse<Boolean> = suspendCoroutine { co ->
        connection.resetProfileImage(co.continuationSuccessListener(), co.continuationErrorListener())
    }
}
