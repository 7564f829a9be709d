package de.weldetia.zennolin.repository_room.cache

import de.weldetia.zennolin.extensions.collectValues

/**
 * A least-recently used (LRU) cache implementation.
 *
 * This cache allows up to [minSize] elements to be added.
 * If an element more than [minSize] is added, the least recently used is removed from this cache.
 * The last recently used is defined as last read with [get].
 *
 * @property [minSize] The maximum amount of elements this cache can hold.
 */
class LRUCache<Key, Value>(
    private val delegate: Cache<Key, Value> = PerpetualCache(),
    private val minSize: Int = DEFAULT_MIN_SIZE
) : Cache<Key, Value> by delegate {

    companion object {
        private const val DEFAULT_MIN_SIZE = 100
        private const val ACCESS_ORDER = true
    }

    private var evictedKey: Key? = null

    /**
     * Stores the keys. The value is not relevant, but needed to save the keys in a [LinkedHashMap].
     */
    private val keyMap = object : LinkedHashMap<Key, Boolean>(minSize, 0.75f, ACCESS_ORDER) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Key, Boolean>): Boolean {
            // Evicts only once the map exceeds minSize, so at most minSize keys are tracked; e.g.
            // with minSize 100 the 101st new key drops the eldest.
            val evict = (size > minSize)
            if (evict) {
                // Only the key is recorded here; trackKey removes its value from the delegate
                // after the insertion completes.
                evictedKey = eldest.key
            }
            return evict
        }
    }

    private fun trackKey(key: Key) {
        // Mark this key as most recently used.
        keyMap[key] = true

        // If adding the key evicted the eldest one, remove its stored value.
        evictedKey?.let { delegate.remove(it) }
        // Reset so a later insert that evicts nothing does not remove the same key again.
        evictedKey = null
    }

    override fun put(key: Key, value: Value) {
        // Stored before tracking, so when the key count is over minSize the eviction targets
        // another key and the new value stays.
        delegate.put(key, value)

        trackKey(key)
    }

    override fun getOrPut(key: Key, defaultValue: () -> Value): Value = get(key) ?: defaultValue().also { put(key, it) }

    override fun getAll(keys: Set<Key>): List<Value> {
        // Called only for its side effect of touching each key so they count as recently used; the
        // returned values are discarded.
        keyMap.collectValues(keys)
        return delegate.getAll(keys)
    }

    /**
     * Removes values only; the keys stay in keyMap until evicted or cleared.
     */
    override fun removeAll(keys: Set<Key>) {
        delegate.removeAll(keys)
    }

    override fun clear() {
        keyMap.clear()
        delegate.clear()
    }

    override fun get(key: Key): Value? {
        // Mark this key as most recently read.
        keyMap[key]
        return delegate[key]
    }

    override fun putAll(map: Map<Key, Value>) {
        delegate.putAll(map)
        map.keys.forEach(::trackKey)
    }

    override fun toString(): String = delegate.toString()

}
