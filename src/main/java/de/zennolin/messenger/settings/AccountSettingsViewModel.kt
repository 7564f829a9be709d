/*
 * Exposes account, device, registration-link and authentication operations to the UI. Each method
 * forwards its arguments to AccountRepository, UserRepository or RegisterRepository and wraps the
 * returned Flow with asLiveData, so the Flow is collected only while the LiveData has active
 * observers. The ViewModel keeps no state of its own. Default arguments are taken from the
 * accountSettings and companyId extensions when each call is made.
 */
package de.zennolin.messenger.settings

import androidx.lifecycle.asLiveData
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.other.extensions.accountSettings
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.service.UserService
import de.weldetia.zennolin.settings.AccountRepository
import de.weldetia.zennolin.start.registration.common.repos.RegisterRepository
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.enums.UserDisplay
import de.weldetia.zennolin_api.model.enums.UserSorting
import de.weldetia.zennolin_api.model.user.IUser
import java.util.Date
import kotlinx.coroutines.flow.asStateFlow

class AccountSettingsViewModel : BaseViewModel() {

    /**
     * Unlike the other methods this one is suspend, so it can only be called from a coroutine.
     */
    suspend fun uploadAvatar(bitmap: Bitmap): LiveData<Resource<IUser?>> =
        AccountRepository.uploadProfileImage(bitmap).asLiveData()

    fun setUserDisplay(display: UserDisplay) = AccountRepository.setUserDisplay(display).asLiveData()
    fun setUserSorting(sorting: UserSorting) = AccountRepository.setUserSorting(sorting).asLiveData()
    /**
     * The default is read from the Settings singleton at call time, and the repository gets the
     * negated value: if showOnlineStatus is currently true, false is sent.
     */
    fun toggleOnlineStatus(currentStatus: Boolean = Settings.getInstance().accountSettings.showOnlineStatus) = AccountRepository.toggleShowOnlineStatus(!currentStatus).asLiveData()
    /**
     * Same negation as toggleOnlineStatus, but the default comes from the accountSettings
     * extension.
     */
    fun toggleReadStatus(currentStatus: Boolean = accountSettings.showReadStatus) = AccountRepository.toggleShowReadStatus(!currentStatus).asLiveData()
    fun toggleEmailNotifications(currentStatus: Boolean = accountSettings.showReadStatus) = AccountRepository.toggleShowReadStatus(!currentStatus).asLiveData()


    /**
     * Unlike the toggle methods, these pass status to the repository unchanged.
     */
    fun updateOnlineStatusVisibility(status: Boolean) = AccountRepository.toggleOnlineStatus(status).asLiveData()
    fun updateReadStatusVisibility(status: Boolean) = AccountRepository.toggleReadStatus(status).asLiveData()
    fun resendVerificationEmail(email: String) = AccountRepository.resendValidationEmail(email).asLiveData()

    fun setOnlineState(state: String) = AccountRepository.setNewUserState(state).asLiveData()

    fun requestAccountReset() = AccountRepository.confirmEmailValidation().asLiveData()
    fun requestEmailChange(email: String) = AccountRepository.setNewEmail(email).asLiveData()

    fun activateAccount(text: String, userID: Long) = RegisterRepository.activateAccount(text, userID).asLiveData()

    /**
     * count defaults to the unsetInt() marker and companyMembershipExpiry to null. The result
     * wraps a String from createRegisterLink.
     */
    fun createCompanyToken(companyID: Long, roleId: Long, expiry: Date?, count: Int = unsetInt(), companyMembershipExpiry: Date? = null): LiveData<Resource<String>> =
        UserRepository.createRegisterLink(companyID, roleId, expiry, count, companyMembershipExpiry).asLiveData()

    /**
     * Without an argument, tokens are fetched for the company from companyId.
     */
    fun getRegistrationTokens(companyID: Long = companyId) = UserRepository.getRegisterLinks(companyID).asLiveData()

    fun getUsersByToken(tokenID: Long, tokenKey: String) = UserRepository.getUsersOfRegisterLink(tokenID, tokenKey).asLiveData()

    fun unlinkUser(linkID: Long) = UserRepository.revokeRegisterLink(linkID).asLiveData()

    /**
     * The device refresh goes through asStateFlow() before being wrapped as LiveData.
     */
    fun getActiveDevices() = AccountRepository.refreshDevices().asStateFlow().asLiveData()

    fun getActiveDevice(deviceID: String) = AccountRepository.getActiveDevice(deviceID).asLiveData()

    fun logoutAllDevices() = AccountRepository.deleteAccount().asLiveData()

    fun removeDevice(id: String) = AccountRepository.deactivateDevice(id).asLiveData()

    /**
     * The email and password are passed through as given, and the response inside the Resource may
     * be null.
     */
    fun checkAuthentication(email: String, password: String): LiveData<Resource<UserService.CheckAuthResponse?>> =
        UserRepository.checkAuthentication(email, password).asLiveData()

    fun loadAccountSettings() = AccountRepository.updateSettings().asLiveData()

}
