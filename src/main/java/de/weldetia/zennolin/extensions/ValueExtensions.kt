package de.weldetia.zennolin.extensions

/**
 * 1 for true, 0 for false.
 */
fun Boolean.booleanToInt(): Int = if (this) 1 else 0

/**
 * The values stored under [keys], in the order of [keys]; keys without a value are skipped.
 * Each key is looked up with [Map.get], so an access-ordered map counts them as used.
 */
fun <K, V> Map<K, V>.collectValues(keys: Collection<K>): List<V> = keys.mapNotNull { get(it) }
