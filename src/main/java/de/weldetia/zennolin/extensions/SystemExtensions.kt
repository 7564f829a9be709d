/*
 * Typed Android helpers: the Parcel, Intent and Bundle readers pass the reified class of T to the
 * AndroidX compat calls or to the typed platform getters, so callers get T directly. The Activity
 * helpers measure the current window, convert its size to dp and classify it with the window size
 * class rules. isCompactSizeClass picks the width or the height class based on orientation.
 * findFragmentManager walks wrapped contexts until it reaches an AppCompatActivity.
 */
package de.weldetia.zennolin.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.os.ParcelCompat
import androidx.fragment.app.FragmentManager
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator
import de.jalvirio.zennolin.stashlog.logDebug
import java.io.Serializable

/***
 * used to get all Parcelable items from a Parcel in a list.
 */
inline fun <reified T : Parcelable> Parcel.readParcelableList(): ArrayList<T>? {
    return ParcelCompat.readArrayList(this, T::class.java.classLoader, T::class.java)
}


/**
 * The AppCompatActivity check must come first, because every Activity is itself a
 * ContextThemeWrapper. Wrappers are unwrapped one baseContext at a time. Any other context, such
 * as a plain ContextWrapper or the application context, gives null.
 */
fun Context.findFragmentManager(): FragmentManager? {

    if (this is AppCompatActivity) {
        return supportFragmentManager
    } else if (this is ContextThemeWrapper) {
        return baseContext.findFragmentManager()
    }
    return null
}

fun Activity.getWindowHeightSizeClass(): WindowHeightSizeClass {

    // Window bounds are in pixels and are divided by density to get dp. For example, 1080 px at
    // density 2.625 gives about 411 dp, which is a COMPACT width because it is under 600 dp.
    val metrics =
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
    val widthDp = metrics.bounds.width() /
            resources.displayMetrics.density
    val heightDp = metrics.bounds.height() /
            resources.displayMetrics.density
    val windowSizeClass = WindowSizeClass.compute(widthDp, heightDp)

    val heightSizeClass = windowSizeClass.windowHeightSizeClass
    logDebug("Height size class $heightSizeClass")
    return heightSizeClass
}

/**
 * Performs the same measurement as getWindowHeightSizeClass but returns the width class instead.
 */
fun Activity.getWindowWidthSizeClass(): WindowWidthSizeClass {

    val metrics =
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
    val widthDp = metrics.bounds.width() /
            resources.displayMetrics.density
    val heightDp = metrics.bounds.height() /
            resources.displayMetrics.density
    val windowSizeClass = WindowSizeClass.compute(widthDp, heightDp)

    val widthSizeClass = windowSizeClass.windowWidthSizeClass
    logDebug("Width size class $widthSizeClass")
    return widthSizeClass
}

/***
 * used to get all Parcelable items from a Parcel into an existing list.
 */
inline fun <reified T : Parcelable> Parcel.readParcelableListInto(destinationList: MutableList<T>) {
    return ParcelCompat.readList(this, destinationList, T::class.java.classLoader, T::class.java)
}

/**
 * Alternative to standard .getParcelableExtra, working for all API's
 */
inline fun <reified T : Parcelable> Intent.getParcelableExtra(key: String): T? {
    return IntentCompat.getParcelableExtra(this, key, T::class.java)
}

/**
 * Alternative to standard .getParcelable, working for all API's
 */
inline fun <reified T : Parcelable> Bundle.getParcelable(key: String): T? {
    return BundleCompat.getParcelable(this, key, T::class.java)
}

/**
 * The class loader of T's class is used to instantiate the Parcelable that is read.
 */
inline fun <reified T : Parcelable> Parcel.readParcelable(): T? {
    return ParcelCompat.readParcelable(this, T::class.java.classLoader, T::class.java)
}

inline fun <reified T : Parcelable> Intent.getParcelableArrayListExtra(key: String): ArrayList<T>? {
    return IntentCompat.getParcelableArrayListExtra(this, key, T::class.java)
}


inline fun <reified T : Parcelable> Bundle.getParcelableArrayList(key: String): ArrayList<T>? {
    return BundleCompat.getParcelableArrayList(this, key, T::class.java)
}

inline fun <reified T : Serializable> Intent.getSerializableExtra(key: String): T? {
    // The check is strictly greater than TIRAMISU, so API 33 and below take the deprecated untyped
    // getter. Its result is then cast to T?.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        this.getSerializableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        this.getSerializableExtra(key)
    } as T?
}

inline fun <reified T : Serializable> Bundle.getSerializable(key: String): T? {
    // Uses the same version split as the Intent variant above.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
        this.getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        this.getSerializable(key) as T?
    }
}

inline fun <reified T : Serializable> Parcel.readSerializable(): T? {
    return ParcelCompat.readSerializable(
        this,
        T::class.java.classLoader,
        T::class.java
    )
}

/**
 * In portrait the width decides, and in landscape or an undefined orientation the height decides.
 * For example, a landscape phone that is 380 dp tall is COMPACT because that is under 480 dp.
 */
fun Activity.isCompactSizeClass(): Boolean {
    return when (this.resources.configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> {
            getWindowWidthSizeClass() == WindowWidthSizeClass.COMPACT
        }
        else -> {
            getWindowHeightSizeClass() == WindowHeightSizeClass.COMPACT
        }
    }
}
