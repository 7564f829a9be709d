/*
 * Turns a set of user IDs into a live stream of loaded user records. A caller observes through
 * observeUsers and then pushes IDs with setUserIds; each new set starts a fresh repository load
 * through switchMap. The result of the last load is kept so its data can feed the next one.
 */
package de.weldetia.zennolin.polls.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.viewmodel.BaseViewModel

class PollUsersViewModel : BaseViewModel() {

    private val userIds = MutableLiveData<Set<Long>>()
    /**
     * LiveData of the most recent load; null until the first ID set has been observed.
     */
    private var users: LiveData<Resource<ChangeableCollection<UserLite>>>? = null

    /**
     * Nothing is emitted until setUserIds has given userIds a value.
     */
    fun observeUsers(onlyForSorting: Boolean = false): LiveData<Resource<ChangeableCollection<UserLite>>> {
        return userIds.switchMap {
            // the previously loaded users are handed over so they can be reused
            UserRepository.getUserLiteInfoByIDsWithExisting(
                DataHolder.CallSource.BACKGROUND,
                it,
                onlyForSorting,
                users?.value?.value?.allData
            ).asLiveData().also { result -> users = result }
        }
    }

    fun setUserIds(userIDs: Set<Long>) {
        userIds.value = userIDs
    }
}
