package de.weldetia.zennolin.repository_room.cache

import de.weldetia.zennolin_api.interfaces.Identifiable

/**
 * Used to decrease clutter by loading an object from the cache or loading it into the cache.
 */
interface CacheAccess<Model : Identifiable> {

    val cache: Cache<Long, Model>

    /**
     * Returns null when the id is not cached.
     */
    fun Long.getById(): Model? {
        return cache[this]
    }

    fun removeById(id: Long): Model? {
        return cache.remove(id)
    }

    fun Set<Long>.getAllById(): List<Model> {
        return cache.getAll(this)
    }

    fun Array<Model>.putArray() {
        // Keys come from each model's id; with duplicate ids the last element in the array wins.
        cache.putAll(this.associateBy(Identifiable::id))
    }

    fun Model.put() {
        cache.put(id, this)
    }

    fun Collection<Model>.putAll() {
        cache.putAll(this.associateBy(Identifiable::id))
    }

}
