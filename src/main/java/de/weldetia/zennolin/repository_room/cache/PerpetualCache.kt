/*
 * Holds every entry in one ConcurrentHashMap until it is removed or cleared, with each Cache
 * operation passed straight to that map.
 */
package de.weldetia.zennolin.repository_room.cache

import de.weldetia.zennolin.extensions.collectValues
import java.util.concurrent.ConcurrentHashMap

/**
 * This cache never expunges its objects.
 */
class PerpetualCache<Key, Value> : Cache<Key, Value> {

    private val store = ConcurrentHashMap<Key, Value>()

    /**
     * ConcurrentHashMap rejects null keys and values with a NullPointerException.
     */
    override fun put(key: Key, value: Value) {
        store[key] = value
    }

    override fun forEach(action: (key: Key, value: Value) -> Unit) {
        store.forEach(action)
    }

    override fun getAll(keys: Set<Key>): List<Value> {
        return store.collectValues(keys)
    }

    override fun removeAll(keys: Set<Key>) {
        // Removing through the key-set view also drops each mapped value.
        store.keys.removeAll(keys)
    }

    override fun clear() {
        store.clear()
    }

    override operator fun get(key: Key): Value? = store[key]

    override fun getSize() = store.size

    /**
     * Returns the map's live key view, so later changes show through it.
     */
    override fun keys(): Set<Key> = store.keys

    override fun putAll(map: Map<Key, Value>) {
        store.putAll(map)
    }

    override fun remove(key: Key): Value? = store.remove(key)

    override fun toString(): String = store.toString()

    override fun values(): Collection<Value> = store.values
}
