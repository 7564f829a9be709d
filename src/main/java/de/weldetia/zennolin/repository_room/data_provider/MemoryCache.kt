/*
 * Keeps one DATA value per key derived from PARAMS in a size-bounded Guava cache with soft values.
 * Subclasses supply toKey; put, invalidate and get all go through it, so two params mapping to the
 * same key share one entry.
 */
package de.weldetia.zennolin.repository_room.data_provider

import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import de.jalvirio.zennolin.stashlog.logError

internal abstract class MemoryCache<KEY, DATA, PARAMS>(
        maxSize: Long = 100L
) : DataStore<DATA, PARAMS> {
    val cache: Cache<KEY, DATA> = CacheBuilder.newBuilder().softValues().maximumSize(maxSize).build()

    abstract fun toKey(params: PARAMS): KEY

    override suspend fun put(params: PARAMS, data: DATA) {
        logError("put $params $data")
        cache.put(toKey(params), data)
    }

    override suspend fun invalidate(params: PARAMS) {
        logError("invalidate $params")
        cache.invalidate(toKey(params))
    }

    override suspend fun invalidateAll() {
        logError("invalidate all")
        cache.invalidateAll()
    }

    override fun isCached(): Boolean = true
    /**
     * A miss comes back as a failed Result rather than null, which also covers entries the garbage
     * collector dropped under memory pressure.
     */
    override suspend fun get(params: PARAMS): Result<DATA> {
        cache.getIfPresent(toKey(params))?.also {
            logError("found in cache")
            return Result.success(it)
        }
        logError("not in cache")
        return Result.failure(RuntimeException("members aren't cached"))
    }
}
