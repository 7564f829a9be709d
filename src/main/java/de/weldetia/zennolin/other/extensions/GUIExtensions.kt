/*
 * Helpers for Android UI code: theme attribute lookup, bitmap decoding, window and inset
 * measurement, clipboard reading, sorted list adapter setup and image loading into a crop view.
 * Most are stateless extension functions that branch on the SDK level and use the newer API where
 * it exists. The colour, drawable, dimension and resource id lookups all go through one private
 * helper that resolves a theme attribute into a fresh TypedValue. The crop view loader registers a
 * one-shot completion listener before it starts an asynchronous load.
 */
package de.weldetia.zennolin.other.extensions

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.TypedValue
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback

import com.canhub.cropper.CropImageView
import com.r0adkll.slidr.model.SlidrConfig
import com.r0adkll.slidr.model.SlidrPosition

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseAdapter
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.extensions.getContentRootView
import de.weldetia.zennolin.globals.App
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.UriFileProvider
import de.zennolin.messenger.file_handling.file_provider.getFileAsync

import java.io.File

import kotlin.math.max

fun TextView.setTextSizeSp(sp: Float) = this.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)

/**
 * Decoding never throws to the caller: any failure is logged and turns into a null bitmap.
 */
fun ContentResolver.decodeBitmap(uri: Uri): Bitmap? {

    return try {
        // ImageDecoder exists from API 28, so older devices use the deprecated MediaStore call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ImageDecoder.decodeBitmap(ImageDecoder.createSource(this, uri))
        } else {
            @Suppress("DEPRECATION")
            MediaStore.Images.Media.getBitmap(this, uri)
        }
    } catch (e: Exception) {
        logErrorWithException("Exception on decoding bitmap", e)
        null
    }
}

@ColorInt
fun Context.resolveColor(@AttrRes colorAttr: Int) = resolveThemeAttribute(this, colorAttr).data

/**
 * The JvmName is needed because the extension above also compiles to a static
 * resolveColor(Context, int), which would clash on the JVM.
 */
@ColorInt
@JvmName("resolveColorOf")
fun resolveColor(context: Context, @AttrRes colorAttr: Int) = context.resolveColor(colorAttr)

fun Context.resolveDrawable(@AttrRes colorAttr: Int) = ContextCompat.getDrawable(this, this.resolveResourceId(colorAttr))
/**
 * The resolved data is read as a complex dimension, so a 16dp attribute becomes pixels at the
 * current display density.
 */
fun Context.resolveDimensionPixelSize(@AttrRes colorAttr: Int) = TypedValue.complexToDimensionPixelSize(resolveThemeAttribute(this, colorAttr).data, resources.displayMetrics)

@AnyRes
fun Context.resolveResourceId(@AttrRes attrRes: Int) = resolveThemeAttribute(this, attrRes).resourceId

/**
 * References are followed, since resolveRefs is true. The boolean result is ignored, so an
 * attribute missing from the theme leaves the default TypedValue, with data and resourceId both 0.
 */
private fun resolveThemeAttribute(context: Context, @AttrRes attrRes: Int): TypedValue {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(attrRes, typedValue, true)
    return typedValue
}

fun createLeftSlidrConfig(): SlidrConfig {
    // The panel is dismissed by swiping from the left, with full sensitivity and a distance
    // threshold of 0.25.
    return SlidrConfig.Builder().sensitivity(1f).distanceThreshold(0.25f).position(SlidrPosition.LEFT).build()
}

// Usable window size in pixels; on API 30+ the system bars are subtracted
val Context.screenSize: Pair<Int, Int>
    get() {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = wm.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            val bounds = windowMetrics.bounds
            Pair(
                bounds.width() - insets.right - insets.left,
                bounds.height() - insets.top - insets.bottom
            )
        } else {
            // Below API 30 the raw display metrics are returned with no inset subtraction.
            resources.displayMetrics.run { Pair(widthPixels, heightPixels) }
        }
    }

val Context.navigationBarHeight: Int
    get() {
        // The platform dimension is looked up by name, and max keeps the result from going below
        // 0.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return max(0, resources.getDimensionPixelSize(resourceId))
    }

fun Activity.setTopInsetListener(result: (top: Int) -> Unit) {
    // Any earlier insets listener on the content root is replaced. The insets are returned
    // unchanged, so views further down still receive them.
    getContentRootView(this).setOnApplyWindowInsetsListener { _, insets ->
        val top = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets.getInsets(android.view.WindowInsets.Type.systemBars()).top
        } else {
            @Suppress("DEPRECATION")
            insets.systemWindowInsetTop
        }
        result(top)
        insets
    }
}

fun ClipboardManager.getClipItemText(
    context: Context = App.context,
    index: Int = 0
): CharSequence? {
    val clip = primaryClip
    // A one-item clip with index 1 gives null, and so does an empty clipboard.
    return if (clip == null || clip.itemCount <= index)
        null
    else
        clip.getItemAt(index).coerceToText(context)
}

/**
 * BatchedCallback merges consecutive notifications of the same kind into fewer adapter events. By
 * default items are ordered by compareTo, treated as the same item when equal, and as unchanged
 * when hasContentChanged is false.
 */
fun <Identifier: Any, Model: SortedListBaseElement<in Model, Identifier>> SortedListBaseAdapter<Identifier, Model, *>.setupBatchedSortedList(
    modelClass: Class<Model>,
    compare: (Model, Model) -> Int = { model1: Model, model2: Model -> model1.compareTo(model2) },
    areContentsTheSame: (Model, Model) -> Boolean = { oldModel: Model, newModel: Model -> !oldModel.hasContentChanged(newModel) },
    areItemsTheSame: (Model, Model) -> Boolean = { model1: Model, model2: Model -> model1 == model2 }
) {
    this.initSortedList(modelClass, SortedList.BatchedCallback(object: SortedListAdapterCallback<Model>(this) {

        override fun compare(o1: Model, o2: Model): Int {
            return compare(o1, o2)
        }

        override fun areContentsTheSame(oldItem: Model, newItem: Model): Boolean {
            return areContentsTheSame(oldItem, newItem)
        }

        override fun areItemsTheSame(item1: Model, item2: Model): Boolean {
            return areItemsTheSame(item1, item2)
        }
    }))
}

/**
 * Returns null while the fragment has no context, such as when it is detached.
 */
fun Fragment.isFragmentLandscape(): Boolean? {
    context?.let {
        return it.isLandscape()
    }
    return null
}

fun Context.isLandscape(): Boolean {
    return this.resources.configuration.orientation == ORIENTATION_LANDSCAPE
}

fun CropImageView.loadFromProvider(fileProvider: FileProvider<*>, onFileLoaded: () -> Unit = {}) {
    // The listener is set before the load starts and then clears itself, so onFileLoaded runs only
    // for this one load.
    setOnSetImageUriCompleteListener { _, _, _ ->
        onFileLoaded()
        setOnSetImageUriCompleteListener(null)
    }
    // A UriFileProvider's raw file goes straight to the view. Other providers load the file
    // asynchronously, and a null file becomes a null Uri.
    if (fileProvider is UriFileProvider) {
        setImageUriAsync(fileProvider.getRawFile())
    } else {
        val context = context
        fileProvider.getFileAsync(context, object: FileProvider.GetFileAsyncCallbackUI {
            override fun onFileLoaded(file: File?) {
                setImageUriAsync(file?.toUri())
            }
        })
    }
}
