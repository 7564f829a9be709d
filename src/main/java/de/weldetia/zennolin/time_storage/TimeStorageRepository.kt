package de.weldetia.zennolin.time_storage

import androidx.annotation.WorkerThread
import androidx.core.util.ObjectsCompat
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.cache.LRUCache
import de.weldetia.zennolin.time_storage.room.DBTimeStorage
import kotlin.jvm.JvmStatic
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

object TimeStorageRepository : BaseRepository() {

    private val lazyCache by lazy { LRUCache<TimeStorageType, LRUCache<String, DBTimeStorage>>() }

    init {
        // Expired rows are purged once, the first time the object is accessed.
        launch { createUnencryptedDatabase().getTimeStorageDao().deleteExpired() }
    }

    @JvmStatic
    fun clearCache() {
        cacheMap.clear()
    }

    @JvmStatic
    fun clearAll() {
        launch {
            // The cache is cleared before the rows are deleted, within one coroutine.
            clearCache()
            createUnencryptedDatabase().getTimeStorageDao().deleteAll()
        }
    }

    private fun removeEntry(type: TimeStorageType, keyHash: String = "") {
        cacheMap[type]?.remove(keyHash)
    }

    private fun removeKeysFromCache(type: TimeStorageType, hashes: Set<String>) {
        cacheMap[type]?.removeAll(hashes)
    }

    private fun removeTypeFromCache(type: TimeStorageType) {
        cacheMap.remove(type)
    }

    private fun computeKeyHash(data: Any? = null): String {
        // Pairs and collections combine the hashes of their elements, so element order matters for
        // lists. Distinct data can collide because the key is only an Int.
        val hashCode = when (data) {
            is Pair<*,*> -> ObjectsCompat.hash(
                data.first.hashed(),
                data.second.hashed()
            )
            is Collection<*> -> ObjectsCompat.hash(
                *data.map { it.hashed() }.toTypedArray()
            )
            else -> data.hashed()
        }
        // The decimal string of the hash is the key used both in the cache and in the database, so
        // both must be derived here.
        return hashCode.toString()
    }

    /**
     * Enums hash by ordinal so that a key stays the same across process restarts, since an enum's
     * own hashCode is identity based. Reordering enum constants changes their stored keys.
     */
    private fun Any?.hashed(): Int {
        return when (this) {
            null -> unsetInt()
            is Enum<*> -> this.ordinal
            is JvmType.Primitive -> this.hashCode()
            else -> this.hashCode()
        }
    }

    private val cacheMap: LRUCache<TimeStorageType, LRUCache<String, DBTimeStorage>>
        get() = lazyCache

    private fun findCachedStorage(type: TimeStorageType, keyHash: String = ""): DBTimeStorage? {
        return cacheMap[type]?.get(keyHash)
    }

    private fun storeInCache(item: DBTimeStorage) {
        // The per-type cache is created on first use and keyed by the entry's own key string.
        cacheMap.getOrPut(item.storageType) { LRUCache() }.put(item.keyString, item)
    }

    /**
     * Removes the stored timestamp for [data] of the given [type] from the cache and the database
     */
    fun delete(type: TimeStorageType, data: Any? = null) {
        launch {
            val dao = createUnencryptedDatabase().getTimeStorageDao()
            val keyHash = computeKeyHash(data)
            removeEntry(type, keyHash)
            dao.deleteByTypeAndKey(type, keyHash)
        }
    }

    /**
     * Removes the stored timestamps for all entries of [data] of the given [type] from the cache and the database
     */
    fun deleteAll(type: TimeStorageType, data: Set<Any?>) {
        launch {
            val dao = createUnencryptedDatabase().getTimeStorageDao()
            val keyHashes = data.map { computeKeyHash(it) }.toSet()
            // An empty input set does nothing, so neither the cache nor the database is touched.
            if (keyHashes.isEmpty()) return@launch
            removeKeysFromCache(type, keyHashes)
            dao.deleteByTypeAndKeys(type, keyHashes)
        }
    }

    fun deleteType(type: TimeStorageType) {
        launch {
            removeTypeFromCache(type)
            createUnencryptedDatabase().getTimeStorageDao().deleteByType(type)
        }
    }

    fun observeValid(type: TimeStorageType, data: Any? = null): Flow<Boolean> {
        // A cached entry is emitted first for a quick answer, then every database emission
        // follows. A missing row emits false and leaves the cache untouched.
        return flow {
            val keyHash = computeKeyHash(data)
            findCachedStorage(type, keyHash)?.let {
                emit(it.isValid)
            }
            emitAll(
                createUnencryptedDatabase().getTimeStorageDao()
                    .observeByTypeAndKey(type, keyHash)
                    .map {
                        it?.let {
                            storeInCache(it)
                            it.isValid
                        } ?: false
                    })
        }
    }

    /**
     * Checks whether the stored timestamp for [data] of the given [type] is still valid.
     * The cache is consulted first, then the database.
     *
     * @param type the [TimeStorageType] to which [data] is related
     * @param data the data for which to check
     *
     * @return `true` if a timestamp for [data] exists and is valid, `false` otherwise.
     */
    suspend fun checkValid(type: TimeStorageType, data: Any? = null): Boolean {
        val keyHash = computeKeyHash(data)
        // A cache hit skips the database entirely. Only the first database value is read, and it
        // is cached when present.
        return findCachedStorage(type, keyHash)?.isValid ?: (createUnencryptedDatabase().getTimeStorageDao()
            .observeByTypeAndKey(type, keyHash)
            .firstOrNull()
            ?.let {
                storeInCache(it)
                it.isValid
            } ?: false)
    }

    /**
     * Refresh the timestamp of a data by storing a new timestamp entry for it
     *
     * @param type Type of the data
     * @param data Data whose timestamp is refreshed
     */
    fun refresh(type: TimeStorageType, data: Any? = null) {
        launch { storeInDb(type, data) }
    }

    @WorkerThread
    suspend fun storeInDb(type: TimeStorageType, data: Any? = null) {
        val dao = createUnencryptedDatabase().getTimeStorageDao()
        val keyHash = computeKeyHash(data)
        val storage = with(DBTimeStorage) { type.create(keyHash) }
        // The database is written before the cache, so a failed upsert never leaves a cache entry
        // without a row.
        dao.upsert(storage)
        storeInCache(storage)
    }
}
