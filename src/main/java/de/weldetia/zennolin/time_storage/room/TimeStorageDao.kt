/*
 * Room queries over the TimeStorage table, which holds one expiry row per type and key. Validity
 * here follows the same rule as DBTimeStorage.isValid: a row counts as valid while its invalid
 * time is at or after now.
 */
package de.weldetia.zennolin.time_storage.room

import androidx.room.Dao
import androidx.room.Query
import de.weldetia.zennolin.room.encrypted.daos.BaseDao
import de.weldetia.zennolin.time_storage.TimeStorageType
import kotlinx.coroutines.flow.Flow

@Dao
interface TimeStorageDao : BaseDao<DBTimeStorage> {

    @Query("SELECT * FROM TimeStorage WHERE type = :type AND `key` = :key")
    fun observeByTypeAndKey(type: TimeStorageType, key: String): Flow<DBTimeStorage?>

    // invalid is stored in milliseconds, strftime('%s') yields seconds
    @Query("DELETE FROM TimeStorage WHERE invalid < strftime('%s', 'now') * 1000")
    suspend fun deleteExpired()

    /**
     * Emits true only while a row exists whose expiry has not passed. A missing row also yields
     * false, so a deleted entry and an expired entry look the same.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM TimeStorage WHERE type = :type AND `key` = :key AND invalid >= strftime('%s', 'now') * 1000)")
    fun observeIsValid(type: TimeStorageType, key: String): Flow<Boolean>

    @Query("DELETE FROM TimeStorage")
    suspend fun deleteAll()

    @Query("DELETE FROM TimeStorage WHERE type = :type")
    suspend fun deleteByType(type: TimeStorageType)

    @Query("DELETE FROM TimeStorage WHERE type = :type AND `key` = :key")
    suspend fun deleteByTypeAndKey(type: TimeStorageType, key: String)

    @Query("DELETE FROM TimeStorage WHERE type = :type AND `key` IN (:keys)")
    suspend fun deleteByTypeAndKeys(type: TimeStorageType, keys: Set<String>)
}
