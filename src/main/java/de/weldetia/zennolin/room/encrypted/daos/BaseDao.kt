package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import androidx.room.Upsert

/**
 * Several base functions. Can be inherited in **ROOM** Daos to reduce code.
 */
@Dao
interface BaseDao<T> {
    /**
     * Insert [entities] into `this` database.
     *
     * Existing entries with the same key
     * will be replaced by the new entities.
     *
     * @param entities the entities  to be inserted and replaced if necessary.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg entities: T)

    /**
     * Updates [entities] which match with appropriate entries of database.
     *
     * @param entities the entities to be updated.
     */
    @Update
    suspend fun updateAll(entities: Collection<T>)

    /**
     * Blocking variant of insert; it must not run on the main thread, which Room rejects by
     * default.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVarargs(vararg entities: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: Collection<T>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCollection(entities: Collection<T>)

    /**
     * Rows whose key already exists are kept unchanged, so the new values are dropped rather than
     * replacing them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnore(vararg entities: T)

    /**
     * Rows with no matching primary key are skipped; nothing is inserted.
     */
    @Update
    fun updateVarargs(vararg entities: T)

    @Update
    fun updateCollection(entities: Collection<T>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertOrIgnoreAll(entities: Collection<T>)

    /**
     * Updates rows that exist and inserts the rest, without the delete and reinsert that REPLACE
     * performs.
     */
    @Upsert
    suspend fun upsertAll(entities: Collection<T>)

    @Upsert
    suspend fun upsert(vararg entities: T)

    @Delete
    suspend fun delete(vararg entities: T)

    @Delete
    suspend fun deleteAll(entities: Collection<T>)

    @Update
    suspend fun update(vararg entities: T)
}
