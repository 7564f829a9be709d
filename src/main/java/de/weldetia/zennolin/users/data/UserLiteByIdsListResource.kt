package de.weldetia.zennolin.users.data

import androidx.annotation.WorkerThread
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.other.extensions.isEmptyNotNull
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundListResource_Room
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.room.getRoomEntitiesAll
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.user.UsersData

/**
 * **[NetworkAndDBBoundListResource_Room]** for users.
 * Will store **UserLite** in DB and will utilize the TimeStorage, which means data can be loaded
 * from local storage if:
 * - the data was already stored for the id(s) at some point in the past, AND
 * - the data was marked as valid after storing, AND
 * - the validation expiry is not met yet
 * if any of those points is not met, the data will be requested from the API.
 * Returns **LiveData<List<UserLite>?>()** with results from the **local database**. Will **NOT** return additionally requested users from api.
 */
class UserLiteByIdsListResource(
    localSource: Collection<UserLite>,
    source: DataHolder.CallSource,
    private val ids: Set<Long>,
    private val defaultFields: Boolean,
    type: TimeStorageType,
) : NetworkAndDBBoundListResource_Room<UserLite, IUser>(localSource, source, type, ids) {

    /**
     * Stays null until checkTimeStorage runs; until then fetch and save fall back to the full id
     * set.
     */
    private var requestedIds: Set<Long>? = null

    override fun toEntity(requestResult: IUser): UserLite {
        return UserLite.fromUser(requestResult)
    }

    @WorkerThread
    override suspend fun saveRequestResult(item: List<IUser>) {

        val ids = requestedIds ?: ids
        val currentEntities = currentResource.getRoomEntitiesAll()
        if (currentEntities != null && currentEntities.isNotEmpty()) {
                // Ids that were requested but are missing from the API result are deleted locally,
                // and only when the resource already holds entities. For example, if 1, 2 and 3
                // are requested and 1 and 3 come back, user 2 is deleted.
                ids.toMutableSet().apply { removeAll(item.map { it.id.toLong() }) }.toLongArray()
                    .let { UserRepository.deleteUsers(*it) }
            }
        UserRepository.saveUsers(item)
    }

    @WorkerThread
    override suspend fun fetchFromApi(): Any? {
        val usersData = UsersData(requestedIds ?: ids).apply {
            if(defaultFields) {
                withDefaultFields()
            } else {
                withFieldNames("id", "first_name", "last_name", "deleted", "image", "active", "online")
            }
        }
        return UserInfosBuffer.fetchUsers(usersData)
    }

    override suspend fun checkTimeStorage(
        timeStorageType: TimeStorageType,
        params: Any?
    ): Boolean {
        val idsNotValid = HashSet<Long>()
        for (id in ids) {
            if (!timeStorageType.isValidSync(id)) {
                idsNotValid.add(id)
            }
        }
        requestedIds = idsNotValid
        // True only when every id is still valid, so nothing needs to be requested.
        return requestedIds.isEmptyNotNull()
    }

    override suspend fun  loadFromDB(): Any? {
        return BaseRepository.createEncryptedDatabase().userDao().getUserLites(*ids.toLongArray())
    }

    override fun updateTimeStorage() {
        for (id in requestedIds ?: ids) {
            // Only the refetched ids are marked fresh; ids that were still valid keep their entry.
            timeStorageType?.putToTimeStorage(id)
        }
    }

    override fun isRequestValid(): Boolean {
        val missingIds = requestedIds
        // A request is only worth making when at least one id failed the time-storage check.
        return !(missingIds == null || missingIds.isEmpty())
    }
}
