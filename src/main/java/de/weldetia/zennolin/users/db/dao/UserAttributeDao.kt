/*
 * Room queries for per-user attribute rows: reading the visible ones as a Flow and deleting a
 * user's rows, either all of them or all but a given set.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.Dao
import androidx.room.Query

import de.weldetia.zennolin.room.encrypted.daos.BaseDao
import de.weldetia.zennolin.users.db.UserAttribute_Room

import kotlinx.coroutines.flow.Flow

@Dao
interface UserAttributeDao : BaseDao<UserAttribute_Room> {

    @Query("DELETE FROM UserAttributes WHERE userID = :userID")
    suspend fun deleteByUserId(userID: Long)

    /**
     * isVisible = 1 keeps only rows whose flag is stored as true; the Flow emits again whenever
     * the table changes.
     */
    @Query("SELECT * FROM UserAttributes WHERE userID = :userID AND isVisible = 1")
    fun getVisibleAttributes(userID: Long): Flow<List<UserAttribute_Room>>

    /**
     * Keeps only the listed company attribute IDs for this user. An empty collection makes NOT IN
     * true for every row, so all of the user's attributes are removed.
     */
    @Query("DELETE FROM UserAttributes WHERE userID = :userID AND companyUserAttributeID NOT IN (:companyUserAttributeID)")
    fun deleteByUserIdExcept(userID: Long, companyUserAttributeID: Collection<Long>)
}
