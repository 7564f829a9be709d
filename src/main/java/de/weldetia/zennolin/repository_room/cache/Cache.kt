package de.weldetia.zennolin.repository_room.cache

interface Cache<Key, Value> {

    fun put(key: Key, value: Value)

    fun forEach(action: (key: Key, value: Value) -> Unit)

    fun getAll(keys: Set<Key>): List<Value>

    /**
     * Default removes keys one by one through remove; implementations may replace it with a bulk
     * removal.
     */
    fun removeAll(keys: Set<Key>) = keys.forEach(::remove)

    fun clear()

    operator fun get(key: Key) : Value?

    /**
     * Returns the value of [key]; when there is none, puts and returns the one [defaultValue] makes.
     */
    fun getOrPut(key: Key, defaultValue: () -> Value): Value = get(key) ?: defaultValue().also { put(key, it) }

    fun getSize(): Int

    fun isEmpty() = getSize() == 0

    fun isNotEmpty() = !isEmpty()

    fun keys() : Set<Key>

    /**
     * Default puts entries one by one, so each put's side effects run per entry.
     */
    fun putAll(map: Map<Key, Value>) = map.forEach(::put)

    fun remove(key: Key): Value?

    fun values(): Collection<Value>

}
