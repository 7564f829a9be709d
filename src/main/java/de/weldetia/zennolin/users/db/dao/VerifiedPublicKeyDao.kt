/*
 * Reads and deletes users' verified public key records in Room. Observe methods return Flows that
 * re-emit after table changes; the two WithPublicKeys queries build composite results.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import de.weldetia.zennolin.room.encrypted.VerifiedWithPublicKeys
import de.weldetia.zennolin.room.encrypted.daos.BaseDao
import de.weldetia.zennolin.users.db.VerifiedPublicKey
import kotlinx.coroutines.flow.Flow

@Dao
interface VerifiedPublicKeyDao : BaseDao<VerifiedPublicKey> {

    @Query("SELECT * FROM VerifiedPublicKey")
    fun observeAll(): Flow<List<VerifiedPublicKey>>

    @Query("DELETE FROM VerifiedPublicKey WHERE userID = :userID")
    suspend fun deleteByUserId(userID: Long)

    @Query("SELECT * FROM VerifiedPublicKey WHERE userID = :userID")
    fun observeKeyByUserId(userID: Long): Flow<VerifiedPublicKey?>

    /**
     * Runs inside one transaction so the composite result is read from a single consistent
     * snapshot; emits null when the user has no verified key.
     */
    @Transaction
    @Query("SELECT * FROM VerifiedPublicKey WHERE userID = :userID")
    fun observeWithPublicKeysByUserId(userID: Long): Flow<VerifiedWithPublicKeys?>

    @Transaction
    @Query("SELECT * FROM VerifiedPublicKey")
    fun observeAllWithPublicKeys(): Flow<List<VerifiedWithPublicKeys>>
}
