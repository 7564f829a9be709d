/*
 * Configures Glide image requests in two parallel ways. Glide's annotation processor turns the
 * annotated object's static functions into chainable options on the generated request API, and the
 * top-level extension functions do the same work directly on a RequestBuilder. Both cover
 * placeholder, error and fallback images (always, or only in empty slots), a preview decoded from
 * a Base64 string, disk cache strategies, the APNG, GIF and WebP animation decoders, custom
 * downsampling, and a byte stored under FileProviderLoader.forceDownloadOption. Some extensions
 * discard the setters' return values and hand back the receiver, so they depend on the builder
 * being changed in place.
 */
package de.zennolin.messenger.media_handling.images

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Base64
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.toDrawable
import com.bumptech.glide.annotation.GlideOption
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.github.penfeizhou.animation.glide.AnimationDecoderOption
import de.weldetia.zennolin.customs.glide.CustomGlideDownsampleStrategy
import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.other.extensions.unsetByte
import de.weldetia.zennolin.utils.FileTypeUtils
import de.jalvirio.zennolin.stashlog.logError
import android.annotation.SuppressLint
import com.bumptech.glide.RequestBuilder
import de.jalvirio.zennolin.stashlog.logErrorWithException
import java.nio.charset.StandardCharsets

@com.bumptech.glide.annotation.GlideExtension
object GlideExtension {
    /**
     * Puts one resource in all three slots: the placeholder while loading, the error image when
     * the load fails, and the fallback when the model is null. Any earlier values are overwritten.
     */
    @GlideOption
    @JvmStatic
    fun withDrawableRes(options: BaseRequestOptions<*>, @DrawableRes drawableRes: Int) =
        options
            .placeholder(drawableRes)
            .error(drawableRes)
            .fallback(drawableRes)

    /**
     * Wraps the bitmap in a BitmapDrawable bound to resources and delegates to withDrawable, so
     * all three slots are replaced.
     */
    @GlideOption
    @JvmStatic
    fun withBitmap(options: BaseRequestOptions<*>, bitmap: Bitmap, resources: Resources) =
        withDrawable(options, bitmap.toDrawable(resources))

    @GlideOption
    @JvmStatic
    fun withDrawable(options: BaseRequestOptions<*>, drawable: Drawable) =
        options
            .placeholder(drawable)
            .error(drawable)
            .fallback(drawable)

    @GlideOption
    @JvmStatic
    fun withBase64Preview(options: BaseRequestOptions<*>, base64Image: String?, resources: Resources): BaseRequestOptions<*> {
        // Null, empty or whitespace-only input returns the options unchanged, so earlier
        // placeholders survive.
        if (base64Image.isNullOrBlank()) return options

        val bitmap = try {
            // Skips everything up to and including the first comma, such as a data URI header.
            // Without a comma, indexOf gives -1, so dataStart becomes 0 and the whole string is
            // decoded.
            val dataStart = base64Image.indexOf(",") + 1
            // Base64.decode throws IllegalArgumentException on malformed input, and the catch
            // turns that into a null bitmap.
            val imageBytes = Base64.decode(base64Image.toByteArray(), dataStart, base64Image.length - dataStart, Base64.DEFAULT)
            // Returns null instead of throwing when the bytes are not a decodable image, so that
            // case also reaches the else branch below.
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        } catch (e: Exception) {
            logError("failed to parse non empty preview: ", e)
            null
        }

        return if (bitmap != null) {
            withDrawable(options, bitmap.toDrawable(resources)
            )
        } else {
            options
        }
    }

    @GlideOption
    @JvmStatic
    fun withDefaultDrawableRes(_options: BaseRequestOptions<*>, @DrawableRes drawableRes: Int): BaseRequestOptions<*> {
        var newOptions = _options
        // Each setter's result is kept in newOptions because Glide can return a cloned options
        // object, and the later checks and the returned value must use that object.
        newOptions = if (newOptions.placeholderDrawable == null && newOptions.placeholderId == 0) {
            newOptions.placeholder(drawableRes)
        } else {
            newOptions
        }
        newOptions = if (newOptions.fallbackDrawable == null && newOptions.fallbackId == 0) {
            newOptions.fallback(drawableRes)
        } else {
            newOptions
        }
        newOptions = if (newOptions.errorPlaceholder == null && newOptions.errorId == 0) {
            newOptions.error(drawableRes)
        } else {
            newOptions
        }
        return newOptions
    }

    @GlideOption
    @JvmStatic
    fun withDefaultDrawable(_options: BaseRequestOptions<*>, drawable: Drawable): BaseRequestOptions<*> {
        var newOptions = _options
        newOptions = if (newOptions.placeholderDrawable == null && newOptions.placeholderId == 0) {
            newOptions.placeholder(drawable)
        } else {
            newOptions
        }
        newOptions = if (newOptions.fallbackDrawable == null && newOptions.fallbackId == 0) {
            newOptions.fallback(drawable)
        } else {
            newOptions
        }
        newOptions = if (newOptions.errorPlaceholder == null && newOptions.errorId == 0) {
            newOptions.error(drawable)
        } else {
            newOptions
        }
        return newOptions
    }


    //region disk cache

    @GlideOption
    @JvmStatic
    fun withDiskCacheAll(options: BaseRequestOptions<*>): BaseRequestOptions<*> = options.diskCacheStrategy(
        DiskCacheStrategy.ALL
    )

    /**
     * AUTOMATIC lets Glide choose per load, based on where the data comes from and how it is
     * encoded.
     */
    @GlideOption
    @JvmStatic
    fun withDiskCacheAutomatic(options: BaseRequestOptions<*>): BaseRequestOptions<*> = options.diskCacheStrategy(
        DiskCacheStrategy.AUTOMATIC
    )

    /**
     * The default policy is whatever withDiskCacheAutomatic sets, so changing that function
     * changes every caller of this one.
     */
    @GlideOption
    @JvmStatic
    fun withDefaultDiskCache(options: BaseRequestOptions<*>): BaseRequestOptions<*> = withDiskCacheAutomatic(
        options
    )

    /**
     * RESOURCE stores only the decoded and transformed result. DATA, next, stores only the
     * unmodified source data. ALL stores both, and NONE stores neither.
     */
    @GlideOption
    @JvmStatic
    fun withDiskCacheResource(options: BaseRequestOptions<*>): BaseRequestOptions<*> = options.diskCacheStrategy(
        DiskCacheStrategy.RESOURCE
    )

    @GlideOption
    @JvmStatic
    fun withDiskCacheData(options: BaseRequestOptions<*>): BaseRequestOptions<*> = options.diskCacheStrategy(
        DiskCacheStrategy.DATA
    )

    /**
     * Resets the force-download option to the value from unsetByte(). withDefaultFileOption
     * applies the same value on a builder.
     */
    @GlideOption
    @JvmStatic
    fun withoutForceDownload(options: BaseRequestOptions<*>): BaseRequestOptions<*> = options.set(
        FileProviderLoader.forceDownloadOption,
        unsetByte()
    )

    @GlideOption
    @JvmStatic
    fun withDiskCacheNone(options: BaseRequestOptions<*>): BaseRequestOptions<*> = options.diskCacheStrategy(
        DiskCacheStrategy.NONE
    )
    //endregion

    /**
     * sets the three animation decoder disable options to false
     *
     * @param options the base
     * @return new options object
     */
    @JvmStatic
    @GlideOption(override = GlideOption.OVERRIDE_EXTEND)
    fun withAnimationDecoders(options: BaseRequestOptions<*>) = options
        .set(AnimationDecoderOption.DISABLE_ANIMATION_APNG_DECODER, false)
        .set(AnimationDecoderOption.DISABLE_ANIMATION_GIF_DECODER, false)
        .set(AnimationDecoderOption.DISABLE_ANIMATION_WEBP_DECODER, false)

    /**
     * Stores the given byte unchanged. withForceDownloadFlag, below, converts a Boolean through
     * toByteValue instead.
     */
    @JvmStatic
    @GlideOption
    fun withForceDownload(options: BaseRequestOptions<*>, forceDownload: Byte) = options.set(
        FileProviderLoader.forceDownloadOption,
        forceDownload
    )

    @JvmStatic
    @GlideOption
    fun withForceDownloadFlag(options: BaseRequestOptions<*>, forceDownload: Boolean) =
        options.set(FileProviderLoader.forceDownloadOption, forceDownload.toByteValue())

    /**
     * Setup glide downsampling
     * @param options the base
     * @return new options object
     */
    @JvmStatic
    @GlideOption
    fun withCustomDownsample(options: BaseRequestOptions<*>) = options.downsample(
        CustomGlideDownsampleStrategy.DEFAULT
    )

    /**
     * isDownloadAllowedNow is evaluated once, when this option is built, not when the load later
     * runs. Its Boolean is stored as a byte.
     */
    @JvmStatic
    @GlideOption
    fun withFileTypeForceDownload(
        options: BaseRequestOptions<*>,
        fileType: FileTypeUtils.FileTypes,
        context: Context
    ) =
        options.set(
            FileProviderLoader.forceDownloadOption,
            FileTypeUtils.isDownloadAllowedNow(fileType, context).toByteValue()
        )
}

/**
 * Sets [drawableRes] as placeholder, error and fallback drawable.
 */
@SuppressLint("CheckResult")
fun <T> RequestBuilder<T>.applyDrawableRes(@DrawableRes drawableRes: Int): RequestBuilder<T> =
    apply {
        // The setters' results are dropped and apply returns the receiver, so this works only when
        // the builder changes in place.
        placeholder(drawableRes)
        error(drawableRes)
        fallback(drawableRes)
    }

/**
 * Sets [bitmap] as placeholder, error and fallback drawable.
 */
@SuppressLint("CheckResult")
fun <T> RequestBuilder<T>.applyBitmap(bitmap: Bitmap, resources: Resources): RequestBuilder<T> =
    applyDrawable(bitmap.toDrawable(resources))

/**
 * Sets [drawable] as placeholder, error and fallback drawable.
 */
@SuppressLint("CheckResult")
fun <T> RequestBuilder<T>.applyDrawable(drawable: Drawable): RequestBuilder<T> =
    apply {
        placeholder(drawable)
        error(drawable)
        fallback(drawable)
    }

/**
 * Applies the decoded preview as drawable. Leaves the builder unchanged if the preview is null, blank
 * or cannot be parsed.
 */
@SuppressLint("CheckResult")
fun <T> RequestBuilder<T>.applyBase64Preview(base64Image: String?, resources: Resources): RequestBuilder<T> {
    // NULL preview is allowed!
    val previewBitmap: Bitmap? = if (base64Image != null && base64Image.isNotBlank()) {
        try {
            // the encoded data starts after the first comma, if there is one
            val dataStart = base64Image.indexOf(",") + 1
            // Decoding starts at the offset found above; with no comma indexOf gives -1, so the
            // offset is 0 and the whole string is decoded.
            val imageBytes = Base64.decode(
                base64Image.toByteArray(StandardCharsets.UTF_8),
                dataStart,
                base64Image.length - dataStart,
                Base64.DEFAULT
            )
            // A null here is treated like a parse failure, and the builder is left as it is.
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        } catch (e: Exception) {
            logErrorWithException("failed to parse non empty preview: ", e)
            null
        }
    } else null

    // for null or failed parsing case nothing is applied
    return previewBitmap?.let {
        // This return exits applyBase64Preview itself, so `?: this` is reached only when
        // previewBitmap is null.
        return applyDrawable(previewBitmap.toDrawable(resources))
    } ?: this
}

/**
 * Applies [drawableRes] as placeholder, fallback and error drawable wherever none is set yet.
 */
@SuppressLint("CheckResult")
fun <T> RequestBuilder<T>.applyDrawableResIfUnset(@DrawableRes drawableRes: Int): RequestBuilder<T> {
    // A slot counts as set when it has a Drawable or a non-zero resource id. The setters' results
    // are ignored and the receiver is returned.
    if (placeholderDrawable == null && placeholderId == 0) placeholder(drawableRes)
    if (fallbackDrawable == null && fallbackId == 0) fallback(drawableRes)
    if (errorPlaceholder == null && errorId == 0) error(drawableRes)
    return this
}

/**
 * Wraps the bitmap as a BitmapDrawable using resources, then fills only the empty slots, as
 * applyDrawableIfUnset does.
 */
fun <T> RequestBuilder<T>.applyBitmapIfUnset(bitmap: Bitmap, resources: Resources): RequestBuilder<T> {
    return applyDrawableIfUnset(bitmap.toDrawable(resources))
}
/**
 * Applies [drawable] as placeholder, fallback and error drawable wherever none is set yet.
 */
@SuppressLint("CheckResult")
fun <T> RequestBuilder<T>.applyDrawableIfUnset(drawable: Drawable): RequestBuilder<T> {
    if (placeholderDrawable == null && placeholderId == 0) placeholder(drawable)
    if (fallbackDrawable == null && fallbackId == 0) fallback(drawable)
    if (errorPlaceholder == null && errorId == 0) error(drawable)
    return this
}

/**
 * Unlike the apply-style helpers, these disk cache helpers return whatever diskCacheStrategy hands
 * back.
 */
fun <T> RequestBuilder<T>.withAllDiskCache(): RequestBuilder<T> =
    diskCacheStrategy(DiskCacheStrategy.ALL)

fun <T> RequestBuilder<T>.withDiskCacheNone(): RequestBuilder<T> =
    diskCacheStrategy(DiskCacheStrategy.NONE)

fun <T> RequestBuilder<T>.withDataDiskCache(): RequestBuilder<T> =
    diskCacheStrategy(DiskCacheStrategy.DATA)

fun <T> RequestBuilder<T>.withResourceDiskCache(): RequestBuilder<T> =
    diskCacheStrategy(DiskCacheStrategy.RESOURCE)

/**
 * Resets force-download to unsetByte(), matching withoutForceDownload on the options object.
 */
fun <T> RequestBuilder<T>.withDefaultFileOption(): RequestBuilder<T> =
    set(FileProviderLoader.forceDownloadOption, unsetByte())

fun <T> RequestBuilder<T>.withAutomaticDiskCache(): RequestBuilder<T> =
    diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

/**
 * Setting the three disable flags to false keeps the APNG, GIF and WebP animation decoders active.
 * The results of set are ignored and the receiver is returned.
 */
@SuppressLint("CheckResult")
fun <T> RequestBuilder<T>.enableAnimationDecoding(): RequestBuilder<T> {
    set(AnimationDecoderOption.DISABLE_ANIMATION_APNG_DECODER, false)
    set(AnimationDecoderOption.DISABLE_ANIMATION_GIF_DECODER, false)
    set(AnimationDecoderOption.DISABLE_ANIMATION_WEBP_DECODER, false)
    return this
}

fun <T> RequestBuilder<T>.setForceDownloadByte(forceDownload: Byte): RequestBuilder<T> {
    return set(FileProviderLoader.forceDownloadOption, forceDownload)
}

/**
 * Converts the Boolean with toByteValue before storing it, just as withForceDownloadFlag does.
 */
fun <T> RequestBuilder<T>.setForceDownloadBoolean(forceDownload: Boolean): RequestBuilder<T> {
    return set(FileProviderLoader.forceDownloadOption, forceDownload.toByteValue())
}

fun <T> RequestBuilder<T>.withCustomDownsample(): RequestBuilder<T> {
    return downsample(CustomGlideDownsampleStrategy.DEFAULT)
}

/**
 * As in withFileTypeForceDownload, the download permission is read at build time, not at load
 * time.
 */
fun <T> RequestBuilder<T>.setFileTypeOption(fileType: FileTypeUtils.FileTypes, context: Context): RequestBuilder<T> {
    return set(
        FileProviderLoader.forceDownloadOption,
        FileTypeUtils.isDownloadAllowedNow(fileType, context).toByteValue()
    )
}

/**
 * Calls the withDiskCacheNone extension above, discards its result and returns the receiver, so it
 * works only when the builder changes in place.
 */
fun <T> RequestBuilder<T>.disableDiskCache(): RequestBuilder<T> {
    withDiskCacheNone()
    return this
}
