/*
 * Room access to the Users table and the VerifiedPublicKey table. Reads return Flows: full user
 * rows, user rows joined with their keys, or lite projections with a few columns. Writes are
 * suspend calls that delete users or keys and insert keys with REPLACE.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import de.weldetia.zennolin.room.encrypted.UserWithPublicKeys
import de.weldetia.zennolin.room.encrypted.VerifiedUser
import de.weldetia.zennolin.room.encrypted.daos.BaseDao
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin.users.db.VerifiedPublicKey

import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao : BaseDao<User_Room> {

    @Query("SELECT * FROM Users WHERE userID = :userID")
    @Transaction
    fun getUserWithPublicKeys(userID: Long): Flow<UserWithPublicKeys?>

    @Query("SELECT * FROM Users WHERE userID = :userID")
    @Transaction
    fun getUserWithKeysFlow(userID: Long): Flow<VerifiedUser?>

    /**
     * Selects only the columns UserLite needs, and the column names must match its fields.
     */
    @Query("SELECT userID, firstName, lastName, deleted, image, active, online FROM Users WHERE userID = :userID")
    fun getUserLite(userID: Long): Flow<UserLite?>

    /**
     * With no IDs passed, the IN list is empty and the Flow emits an empty list.
     */
    @Query("SELECT userID, firstName, lastName, online, deleted, image, active FROM Users WHERE userID IN (:userID)")
    fun getUserLites(vararg userID: Long): Flow<List<UserLite>>

    @Query("SELECT userID, firstName, lastName, online, deleted, image, active FROM Users")
    fun getAllUserLites(): Flow<List<UserLite>>

    @Query("SELECT * FROM Users")
    fun getAllUsers(): Flow<List<User_Room>>

    @Query("SELECT * FROM Users")
    @Transaction
    fun getAllUsersWithPublicKeys(): Flow<List<UserWithPublicKeys>>

    @Query("SELECT * FROM Users")
    @Transaction
    fun getAllVerifiedUsers(): Flow<List<VerifiedUser>>

    @Query("SELECT * FROM Users WHERE userID = :userID")
    fun getUser(userID: Long): Flow<User_Room?>

    @Query("SELECT * FROM Users WHERE userID IN (:userID)")
    fun getUsers(vararg userID: Long): Flow<List<User_Room?>>

    @Query("SELECT * FROM Users WHERE userID IN (:userIDs)")
    fun getUsersByIds(userIDs: Set<Long>): Flow<List<User_Room>>

    /**
     * Returns the IDs in expected that are not in alreadyAvailable. For example, expected {1,2,3}
     * and alreadyAvailable {2} yield users 1 and 3, and an empty alreadyAvailable excludes
     * nothing.
     */
    @Query("SELECT * FROM Users WHERE userID IN (:expected) AND NOT userID IN (:alreadyAvailable)")
    fun getUsersExcluding(expected: Set<Long>, alreadyAvailable: Set<Long>): Flow<List<User_Room>>

    @Query("DELETE FROM Users WHERE userID IN (:userIDs)")
    suspend fun deleteUsers(userIDs: LongArray)

    @Query("DELETE FROM Users WHERE userID = :userID")
    suspend fun deleteUser(userID: Long)

    @Query("DELETE FROM VerifiedPublicKey WHERE userID = :userID")
    suspend fun deletePublicKeysByUserId(userID: Long)

    /**
     * REPLACE overwrites any stored row with the same userID, since userID is the
     * VerifiedPublicKey primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPublicKeys(entities: Collection<VerifiedPublicKey>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPublicKeysArray(entities: Array<VerifiedPublicKey>)

    /**
     * Prunes the keys of users absent from userIDs. An empty collection makes the condition true
     * for every row and deletes all key rows.
     */
    @Query("DELETE FROM VerifiedPublicKey WHERE NOT userID IN (:userIDs)")
    suspend fun deletePublicKeysNotIn(userIDs: Collection<Long>)

}
