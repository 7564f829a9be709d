/*
 * Small independent extension functions for collections, numeric conversion and Android helpers.
 * Only peekStack builds on another of them, isValidIndex. The dp/px conversions read the system
 * display density rather than a Context's.
 */
package de.weldetia.zennolin.extensions

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import com.davemorrissey.labs.subscaleview.ImageRotation
import de.zennolin.messenger.utils.LocalFileSystemUtils
import java.io.File
import java.util.Objects
import java.util.Stack
import java.util.stream.Collectors

fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)

fun <T> List<T>?.toArrayListOrEmpty(): ArrayList<T> = if (this != null) {
    ArrayList(this)
} else {
    ArrayList()
}

fun Collection<*>.isValidIndex(index: Int): Boolean = (index >= 0 && index < size)

/**
 * Adding other after the first % lifts a negative remainder into range, e.g. -1.0 mod 3.0: -1 % 3
 * = -1, plus 3 = 2, and 2 % 3 = 2. With a negative divisor the result is zero or negative instead.
 */
fun Double.positiveMod(other: Double): Double = ((this % other + other) % other)
fun Double.positiveModByInt(other: Int): Double = ((this % other.toDouble() + other.toDouble()) % other.toDouble())
fun Int.positiveModIntDouble(other: Double): Double = ((this % other + other) % other)

/**
 * A divisor of 0 returns 0 instead of throwing ArithmeticException. Otherwise, e.g. -7 mod 3: -7 %
 * 3 = -1, plus 3 = 2, and 2 % 3 = 2.
 */
fun Int.positiveModInt(other: Int): Int = when (other) {
    0 -> 0
    else -> ((this % other + other) % other)
}

inline fun <T : Any> Iterable<T?>.forEachNotNull(action: (T) -> Unit) {
    for (item in this) {
        item ?: continue
        action(item)
    }
}

/**
 * Looks up each key in the set's iteration order and drops keys that are missing or map to null,
 * so the list can be shorter than keys.
 */
fun <K, V> Map<K, V?>.mapValuesByKeys(keys: Set<K>): List<V> =
    keys.stream().map(this::get).filter(Objects::nonNull).collect(Collectors.toList<V>())

fun Any.getDebugName(): String {
    return "Calendar // ${this::class.java.simpleName}"
}

/**
 * shifted counts down from the top: 0 is the element peek() would return and 1 is the one below
 * it. An out-of-range shift returns null instead of throwing.
 */
fun <T> Stack<T>.peekStack(shifted: Int): T? = when {
    !isValidIndex(shifted) -> null
    else -> this[lastIndex - shifted]
}

fun Context.startActivityWithIntent(action: String, data: Uri) {
    startActivity(Intent(action, data))
}

/**
 * Uses Resources.getSystem(), so the density is the device default and ignores any per-Context
 * configuration.
 */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
fun Float.pxToDp(): Float = this / Resources.getSystem().displayMetrics.density

/**
 * The Int versions truncate toward zero, e.g. 3 at density 2.75 gives 8.25, which becomes 8.
 */
fun Int.dpToPxInt(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
fun Int.pxToDpInt(): Int = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Only exactly 0, 90, 180 and 270 map to a rotation; any other value, including 360 or -90, gives
 * null.
 */
fun Int.rotationFromDegrees(): ImageRotation? = when (this) {
    0 -> ImageRotation.ROTATION_0
    90 -> ImageRotation.ROTATION_90
    180 -> ImageRotation.ROTATION_180
    270 -> ImageRotation.ROTATION_270
    else -> null
}

inline fun Array<File>.toLocalFileSystemFiles(folderType: LocalFileSystemUtils.FolderType): Array<LocalFileSystemUtils.LocalFileSystemFileFolder> {
    return this.map { singleFile ->
        LocalFileSystemUtils.LocalStorageFile(singleFile, folderType)
    }.toTypedArray()
}

/**
 * A null list yields an empty array. Otherwise elements are copied by index, and get(i++) reads
 * index i before advancing it.
 */
fun  List<Long>?.toLongArray(): LongArray {
    this ?: return LongArray(0)
    var i = 0
    val result = LongArray(size)
    while (i < result.size) {
        result[i] = get(i++)
    }
    return result
}
