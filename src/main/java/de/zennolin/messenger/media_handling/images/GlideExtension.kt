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

@com.bumptech.glide.annotation.GlideExtension
object GlideExtension {
    /**
     * The same resource is used for the loading, failure and null-model states.
     */
    @GlideOption
    @JvmStatic
    fun withDrawableRes(options: BaseRequestOptions<*>, @DrawableRes drawableRes: Int) =
        options
            .placeholder(drawableRes)
            .error(drawableRes)
            .fallback(drawableRes)

    @GlideOption
    @JvmStatic
    fun withBitmap(options: BaseRequestOptions<*>, bitmap: Bitmap, resources: Resources) =
        withDrawable(options, bitmap.toDrawable(resources))

    /**
     * The same drawable is used for the loading, failure and null-model states.
     */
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
        // A null or blank preview leaves the options unchanged and logs nothing. Only non-blank
        // input that fails to decode is logged.
        if (base64Image.isNullOrBlank()) return options

        val bitmap = try {
            // With no comma, indexOf gives -1, so decoding starts at 0 and the whole string is
            // read. With a data-URI prefix such as "data:image/png;base64,", only the text after
            // the first comma is decoded.
            val dataStart = base64Image.indexOf(",") + 1
            val imageBytes = Base64.decode(base64Image.toByteArray(), dataStart, base64Image.length - dataStart, Base64.DEFAULT)
            // Returns null for bytes that are not a decodable image. That case falls through to
            // the unchanged options, just like a thrown decode error.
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
        // A slot counts as unset only when it has neither a drawable nor a resource id. Each of
        // the three slots is checked on its own, so one already set by the caller is kept while
        // the others get the default.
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
        // Same rule as withDefaultDrawableRes: only slots with neither a drawable nor a resource
        // id receive the default drawable.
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

    @GlideOption
    @JvmStatic
    fun withDiskCacheAutomatic(options: BaseRequestOptions<*>): BaseRequestOptions<*> = options.diskCacheStrategy(
        DiskCacheStrategy.AUTOMATIC
    )

    /**
     * The default disk cache is AUTOMATIC. Callers using this option change together if the
     * default moves.
     */
    @GlideOption
    @JvmStatic
    fun withDefaultDiskCache(options: BaseRequestOptions<*>): BaseRequestOptions<*> = withDiskCacheAutomatic(
        options
    )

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
     * Stores the raw byte under FORCE_DOWNLOAD. The Boolean variants below convert with toByte,
     * and withoutForceDownload stores unsetByte.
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
     * The flag is evaluated once, when the options are built, from whether this file type may be
     * downloaded now in the given context.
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
