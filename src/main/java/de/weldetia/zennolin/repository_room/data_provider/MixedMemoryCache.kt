package de.weldetia.zennolin.repository_room.data_provider

import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import de.jalvirio.zennolin.stashlog.logError

/**
 * A [MixedMemoryCache] caches the single models of a collection, each under its own key
 * @param KEY type of the key used to identify a cached object
 * @param MODEL type of data cached objects
 * @param PARAMS type used to seperate values in cache
 * @param maxSize cache capacity, default: 100
 */
internal abstract class MixedMemoryCache<KEY, MODEL, PARAMS>(
        maxSize: Long = 100L
) : DataStore<Collection<MODEL>, PARAMS> {
    /**
     * maxSize counts single models, not collections, so one large put can evict models stored for
     * earlier requests.
     */
    val cache: Cache<KEY, MODEL> = CacheBuilder.newBuilder().softValues().maximumSize(maxSize).build()

    abstract fun toKey(params: MODEL): KEY
    abstract fun toKeys(params: PARAMS): Collection<KEY>

    /**
     * params is only logged; keys come from each model, so models outside the keys of params are
     * stored too.
     */
    override suspend fun put(params: PARAMS, data: Collection<MODEL>) {
        logError("put $params $data")
        data.forEach {
            cache.put(toKey(it), it)
        }
    }

    /**
     * Drops only the keys derived from params; other cached models stay.
     */
    override suspend fun invalidate(params: PARAMS) {
        logError("invalidate $params")
        cache.invalidateAll(toKeys(params))
    }

    suspend fun invalidateKeys(keys: Collection<KEY>) {
        logError("invalidate $keys")
        cache.invalidateAll(keys)
    }

    suspend fun invalidateKey(key: KEY) {
        logError("invalidate $key")
        cache.invalidate(key)
    }

    suspend fun putAll(data: Collection<MODEL>) {
        logError("put $data")
        data.forEach {
            cache.put(toKey(it), it)
        }
    }

    override suspend fun invalidateAll() {
        logError("invalidate all")
        cache.invalidateAll()
    }

    override fun isCached(): Boolean = true
    /**
     * Results follow the order of toKeys; a partial hit still fails, so callers never get an
     * incomplete collection. An empty key set succeeds with an empty list.
     */
    override suspend fun get(params: PARAMS): Result<Collection<MODEL>> {
        val keys: Collection<KEY> = toKeys(params)
        // fails as soon as a single key is missing
        val result = keys.map { key ->
            cache.getIfPresent(key)?.also {
                logError("found in cache")
            } ?: run {
                logError("not in cache")
                return Result.failure(RuntimeException("values aren't cached"))
            }
        }
        return Result.success(result)
    }
}
