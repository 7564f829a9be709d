/*
 * Extension helpers that build maps and HashSets from iterables and arrays, plus null-or-empty
 * checks for primitive and object arrays. The set builders collect into a fresh hashSetOf(), so
 * duplicates collapse and input order is not kept. toBracketedString turns a list into a
 * space-separated string inside square brackets.
 */
package de.weldetia.zennolin.extensions

import de.weldetia.zennolin_api.interfaces.BaseIdentifiable

/**
 * Pairs with a null key or a null value are dropped before toMap. The unchecked cast holds because
 * both components were just checked for null. A later pair with a repeated key overwrites the
 * earlier one.
 */
@Suppress("UNCHECKED_CAST")
inline fun <T, K, V> Iterable<T>.associateNotNull(transform: (T) -> Pair<K?, V?>): Map<K, V> {
    return mapNotNull {
        val pair = transform(it)
        if (pair.first != null && pair.second != null) {
            pair as Pair<K, V>
        } else {
            null
        }
    }.toMap()
}

inline fun <T> Iterable<T>.filterToHashSet(predicate: (T) -> Boolean): HashSet<T> {
    return filterTo(hashSetOf(), predicate)
}

inline fun <T> Array<T>.filterArrayToHashSet(predicate: (T) -> Boolean): HashSet<T> {
    return filterTo(hashSetOf(), predicate)
}

/**
 * Each primitive array type needs its own overload because they share no common supertype; the
 * Array<T> version covers object arrays.
 */
fun ByteArray?.isNullOrEmpty(): Boolean {
    return this == null || isEmpty()
}

fun CharArray?.isNullOrEmpty(): Boolean {
    return this == null || isEmpty()
}

fun DoubleArray?.isNullOrEmpty(): Boolean {
    return this == null || isEmpty()
}

fun FloatArray?.isNullOrEmpty(): Boolean {
    return this == null || isEmpty()
}

fun IntArray?.isNullOrEmpty(): Boolean {
    return this == null || isEmpty()
}

fun LongArray?.isNullOrEmpty(): Boolean {
    return this == null || isEmpty()
}

fun <T> Array<T>?.isNullOrEmpty(): Boolean {
    return this == null || isEmpty()
}

/**
 * Elements with equal ids yield one entry, so the set can be smaller than the input.
 */
inline fun <T : BaseIdentifiable<ID>, ID> Iterable<T>.toIdSet(): HashSet<ID> {
    return mapTo(hashSetOf()) { identifiable ->
        identifiable.id
    }
}

inline fun <T : BaseIdentifiable<ID>, ID> Array<T>.toIdSet(): HashSet<ID> {
    return mapTo(hashSetOf()) { identifiable ->
        identifiable.id
    }
}


inline fun <T, R> Iterable<T>.mapToHashSet(transform: (T) -> R): HashSet<R> {
    return mapTo(hashSetOf(), transform)
}

inline fun <T, R> Array<T>.mapArrayToHashSet(transform: (T) -> R): HashSet<R> {
    return mapTo(hashSetOf(), transform)
}

/**
 * Null gives an empty string while an empty list gives "[ ]". Each entry is followed by a space,
 * e.g. [1, 2] becomes "[ 1 2 ]".
 */
inline fun <T> List<T>?.toBracketedString(): String {
    if (this == null) return ""
    isEmpty()

    val stringBuilder = StringBuilder()
    stringBuilder.append("[ ")
    for (entry in this) {
        stringBuilder.append(entry)
        stringBuilder.append(" ")
    }
    stringBuilder.append("]")
    return stringBuilder.toString()
}
