package de.weldetia.zennolin.users.online_status

import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.messages.Conversation

/**
 * View model for observing the online status of users.
 */
class UserOnlineStatusViewModel : BaseViewModel() {

    /**
     * @return live data that emits pairs of user ids and their online status.
     */
    fun observeOnlineStatusChanges(): LiveData<Pair<Long, Boolean>> {
        return UserOnlineStatusRepository.statusChanges.asLiveData()
    }

    /**
     * @param userID the user id to observe the online status for.
     * @return live data that emits the online status of the user.
     */
    fun observeOnlineStatus(userID: Long): LiveData<Boolean> {
        return UserOnlineStatusRepository.observeUserOnlineStatus(userID).asLiveData()
    }

    /**
     * @param userIDs the user ids to observe the online status for.
     * @return live data that emits pairs of user ids and their online status.
     */
    fun observeOnlineStatuses(userIDs: Set<Long>): LiveData<Pair<Long, Boolean>> {
        // Each emission carries one user's change, so observers must key results by the user id in
        // the pair rather than replace a whole map.
        return UserOnlineStatusRepository.getOnlineStatusFlowForUsers(userIDs).asLiveData()
    }

    /**
     * @param userID the user id to check.
     * @return true if the user is online, false otherwise.
     */
    fun isOnline(userID: Long): Boolean {
        // Reads the current value once; unlike the observe methods it does not update when the
        // status changes later.
        return UserOnlineStatusRepository.isUserOnline(userID)
    }

    /**
     * Requests the online status of a user.
     *
     * @param userID the user id to request the online status for.
     */
    fun fetchOnlineStatus(userID: Long) {
        // Wraps the single id in a set because the repository request takes a batch of users.
        UserOnlineStatusRepository.requestUserOnlineStatus(setOf(userID))
    }

    /**
     * Requests the online status for users in conversations.
     *
     * @param conversations the conversations to request the online status for.
     */
    fun fetchOnlineStatusForConversations(conversations: Collection<Conversation>) {
        // Passes the conversations whole, leaving it to the repository to work out which members
        // to request.
        UserOnlineStatusRepository.requestConversationsOnlineStatus(conversations)
    }
}
