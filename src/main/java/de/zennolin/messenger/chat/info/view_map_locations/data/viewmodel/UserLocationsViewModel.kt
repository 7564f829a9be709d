/*
 * Supplies one chat's user locations to a map screen as LiveData. It emits loading first, then
 * either an empty error or a success list. The chat id and type come from the secondary
 * constructor. It fetches the chat's key, loads the decrypted locations, and fetches in one batch
 * any users the locations lack.
 */
package de.zennolin.messenger.chat.info.view_map_locations.data.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.zennolin.messenger.chat.info.view_map_locations.data.model.UserMapLocation
import de.zennolin.messenger.chat.info.view_map_locations.data.repository.UserLocationsRepository

class UserLocationsViewModel() : BaseViewModel() {

    private val repository = UserLocationsRepository()
    /**
     * The unset sentinel from unsetLong is what isUnsetLong detects in mapLocations.
     */
    var chatId: Long = unsetLong()
        private set
    var chatType: ChatType = ChatType.NONE
        private set
    var selectedUserId: Long = unsetLong()
        private set

    /**
     * The no-argument constructor leaves chatId unset and chatType NONE, so mapLocations then
     * emits only loading and an empty error.
     */
    constructor(chatID: Long, chatType: ChatType, selectedUserID: Long) : this() {
        this.chatId = chatID
        this.chatType = chatType
        this.selectedUserId = selectedUserID
    }

    /**
     * The getter builds a new liveData on each read, so each access starts a fresh fetch.
     */
    val mapLocations: LiveData<Resource<List<UserMapLocation>>>
        get() = liveData(ioContext) {
            emit(Resource.loading())

            if (chatId.isUnsetLong() || chatType == ChatType.NONE) {
                emit(Resource.emptyError())
                return@liveData
            }

            val encryptionKey = ChatDataManager.INSTANCE.getEncryptionKey(chatType, chatId)
            val locations =
                repository.observeLocations(chatId, chatType, encryptionKey).awaitData() ?: run {
                    emit(Resource.emptyError())
                    return@liveData
                }

            // The set removes duplicates, so three locations for user 7 without a user object
            // request ID 7 once.
            val userIDs: Set<Long> =
                locations.mapNotNull { if (it.user == null) it.userID else null }.toSet()

            val users = arrayListOf<IUser>()
            // Für Standorte ohne Benutzerobjekt werden die nötigen Benutzer hier nachgeladen
            if (userIDs.isNotEmpty()) {
                // If this lookup yields nothing, users stays empty and those locations keep a null
                // user but are still shown.
                UserRepository.getUserInfoByIDs(userIDs).awaitData()?.let {
                    users.addAll(it)
                }
            }

            val result = locations.map { location ->
                if (location.user == null) {
                    // No match leaves user null.
                    location.user = users.firstOrNull { u -> u.id == location.userID }
                }
                UserMapLocation(location)
            }
            emit(Resource.success(result))
        }
}
