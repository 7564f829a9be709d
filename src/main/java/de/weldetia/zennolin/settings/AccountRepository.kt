/*
 * Acts as a single access point between account screens and the account service: each public
 * method builds a bound-resource object that runs one service call and, when the answer confirms
 * the change, mirrors it into local settings, user information or the user repository. Three
 * resource styles appear: confirmation resources exposed as a Flow, network-and-settings resources
 * that also load and save a local value, and resources whose createCall returns LiveData. The one
 * piece of shared state is the active-device list, held in a single state flow that refreshDevices
 * and both socket device handlers feed by emitting a fresh fetch into it.
 */
package de.weldetia.zennolin.settings

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.google.common.eventbus.Subscribe
import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus
import de.weldetia.zennolin.coroutines.awaitDataOrNull
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.extensions.createAsyncEventBus
import de.weldetia.zennolin.model.enums.DisplayOrder
import de.weldetia.zennolin.model.enums.SortBy
import de.weldetia.zennolin.other.extensions.accountSettings
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource.Companion.confirmationNetBoundOf
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndSettingsBoundResource
import de.weldetia.zennolin.repository_room.bound_resource.NewNetworkBoundResource
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin_api.model.account.AccountSettings as ApiAccountSettings
import de.weldetia.zennolin_api.model.account.IActiveDevice
import de.weldetia.zennolin_api.model.enums.UserDisplay
import de.weldetia.zennolin_api.model.enums.UserSorting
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
import de.zennolin.messenger.settings.AccountSettings
import de.zennolin.messenger.settings.Settings
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapNotNull

/**
 * As a Kotlin object this is initialised once per process, so the init block registers with the
 * socket bus a single time.
 */
object AccountRepository : BaseRepository() {
    val logTag = AccountRepository::class.java.simpleName

    val accountService = AccountService
    /**
     * Built lazily, so the bus exists only once something first reads this property.
     */
    val eventBus: AsyncLifecycleEventBus by lazy { createAsyncEventBus() }

    init {
        // Connects the @Subscribe handlers at the bottom to socket events, so device connects and
        // disconnects refetch the device list.
        Socket.eventBus.register(this)
    }

    /**
     * Starts as a success holding an empty list, so collectors get a value before any fetch; each
     * refresh pushes every state the fetch emits into this same flow.
     */
    private var devicesFlow: MutableStateFlow<Resource<List<IActiveDevice>>> =
        MutableStateFlow(Resource.success(listOf()))

    /**
     * Builds a new flow over getActiveDevices on every call; nothing is cached between calls.
     */
    private fun fetchActiveDevicesFlow(): Flow<Resource<List<IActiveDevice>>> {
        return confirmationNetBoundOf { accountService.getActiveDevices() }
    }

    /**
     * Sends only the device id; the shared device list is not refreshed here, so a caller that
     * needs the new list must call refreshDevices afterwards.
     */
    fun deactivateDevice(id: String) = object : ConfirmationNetworkBoundResource<Boolean>() {
        override suspend fun createCall() = accountService.deactivateDevice(DeactivateDeviceData(id))
    }.asFlow()

    fun deleteAccount() = object : ConfirmationNetworkBoundResource<Boolean>() {
        override suspend fun createCall() = accountService.removeConnection(ConnectionData())
    }.asFlow()

    fun getActiveDevice(deviceID: String): Flow<Resource<IActiveDevice>> {
        // Narrows each emission of the shared list to the entry with a matching deviceID while
        // keeping the resource status: a success listing devices a and b, asked for b, yields a
        // success holding b, while an id not in the list yields the same status with null data.
        // Because it goes through refreshDevices, every call also starts a new fetch.
        return refreshDevices().mapNotNull { it?.withData(it.value?.firstOrNull { device -> device.deviceID == deviceID }) }
    }

    // Reloads the active devices in the background and returns the shared state flow
    fun refreshDevices(): MutableStateFlow<Resource<List<IActiveDevice>>> {
        // The fetch is launched, not awaited, so callers get the current value at once and the
        // fetched states afterwards.
        launchIo {
            devicesFlow.emitAll(fetchActiveDevicesFlow())
        }
        return devicesFlow
    }

    fun resendValidationEmail(email: String) = object : ConfirmationNetworkBoundResource<Boolean>() {
        override suspend fun createCall() = accountService.sendEmailRequest(BaseEmailData(email))
    }.asFlow()

    fun confirmEmailValidation(): Flow<Resource<Boolean>> = confirmationNetBoundOf(
        onSuccessfullyResponse = { result ->
            if (result.isSuccess && result.value.isTrue()) {
                UserRepository.fetchCurrentUserInfo().awaitDataOrNull()
            }
        },
        onCreateCall = {
            accountService.requestAccountDeletion()
        }
    )

    fun toggleOnlineStatus(targetStatus: Boolean) = confirmationNetBoundOf<Boolean>(
        onSuccessfullyResponse = { result ->
            if (result.value.isTrue()) {
                // The local flag changes only when the server answers true; any other answer
                // leaves settings as they were.
                accountSettings.emailNotificationNewDevicesEnabled = targetStatus
            }
        },
        onCreateCall = { accountService.setToggleResult(ToggleData(targetStatus)) }
    )

    fun toggleReadStatus(targetStatus: Boolean) = confirmationNetBoundOf<Boolean>(
        onSuccessfullyResponse = { result ->
            if (result.value.isTrue()) {
                // Same rule as the previous toggle: the setting follows targetStatus only after a
                // true answer.
                accountSettings.emailNotificationEnabled = targetStatus
            }
        },
        onCreateCall = { accountService.setToggleSuspend(ToggleData(targetStatus)) }
    )

    /**
     * The saved email is the string the service returns, not the argument, so local data follows
     * the server's answer.
     */
    fun setNewEmail(email: String) = object : NetworkAndSettingsBoundResource<String, String>() {
        override suspend fun createCall() = accountService.changeEmail(NewEmailData(email))

        override suspend fun loadFromDb() = userInformation.email

        override suspend fun saveCallResult(item: String) {
            userInformation.email = item
        }
    }.asFlow()

    fun setNewUserState(state: String) = object : ConfirmationNetworkBoundResource<Boolean>() {
        override suspend fun createCall() = accountService.updateState(NewStateData(state))

        // Refetches the current user without checking the returned boolean, unlike
        // confirmEmailValidation.
        override suspend fun onSuccessfullyResponse(successRes: Resource<out Boolean>) {
            UserRepository.fetchCurrentUserInfo().awaitDataOrNull()
        }
    }.asFlow()

    suspend fun uploadProfileImage(image: Bitmap): Flow<Resource<IUser?>> {
        val stream = ByteArrayOutputStream()
        // Encoding happens right away at full JPEG quality, before the flow is built, so the whole
        // image is held in memory as one byte array.
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val imageBytes = stream.toByteArray()
        return confirmationNetBoundOf(
            onSuccessfullyResponse = {
                if (it.isSuccess && it.value != null) {
                    // The spread of a one-element array passes the single returned user to the
                    // vararg saveUsersInternal.
                    UserRepository.saveUsersInternal(*arrayOf(it.value!!))
                }
            },
            onCreateCall = { accountService.uploadProfile(ProfileUploadData(imageBytes)) }
        )
    }

    /**
     * Returns the resource object itself rather than a flow, and DisplayOrder is mapped from the
     * server enum only after a true result.
     */
    fun setUserDisplay(target: UserDisplay) = object : NewNetworkBoundResource<Boolean>() {
        override fun saveCallResult(item: Boolean) {
            if (item) {
                accountSettings.displayOrder = DisplayOrder.fromUserDisplay(target)
            }
        }

        override fun createCall(): MutableLiveData<ApiResponse<Boolean>> {
            return accountService.setUserDisplay(UserDisplayData(target))
        }
    }

    /**
     * As with setUserDisplay, the local SortBy is changed only when the server answers true.
     */
    fun setUserSorting(targetSorting: UserSorting) = object : NewNetworkBoundResource<Boolean>() {
        override fun saveCallResult(item: Boolean) {
            if (item) {
                accountSettings.sortBy = SortBy.fromUserSorting(targetSorting)
            }
        }

        override fun createCall(): MutableLiveData<ApiResponse<Boolean>> {
            return accountService.setUserSorting(UserSortingData(targetSorting))
        }
    }

    /**
     * Unlike the other toggles here, this one writes to userInformation rather than
     * accountSettings.
     */
    fun toggleAllowsVoipCalls(targetStatus: Boolean) = object : NewNetworkBoundResource<Boolean>() {
        override fun saveCallResult(item: Boolean) {
            if (item) {
                userInformation.allowsVoipCalls = targetStatus
            }
        }

        override fun createCall(): MutableLiveData<ApiResponse<Boolean>> {
            return accountService.setToggleLive(ToggleData(targetStatus))
        }
    }

    fun toggleShowOnlineStatus(targetStatus: Boolean) =
        object : NewNetworkBoundResource<Boolean>() {
            override fun saveCallResult(item: Boolean) {
                if (item) {
                    accountSettings.showOnlineStatus = targetStatus
                }
            }

            override fun createCall(): MutableLiveData<ApiResponse<Boolean>> {
                return accountService.setToggleAsync(ToggleData(targetStatus))
            }
        }

    /**
     * Stores targetStatus locally only once the server answers true.
     */
    fun toggleShowReadStatus(targetStatus: Boolean) = object : NewNetworkBoundResource<Boolean>() {
        override fun saveCallResult(item: Boolean) {
            if (item) {
                accountSettings.showReadStatus = targetStatus
            }
        }

        override fun createCall(): MutableLiveData<ApiResponse<Boolean>> {
            return accountService.setToggleOption(ToggleData(targetStatus))
        }
    }

    /**
     * Local account settings are read through loadFromDb and replaced with the server's copy
     * through Settings.updateAccountSettings once the call returns.
     */
    fun updateSettings() = object : NetworkAndSettingsBoundResource<AccountSettings, ApiAccountSettings>() {
        override suspend fun createCall() = accountService.getSettings(ConnectionData())

        override suspend fun loadFromDb() = accountSettings

        override suspend fun saveCallResult(item: ApiAccountSettings) {
            Settings.getInstance().updateAccountSettings(item)
        }
    }.asFlow()

    @Subscribe
    fun onDeviceConnected(event: SocketEvents.DeviceConnectedEvent?) {
        launchIo {
            devicesFlow.emitAll(fetchActiveDevicesFlow())
        }
    }

    @Subscribe
    fun onDeviceDisconnected(event: SocketEvents.DeviceDisconnectedEvent?) {
        // Handles disconnects the same way as connects, by refetching the whole device list.
        launchIo {
            devicesFlow.emitAll(fetchActiveDevicesFlow())
        }
    }
}
