package de.zennolin.messenger.core.collections

import java.util.LinkedHashMap

/**
 * A LinkedHashMap that maintains an insertion-ordered list of keys.
 * This allows for efficient retrieval of the first/last inserted elements.
 *
 * **Warning** Unlike LinkedHashMap shuffling or sorting is not allowed and will
 * result in undefined behaviour of the retrieval methods mentioned above.
 *
 * @param capacity amount of expected elements in this map
 * @param loadOrder rate of space usage
 */
class OrderAwareMap<K, V>(
    capacity: Int = 16,
    loadOrder: Float = 0.75f
) : LinkedHashMap<K, V>(capacity, loadOrder) {

    /**
     * Keys in insertion order; put and remove keep it in step with the map so first/last lookups
     * need no iteration.
     */
    private val orderedKeys = ArrayDeque<K>()

    /**
     * Retrieves the first inserted key
     * @throws NoSuchElementException if the map is empty
     */
    fun firstKey(): K = orderedKeys.first()

    /**
     * Retrieves the last inserted key
     * @throws NoSuchElementException if the map is empty
     */
    fun lastKey(): K = orderedKeys.last()

    /**
     * Retrieves the first inserted key
     * @return null if the map is empty
     */
    fun peekFirstKey(): K? = orderedKeys.firstOrNull()

    /**
     * Retrieves the first inserted value.
     * @return null if the map is empty
     */
    fun peekFirstValue(): V? = peekFirstKey()?.let { get(it) }

    /**
     * Retrieves the last inserted key.
     * @return null if the map is empty
     */
    fun peekLastKey(): K? = orderedKeys.lastOrNull()

    /**
     * Retrieves the last inserted value.
     * @return null if the map is empty
     */
    fun peekLastValue(): V? = peekLastKey()?.let { get(it) }

    /**
     * Retrieves the first inserted value and removes it from the map.
     * @return null if the map is empty
     */
    fun pollFirstValue(): V? = orderedKeys.removeFirstOrNull()?.let { super<LinkedHashMap>.remove(it) }

    /**
     * Retrieves the last inserted value and removes it from the map.
     * @return null if the map is empty
     */
    fun pollLastValue(): V? = orderedKeys.removeLastOrNull()?.let { super<LinkedHashMap>.remove(it) }

    override fun put(key: K, value: V): V? {
        // A key is appended only when put returns no previous value, so overwriting keeps its
        // original position. A null value stored earlier also returns null, so its key would be
        // appended again.
        return super.put(key, value).also { old ->
            if (old == null) {
                orderedKeys.addLast(key)
            }
        }
    }

    override fun putAll(from: Map<out K, V>) {
        // Routed through put so every new key is also recorded in orderedKeys.
        from.forEach { (key, value) -> put(key, value) }
    }

    override fun remove(key: K): V? {
        // Removing from the deque scans it, so this is linear in the map size. A key mapped to a
        // null value is not dropped from orderedKeys.
        return super.remove(key).also { if (it != null) { orderedKeys.remove(key) } }
    }
}
