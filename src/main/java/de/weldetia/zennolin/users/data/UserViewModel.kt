package de.weldetia.zennolin.users.data

import androidx.lifecycle.asLiveData
import android.content.Context
import android.view.View
import androidx.annotation.UiThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.R
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.extensions.createShortSnackbarRes
import de.weldetia.zennolin.extensions.getCurrentRootView
import de.weldetia.zennolin.extensions.showShortFormattedToast
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.VerifiedUser
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.users.db.UserPublicKey
import de.weldetia.zennolin.users.db.VerifiedPublicKey
import de.weldetia.zennolin.users.verification.UserVerificationRepository
import de.weldetia.zennolin.users.verification.UserVerificationStatus
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.encrypt.IPublicKeyInfo
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.IUserInfo
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import java.security.PublicKey

/**
 * View-model facade over the user, verification and encryption repositories. Each flow is exposed
 * as LiveData, and block feedback is shown as a snackbar or toast.
 */
class UserViewModel : BaseViewModel() {

    fun allowsVoipCalls(userID: Long): LiveData<Boolean> {
        // Asked when the user starts a call: the server's answer, as a stored user may not know it.
        val allowsVoipCallsFlow = UserRepository.getUserInfoById(userID, DataHolder.CallSource.USER).mapNotNull { resource ->
            if (resource.isLoading) return@mapNotNull null
            // A finished resource without a user, such as an error or an unknown ID, reports false
            // instead of staying silent.
            resource.value?.isAllowsVoipCalls() ?: false
        }
        return allowsVoipCallsFlow.asLiveData()
    }

    /**
     * Blockiert den User erneut (Rückgängig einer Entblockung) und liefert [Resource] mit dem Ergebnis
     */
    fun getUserBlockedState(userID: Long): LiveData<Resource<Boolean?>> {
        return UserRepository.blockUser(userID).asLiveData()
    }

    fun getVerifiedPublicKeys(): LiveData<List<VerifiedPublicKey>> =
        UserVerificationRepository.observeVerifiedKeys().asLiveData()

    /**
     * Get the public key as a [PublicKey] for a given [userID][UserID]
     */
    fun getAndImportPublicKey(
        userID: Long,
        type: KeyPairType = KeyPairType.ENCRYPTION
    ): LiveData<Resource<PublicKey?>> {
        // The resource status is kept through withData, and only the payload is turned from the
        // stored key data into a PublicKey.
        return EncryptRepository.getPublicKey(userID, type).map { userPublicKey ->
            userPublicKey.withData(userPublicKey.value?.let {
                // The key version is passed along so the import matches how the key was stored. If
                // the result is not a PublicKey, the cast gives null rather than throwing.
                CryptoUtils.importKeyWithPassword(
                    it.publicKey,
                    CryptoUtils.KeyType.PUBLIC_KEY,
                    it.keyFormat
                ) as? PublicKey
            })
        }.asLiveData()
    }

    /**
     * Get the public key as a [UserPublicKey] for a given [userID][UserID]
     */
    fun getUserPublicKey(
        userID: Long,
        type: KeyPairType = KeyPairType.ENCRYPTION
    ): LiveData<Resource<IPublicKeyInfo>> {
        return EncryptRepository.getPublicKey(userID, type).asLiveData()
    }

    fun getUsernames(
        context: Context,
        messages: Collection<Message>,
        trimLastName: Boolean = false,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Pair<UserID, String?>> =
        UsernameRepository.getSenderNames(context, messages, trimLastName, callSource).asLiveData()

    /**
     * Liefert [LiveData] mit Usern
     */
    fun getUsersByIds(ids: Set<UserID>): LiveData<Resource<List<IUser>>> {
        // Background is used as the call source when the caller does not choose one.
        return getUsersByIdsWithSource(ids, DataHolder.CallSource.BACKGROUND)
    }

    fun getUsersByIdsWithSource(
        ids: Set<UserID>,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<List<IUser>>> {
        return UserRepository.getUserInfoByIDs(ids, callSource).asLiveData()
    }

    fun getUsersMap(ids: Set<UserID>): LiveData<Resource<Map<UserID, IUser>>> {
        return getUserInfoByIDsAsMap(ids, DataHolder.CallSource.BACKGROUND)
    }

    fun getUserInfoByIDsAsMap(
        ids: Set<UserID>,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<Map<UserID, IUser>>> {
        // Users are keyed by their id. If two entries share an id, the later one wins. A resource
        // without data keeps a null map, and its status is unchanged.
        val mapIdUser = UserRepository.getUserInfoByIDs(ids, callSource).map { users ->
            users.withData(users.value?.associateBy { it.id })
        }
        return mapIdUser.asLiveData()
    }

    fun getUser(id: UserID): LiveData<Resource<IUser?>> {
        return UserRepository.getUserInfoById(id).asLiveData()
    }

    /**
     * Ruft [UserLiteFlow] mit [UserLite] Daten von einem User ab
     */
    fun getUserLite(id: UserID): LiveData<Resource<UserLite>> {
        // Returns the light user data for a single ID, including its loading and error states.
        return UserRepository.getUserLiteInfoById(id)
            .asLiveData()
    }

    /**
     * Liefert [LiveData] mit [Zustand][UserVerificationStatus] des Verifizierungsstatus eines [UserID]
     */
    fun getUserVerificationStatus(userID: UserID): LiveData<Resource<UserVerificationStatus>> {
        return UserVerificationRepository.observeVerificationStatus(userID).asLiveData()
    }

    /**
     * Liefert Informationen über den Zustand der Verifizierung eines Schlüssels
     */
    fun getKeyVerificationStatus(verifiedPublicKey: VerifiedPublicKey): UserVerificationStatus {
        // This is a one-off synchronous lookup, not an observed stream, so it does not update when
        // the stored keys change.
        return UserVerificationRepository.getVerificationStatus(
            verifiedPublicKey.userID,
            verifiedPublicKey
        )
    }

    fun getUserLites(ids: Set<UserID>): LiveData<Resource<List<UserLite>>> {
        return getUserLitesSorted(ids, false, callSource = DataHolder.CallSource.BACKGROUND)
    }

    fun getUserLitesFiltered(
        ids: Set<UserID>,
        onlyForSorting: Boolean
    ): LiveData<Resource<List<UserLite>>> {
        return getUserLitesSorted(ids, onlyForSorting, callSource = DataHolder.CallSource.BACKGROUND)
    }

    fun getUserLitesSorted(
        ids: Set<UserID>,
        onlyForSorting: Boolean = false,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<List<UserLite>>> {
        // The repository takes the call source first, unlike the parameter order of this method.
        return UserRepository.getUserLiteInfoByIDs(callSource, ids, onlyForSorting).asLiveData()
    }

    fun isVerificationEnabled(): LiveData<Resource<Boolean>> =
        UserVerificationRepository.getVerifiedKeys().asLiveData()

    fun getVerifiedUser(
        userID: UserID
    ): LiveData<Resource<VerifiedUser?>> {
        return getVerifiedUserFrom(userID, DataHolder.CallSource.BACKGROUND)
    }

    fun getVerifiedUserFrom(
        userID: UserID,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<VerifiedUser?>> {
        // Emits null data when there is no verified user for this ID.
        return UserVerificationRepository.observeVerifiedUser(userID, callSource).asLiveData()
    }

    /**
     * Ruft [Flow] mit Informationen des aktuell eingeloggten Users ab
     */
    fun getCurrentUser(
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<IUser?>> {
        return UserRepository.myUser(callSource).asLiveData()
    }

    fun getUserInfo(): LiveData<Resource<IUserInfo?>> = UserRepository.fetchCurrentUserInfo().asLiveData()

    fun getUserForMessage(
        messageID: MessageID,
        userID: UserID
    ): LiveData<Resource<Boolean>> {
        // The result only says whether the user could be fetched for this message, not the user
        // itself.
        return UserRepository.getUserInfoById(userID).map { it.withData(it.value != null) }.asLiveData()
    }

    /**
     * Blockiere den [IUser] mit der [UserID]
     */
    fun blockUser(userID: UserID, reason: String = ""): LiveData<Resource<Boolean?>> {
        return UserRepository.blockUser(userID).asLiveData()
    }

    /**
     * Reports the message with the [messageID] and blocks its sender, the [IUser] with the [userID]
     */
    fun reportAndBlockUser(messageID: Long, userID: UserID): LiveData<Resource<Boolean?>> {
        return UserRepository.reportMessageAndBlockUser(messageID, userID).asLiveData()
    }

    /**
     * Zeigt eine Snackbar an, dass der Benutzer blockiert wurde, ohne Undo Aktion.
     * @param viewLifecycleOwner [LifecycleOwner] des Fragments bzw. Activity, bei der die Snackbar angezeigt werden soll
     * @param userID [UserID] des blockierten [IUser]
     * @param username Name des [IUser], der in der Snackbar angezeigt wird
     */
    @UiThread
    fun showBlockSnackbarNoUndo(viewLifecycleOwner: LifecycleOwner, userID: UserID, username: String) {
        showBlockSnackbar(viewLifecycleOwner, userID, username, withUndoAction = false)
    }

    /**
     * Zeigt eine Snackbar an, dass der Benutzer blockiert wurde.
     * @param viewLifecycleOwner [LifecycleOwner] des Fragments bzw. Activity, bei der die Snackbar angezeigt werden soll
     * @param userID [UserID] des blockierten [IUser]
     * @param username Name des [IUser], der in der Snackbar angezeigt wird
     * @param withUndoAction Bestimmt, ob eine Undo Snackbar angezeigt wird (Standard = `true`)
     */
    @UiThread
    fun showBlockSnackbar(
        viewLifecycleOwner: LifecycleOwner,
        userID: UserID,
        username: String,
        withUndoAction: Boolean = true
    ) {
        // Without a root view a toast is shown instead of the snackbar
        val root: View = getCurrentRootView() ?: run {
            // The toast uses the application context, so it does not depend on any view being
            // attached.
            showShortFormattedToast(App.context, R.string.snackbar_block_user_success, username)
            // No snackbar is built in this case, so the undo action is not offered.
            return
        }

        // The message is a formatted string resource that takes the username as its argument.
        val snackbar = root.createShortSnackbarRes(R.string.snackbar_block_user_success, username)
        if (withUndoAction) {
            // The undo action unblocks the user only when tapped. Nothing is reverted if the
            // snackbar is dismissed.
            snackbar.setAction(R.string.undo) {
                // The unblock result is observed through the given lifecycle owner, so the
                // observation ends when that owner is destroyed.
                unblockUser(userID).observe(viewLifecycleOwner) { result ->
                    if (result.isSuccess && result.value.isTrue()) {
                        logDebug("Unblocked user successfully again.")
                    }
                }
            }
        }
        // The snackbar is shown whether or not an undo action was attached.
        snackbar.show()
    }

    /**
     * Zeigt eine Snackbar an, dass der Benutzer blockiert wurde, mit Undo Aktion.
     * @param viewLifecycleOwner [LifecycleOwner] des Fragments bzw. Activity, bei der die Snackbar angezeigt werden soll
     * @param user blockierter [IUser]
     */
    @UiThread
    fun showBlockUserSnackbar(viewLifecycleOwner: LifecycleOwner, user: IUser) {
        showBlockUserSnackbarWithUndo(viewLifecycleOwner, user)
    }

    /**
     * Zeigt eine Snackbar an, dass der Benutzer blockiert wurde.
     * @param viewLifecycleOwner [LifecycleOwner] des Fragments bzw. Activity, bei der die Snackbar angezeigt werden soll
     * @param user blockierter [IUser]
     * @param withUndoAction Bestimmt, ob eine Undo Snackbar angezeigt wird (Standard = `true`)
     */
    @UiThread
    fun showBlockUserSnackbarWithUndo(
        viewLifecycleOwner: LifecycleOwner,
        user: IUser,
        withUndoAction: Boolean = true
    ) {
        // The display name is resolved from the user object here, so callers do not have to format
        // it themselves.
        showBlockSnackbar(
            viewLifecycleOwner,
            user.id,
            StringUtils.getUserName(user),
            withUndoAction
        )
    }

    fun verifyUserFingerprint(
        userID: UserID,
        fingerprint: PublicKeyFingerprint
    ): LiveData<Resource<Boolean>> =
        UserVerificationRepository.storeVerifiedFingerprint(userID, fingerprint).asLiveData()

    /**
     * Reports the user with the [UserID], giving the [reason] the user typed in.
     */
    fun reportUser(userID: UserID, reason: String): LiveData<Resource<Boolean>> =
        UserRepository.reportUser(userID, reason).asLiveData()

    /**
     * Deblockiere den [IUser] mit der [UserID]
     */
    fun unblockUser(userID: UserID): LiveData<Resource<Boolean?>> {
        return UserRepository.unblockUser(userID).asLiveData()
    }
}
