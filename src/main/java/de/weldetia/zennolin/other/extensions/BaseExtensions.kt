package de.weldetia.zennolin.other.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import de.weldetia.zennolin.globals.App
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import java.util.UUID
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import org.jetbrains.annotations.Contract

/**
 * The comparison uses boxed equality, so only an Int -1 counts as unset here. A Long -1L or a
 * Short -1 gives false.
 */
fun Number?.isUnsetNumberOrNull(): Boolean = this == null || this == -1

fun Short?.isUnsetShortOrNull(): Boolean = this == null || this == unsetShort()

/**
 * Both the unset value -1 and 0 count as not set.
 */
fun Int.isNotUnsetOrZero(): Boolean {
    return this != -1 && this != zeroInt()
}

fun Boolean?.isTrue(): Boolean = this == true
fun Byte.isUnsetByte(): Boolean = this == unsetByte()
fun Double.isUnsetDouble(): Boolean = this == unsetDouble()
fun Float.isUnsetFloat(): Boolean = this == unsetFloat()
fun Int.isUnsetInt(): Boolean = this == unsetInt()
fun Long.isUnsetLong(): Boolean = this == unsetLong()
/**
 * Boxed equality applies, so only an Int -1 matches. Long, Short, Double and Float -1 values do
 * not.
 */
fun Number.isMinusOne(): Boolean = this == -1
fun Short.isUnsetShort(): Boolean = this == unsetShort()

inline fun <T, R> Pair<Collection<T>, Collection<T>>.mapPairLists(transform: (T) -> R): Pair<List<R>, List<R>> {
    return Pair(first.map(transform), second.map(transform))
}

inline fun <T, R> Triple<Collection<T>, Collection<T>, Collection<T>>.mapTripleLists(transform: (T) -> R): Triple<List<R>, List<R>, List<R>> {
    return Triple(first.map(transform), second.map(transform), third.map(transform))
}

/**
 * Elements are copied in argument order and duplicates are kept. With no arguments, the result is
 * an empty list.
 */
fun <T> concatCollections(vararg collections: Collection<T>) : List<T> {
    val result = mutableListOf<T>()

    collections.forEach { result.addAll(it) }

    return result
}

fun <T> concatLists(vararg lists: List<T>) : List<T> {
    val result = mutableListOf<T>()

    lists.forEach { result.addAll(it) }

    return result
}

/**
 * Applies [block] to parameters [p1], [p2] and [p3] if all are not null
 *
 * @param p1 The first parameter given to the function
 * @param p2 The second parameter given to the function
 * @param p3 The third parameter given to the function
 * @param block The [block] to apply with the 3 values
 */
@OptIn(ExperimentalContracts::class)
inline fun <T1, T2, T3, R> applyIfAllNonNull3(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R): R? {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }
    return if (p1 != null && p2 != null && p3 != null) {
        block(p1, p2, p3)
    } else {
        null
    }
}

/**
 * Applies [block] to parameters [p1] and [p2] if all are not null
 *
 * @param p1 The first parameter given to the function
 * @param p2 The second parameter given to the function
 * @param block The [block] to apply with the 2 values
 */
@OptIn(ExperimentalContracts::class)
inline fun <T1, T2, R> applyIfAllNonNull2(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }
    return if (p1 != null && p2 != null) {
        block(p1, p2)
    } else {
        null
    }
}

fun <T> MutableSet<T>.addOrRemove(element: T, activated: Boolean) {
    if (activated) add(element) else remove(element)
}

fun <T> MutableSet<T>.removeOrAdd(element: T, deactivated: Boolean) {
    if (deactivated) remove(element) else add(element)
}

/**
 * Only 1 maps to true. Any other value except the unset -1, such as 2, gives false.
 */
fun Byte.toBooleanOrFallback(unsetFallback: Boolean = false): Boolean {
    return when {
        this.isUnsetByte() -> unsetFallback
        this.toInt() == 1 -> true
        else -> false
    }
}

/**
 * A null value is stored as the unset byte -1, so it round-trips through toBooleanOrNull back to
 * null.
 */
fun Boolean?.toByteValue(): Byte = when(this) {
    null -> unsetByte()
    true -> 1
    false -> 0
}

@Contract("!null -> !null")
fun Byte.toBooleanOrNull(unsetFallback: Boolean? = null): Boolean? {
    return when {
        // When a fallback is given, an unset byte returns that fallback instead of null.
        unsetFallback != null -> toBooleanOrFallback(unsetFallback)
        this.isUnsetByte() -> null
        this.toInt() == 1 -> true
        else -> false
    }
}

@Contract("null -> null")
fun Byte?.nullableByteToBoolean(fallback: Boolean? = null): Boolean? {
    // A null receiver returns the fallback, which may itself be null.
    return this?.toBooleanOrNull(fallback)
        ?: fallback
}

fun <T> MutableCollection<T>.addAllValues(vararg values: T) {
    this.addAll(values)
}
/**
 * This drops the dashes, leaving 32 hex characters.
 */
fun UUID.uuidToCompactString() = this.toString().replace("-", "")

/**
 * The block runs only for a non-null receiver, and the original value is always returned for
 * chaining.
 */
inline fun <T, R> T.alsoWithNonNull(receiver: R?, block: (T, R) -> Unit): T {
    if(receiver != null) {
        block(this, receiver)
    }
    return this
}

fun unsetByte(): Byte = -1

fun unsetInt(): Int = -1

fun zeroInt(): Int = 0

/** Resource id 0, which names no string: used where a string resource is optional. */
fun emptyStringRes(): Int = 0

/**
 * Comparison result that sorts the item for which [first] holds before the other one.
 */
fun booleanComparison(first: Boolean): Int = if (first) -1 else 1

fun unsetShort(): Short = -1

fun unsetDouble(): Double = -1.0

fun unsetFloat(): Float = -1f

fun unsetLong(): Long = -1L

/**
 * The joined digits must fit in an Int. For example, 99999 and 99999 give "9999999999", which is
 * too large, so toInt throws NumberFormatException.
 */
fun Int.concatToInt(append: Number): Int = this.concatAsString(append).toInt()

/**
 * The append check compares against a Long -1L, so an Int -1 passed as append is not caught. A
 * negative append then puts a minus sign inside the digits, and toLong throws
 * NumberFormatException.
 */
fun Long.concatToLong(append: Number): Long? = if (this == unsetLong() || append == unsetLong()) {
    null
} else {
    this.concatAsString(append).toLong()
}

// Writes both numbers one after the other, e.g. 12 and 34 become "1234"
private fun <T : Number> T.concatAsString(append: T): String = "${this}${append}"

/**
 * This takes the first locale in the resource configuration and falls back to the JVM default
 * locale.
 */
val Context.appLocale: Locale get() = resources.configuration.locales.get(0) ?: Locale.getDefault()

/**
 * Applies [block] to `this` if not [isMinusOne]
 *
 * @param block The [block] to apply with [this]
 */
@OptIn(ExperimentalContracts::class)
inline fun <T : Number, R> T.applyIfNotUnset(block: (T) -> R): R? {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }
    return if (!isMinusOne()) block(this) else null
}

/**
 * Executes [action] on every non-null result of [getByIndex] on an index between 0 (inclusive) and [itemCount] (exclusive)
 *
 * @param itemCount The number of items contained in the collection
 * @param getByIndex Function that returns a nullable value based on an index between 0 (inclusive) and [itemCount] (exclusive)
 * @param action The [action] to apply to every item
 */
@OptIn(ExperimentalContracts::class)
inline fun <T> forEachNonNull(itemCount: Int, getByIndex: (Int) -> T?, action: (T) -> Unit) {
    contract {
        callsInPlace(getByIndex, InvocationKind.UNKNOWN)
        callsInPlace(action, InvocationKind.UNKNOWN)
    }
    for (idx in 0 until itemCount) {
        // Indices whose lookup returns null are skipped without stopping the loop.
        getByIndex(idx)?.let(action)
    }
}

/**
 * Executes [action] on every non-null result of [getByIndex] on an index between 0 (inclusive) and [itemCount] (exclusive)
 *
 * @param itemCount The number of items contained in the collection
 * @param getByIndex Function that returns a nullable value based on an index between 0 (inclusive) and [itemCount] (exclusive)
 * @param action The [action] to apply to every item
 */
@OptIn(ExperimentalContracts::class)
inline fun <T> forEachIndexedNonNull(itemCount: Int, getByIndex: (Int) -> T?, action: (index: Int, T) -> Unit) {
    contract {
        callsInPlace(getByIndex, InvocationKind.UNKNOWN)
        callsInPlace(action, InvocationKind.UNKNOWN)
    }
    for (idx in 0 until itemCount) {
        // The index passed to action is the position in the full range, so it counts skipped null
        // entries too.
        getByIndex(idx)?.let { action(idx, it) }
    }
}

fun Context.findActivity(): Activity? {
    var ctx = this
    // This walks the chain of base contexts until it finds an Activity. A context that is not a
    // wrapper ends the search with null.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

/**
 * The fragment's own context is tried first, then its activity, and the application context is
 * used only when the fragment is detached from both.
 */
fun Fragment.getFragmentContext() = this.context ?: this.activity ?: App.context

fun Boolean.isBooleanEqual(other: Boolean) = (this == other)

fun Long.formatByteSizeValue() = formatByteSize(this)

fun formatByteSize(bytes: Long): String {
    val sizes = arrayOf("Bytes", "KB", "MB", "GB", "TB", "PB")

    if (bytes == 0L) {
        return "0 Bytes"
    }

    val bytesDecimal = bytes.toDouble()
    val sizeBase = 1024.0

    // The unit index is the integer part of log base 1024, capped at "PB". For example, 1536 bytes
    // gives i = 1. A negative size gives NaN here, which becomes 0, so it is shown in Bytes.
    val i = floor(ln(bytesDecimal) / ln(sizeBase)).toInt().coerceIn(0, sizes.size - 1)

    val formattedSizeTmp = bytesDecimal / sizeBase.pow(i)
    // Values of 100 or more are rounded to whole numbers. For example, 150000 bytes is about
    // 146.48 KB and shows as "146 KB".
    val formattedSize: Number = if (formattedSizeTmp >= 100) {
        formattedSizeTmp.roundToInt()
    } else {
        // Building from the string keeps the short decimal form rather than the exact binary
        // double. Two places with HALF_UP and stripped zeros turn 1.5 into "1.5" and 2.0 into "2".
        BigDecimal(formattedSizeTmp.toString())
            .setScale(2, RoundingMode.HALF_UP)
            .stripTrailingZeros()
    }

    // This uses the default locale's number format, so the decimal separator follows the device
    // setting.
    val formattedNumber = NumberFormat
        .getNumberInstance()
        .format(formattedSize)

    return "$formattedNumber ${sizes[i]}"
}

@OptIn(ExperimentalContracts::class)
inline fun Boolean?.runIfFalse(block: () -> Unit): Boolean? {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }
    if (this.isFalse())
        block()
    return this
}

@OptIn(ExperimentalContracts::class)
inline fun Boolean.runIfFalse(block: () -> Unit): Boolean {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }
    if (!this)
        block()
    return this
}

@OptIn(ExperimentalContracts::class)
inline fun Boolean?.runIfNull(block: () -> Unit): Boolean? {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }
    if (this == null)
        block()
    return this
}

@OptIn(ExperimentalContracts::class)
inline fun Boolean?.runIfTrue(block: () -> Unit): Boolean? {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }
    if (this.isTrue())
        block()
    return this
}

@OptIn(ExperimentalContracts::class)
fun Collection<*>?.isEmptyNotNull(): Boolean {
    contract {
        returns(true) implies (this@isEmptyNotNull != null)
    }
    return this != null && this.isEmpty()
}


fun <T : Enum<T>> Enum<T>.isOneOf(vararg types: Enum<T>): Boolean {
    return types.contains(this)
}

// Comparing non-nullable Booleans requires no special handling, so just use `==`
fun Boolean?.isFalse(): Boolean = this == false
fun Boolean?.isNotTrue(): Boolean = this != true
fun Boolean?.isNotFalse(): Boolean = this != false

/* Nullable types of the non-nullable "isUnset" extensions for easy and simple usage direct on the object */
fun Byte?.isUnsetByteOrNull(): Boolean = this == null || this == unsetByte()
fun Double?.isUnsetDoubleOrNull(): Boolean = this == null || this == unsetDouble()
fun Float?.isUnsetFloatOrNull(): Boolean = this == null || this == unsetFloat()
fun Int?.isUnsetIntOrNull(): Boolean = this == null || this == unsetInt()
fun Long?.isUnsetLongOrNull(): Boolean = this == null || this == unsetLong()

private val generatedIds = java.util.concurrent.atomic.AtomicLong(unsetLong())

/**
 * A new id for a list entry that has no server id: negative and below [unsetLong], so it never
 * equals a server id or the unset value.
 */
fun generateId(): Long = generatedIds.decrementAndGet()
