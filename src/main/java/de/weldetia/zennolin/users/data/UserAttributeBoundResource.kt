/*
 * Keeps one user's visible attributes in the encrypted Room database in step with the server.
 * Reads observe the DAO's visible-attribute query for userId as a Flow, and network data comes
 * from the user connection's attribute listing. Each request outcome becomes a database change: a
 * returned list replaces the stored rows, an empty response deletes every row of the user, and a
 * "no_permission" error does the same. userId is also handed to the base class as its params, next
 * to the optional time storage type.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin.users.db.UserAttribute_Room
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.UserAttribute
import de.weldetia.zennolin_api.params.user.UserData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlinx.coroutines.flow.Flow

class UserAttributeBoundResource(
    source: DataHolder.CallSource,
    private val userId: Long,
    timeStorageType: TimeStorageType?
) : NetworkAndDBBoundResource_Room<List<UserAttribute_Room>, List<UserAttribute>>(
    source,
    timeStorageType,
    userId
) {

    override suspend fun loadFromDB(): Flow<List<UserAttribute_Room>> =
        BaseRepository.createEncryptedDatabase().userAttributeDao().getVisibleAttributes(userId)

    override suspend fun fetchFromApi(): ApiResponse<List<UserAttribute>>? {
        return ConnectionUtils.getConnection().getUserConn().listUserAttributes(UserData(userId))
    }

    override fun isRequestValid(): Boolean {
        // When isUnsetLong holds for userId, no network request is made and the resource works
        // only from the database.
        return !userId.isUnsetLong()
    }

    override suspend fun onEmptyResponse(cachedData: List<UserAttribute_Room>?) {
        BaseRepository.createEncryptedDatabase().userAttributeDao().deleteByUserId(userId)
    }

    override suspend fun onRequestError(cachedData: List<UserAttribute_Room>?, error: Error) {
        // Any other error leaves the stored rows as they are, so the last known attributes stay
        // visible.
        if (error.shortMessage == "no_permission") {
            BaseRepository.createEncryptedDatabase().userAttributeDao().deleteByUserId(userId)
        }
    }

    /**
     * Rows whose attribute id is not in the response are deleted first, then the response is inserted, so
     * attributes removed on the server vanish locally.
     */
    override suspend fun saveRequestResult(item: List<UserAttribute>) {
        val dao = BaseRepository.createEncryptedDatabase().userAttributeDao()
        dao.deleteByUserIdExcept(userId, item.map { it.companyUserAttributeID })
        // create is resolved in the receiver scope of UserAttribute_Room and turns each API
        // attribute into one Room row. For example, with stored ids 1, 2 and 3 and a response
        // holding 2 and 4, rows 1 and 3 are deleted first, then 2 and 4 are inserted.
        dao.insertAll(item.map { with(UserAttribute_Room) { it.create() } })
    }
}
