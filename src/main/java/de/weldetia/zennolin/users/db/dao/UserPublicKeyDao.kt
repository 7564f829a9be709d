/*
 * Reads and deletes users' stored public keys in Room, filtered by user id and optionally by key
 * pair type. Observe methods return Flows that emit the current rows and again after each table
 * change; deletes are suspend calls.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.Dao
import androidx.room.Query
import de.weldetia.zennolin.room.encrypted.daos.BaseDao
import de.weldetia.zennolin.users.db.UserPublicKey
import de.weldetia.zennolin_api.model.enums.KeyPairType
import kotlinx.coroutines.flow.Flow

@Dao
interface UserPublicKeyDao : BaseDao<UserPublicKey> {

    @Query("SELECT * FROM UserPublicKey WHERE userID = :userID")
    fun observeByUserId(userID: Long): Flow<List<UserPublicKey>>

    @Query("DELETE FROM UserPublicKey WHERE userID = :userID")
    suspend fun deleteByUserId(userID: Long)

    /**
     * Only one row is emitted even if the user has keys of several types, and null when none is
     * stored.
     */
    @Query("SELECT * FROM UserPublicKey WHERE userID = :userID")
    fun observeKeyByUserId(userID: Long): Flow<UserPublicKey?>

    @Query("SELECT * FROM UserPublicKey WHERE userID IN (:userIDs)")
    fun observeByUserIds(userIDs: Set<Long>): Flow<List<UserPublicKey>>

    @Query("SELECT * FROM UserPublicKey")
    fun observeAll(): Flow<List<UserPublicKey>>

    @Query("SELECT * FROM UserPublicKey WHERE userID IN (:userIDs) AND type = :type")
    fun observeByUserIdsAndType(userIDs: Set<Long>, type: KeyPairType): Flow<List<UserPublicKey>>

    @Query("DELETE FROM UserPublicKey WHERE userID = :userID AND type = :type")
    suspend fun deleteByUserIdAndType(userID: Long, type: KeyPairType)

    /**
     * Emits null until a key of that type is stored for the user.
     */
    @Query("SELECT * FROM UserPublicKey WHERE userID = :userID AND type = :type")
    fun observeByUserIdAndType(
        userID: Long,
        type: KeyPairType
    ): Flow<UserPublicKey?>
}
