package de.weldetia.zennolin.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Static helper methods to extract a bitmap from an [FileProvider]
 */
object ImageFileProviderUtils {

    /**
     * Tries to retrieve the image dimensions via [BitmapFactory] without decoding the bitmap.
     * Falls back to glide to get a [Bitmap] so that the dimensions can be used later
     * TODO: create alternative version without glide
     */
    @JvmStatic
    suspend fun getImageDimensions(context: Context, fileProvider: FileProvider<*>, useBitMapFallback: Boolean = true): Pair<Int, Int>? {
        val opts: BitmapFactory.Options = BitmapFactory.Options().apply {
            // With inJustDecodeBounds set, decodeStream returns null and only fills
            // outWidth/outHeight, so no pixel memory is allocated.
            inJustDecodeBounds = true
        }

        // A null stream skips both the bounds check and the Glide fallback and returns null.
        fileProvider.getInputStreamSuspend(context, 1)?.use { stream ->
            BitmapFactory.decodeStream(stream, null, opts)
            val width = opts.outWidth
            val height = opts.outHeight
            // When bounds can't be read, BitmapFactory leaves outWidth and outHeight at -1, so a
            // negative value marks failure rather than a zero-sized image.
            if (width >= 0 && height >= 0) {
                logDebug("Image dimensions: width $width, height $height")
                return width to height
            } else {
                if (!useBitMapFallback) {
                    return null
                }
                logDebug("Couldn't retrieve dimensions via BitmapFactory, using glide bitmap")
                val bitmap = getBitmapFromFileProvider(context, fileProvider) ?: run {
                    logDebug("Dimensions couldn't be determined")
                    return null
                }
                bitmap.recycle()
                // The width and height getters are still usable after recycle(), which frees only
                // the pixel memory, so reading them here is valid.
                return bitmap.width to bitmap.height
            }
        }
        return null
    }

    /**
     * Gets an approximately downsized bitmap from [fileProvider] if possible.
     * It will decode the actual bitmap as fallback and downscale it with [BitmapUtils.scaleBitmapKeepAspect].
     * Moreover it will also check EXIF data to rotate the bitmap if necessary.
     */
    suspend fun getApproxDownsizedResult(
        context: Context,
        fileProvider: FileProvider<*>,
        biggerTargetDimension: Int,
        isPNG: Boolean
    ): BitmapUtils.BitmapResult? {
        var bitmap: Bitmap? = null
        // Passing false disables the Glide fallback, so a null here means the bounds could not be
        // read and the bitmap is decoded in full below.
        val maxDimen: Int = getImageDimensions(context, fileProvider, false)?.let { (width, height) ->
            maxOf(width, height)
        } ?: run {
            // Cannot determine dimensions, decode the actual bitmap
            val stream = fileProvider.getInputStreamSuspend(context, 1) ?: return null
            // The fully decoded bitmap is kept in the var so the bitmap != null branch can resize
            // it instead of decoding the stream again.
            val b = stream.use { BitmapFactory.decodeStream(it) } ?: return null
            bitmap = b
            maxOf(b.width, b.height)
        }

        val resultBitmap = when {
            // This check comes first, so a small image that took the full-decode path is decoded a
            // second time and the earlier bitmap is neither reused nor recycled.
            maxDimen <= biggerTargetDimension -> {
                // Don't scale, use the original bitmap
                val stream = fileProvider.getInputStreamSuspend(context, 1) ?: return null
                stream.use { BitmapFactory.decodeStream(it) }
            }
            bitmap != null -> {
                // This is the case when there was no way to retrieve the image dimensions with BitmapFactory, using fallback
                // The bitmap was fully decoded, downsize it while maintaining the aspect ratio
                val scaledBitmap = BitmapUtils.scaleBitmapKeepAspect(bitmap!!, biggerTargetDimension)
                bitmap?.recycle()
                scaledBitmap
            }
            else -> {
                val stream = fileProvider.getInputStreamSuspend(context, 1) ?: return null
                val options = BitmapFactory.Options()
                // Downsize the image while decoding to save memory
                val sampleSize = BitmapUtils.calculateCeilSampleSize(maxDimen, biggerTargetDimension)
                options.inSampleSize = sampleSize
                stream.use { BitmapFactory.decodeStream(it, null, options) }
            }
        } ?: return null

        val rotation = BitmapUtils.getExifRotationFromFile(fileProvider, context)
        // Rotation happens after scaling, so the target size applies to the stored orientation,
        // and the EXIF data is read from the provider rather than from the decoded bitmap.
        val rotatedBitmap = BitmapUtils.rotateBitmap(resultBitmap, rotation) ?: return null
        logDebug("Approx downsized dimensions: width ${rotatedBitmap.width}, height ${rotatedBitmap.height}")
        return BitmapUtils.compressBitmap(rotatedBitmap, 90, isPNG)
    }

    /**
     * Gets an exact downsized bitmap from [fileProvider] if possible.
     * Returns null if the image dimensions can't be determined.
     * Moreover it will also check EXIF data to rotate the bitmap if necessary.
     */
    suspend fun getExactDownsizedResult(
        context: Context,
        fileProvider: FileProvider<*>,
        biggerTargetDimension: Int,
        isPNG: Boolean
    ): BitmapUtils.BitmapResult? {
        val (width, height) = getImageDimensions(context, fileProvider, false) ?: return null
        val maxDimen = maxOf(width, height)
        val resultBitmap = if (maxDimen <= biggerTargetDimension) {
            // Don't scale, use the original bitmap
            val stream = fileProvider.getInputStreamSuspend(context, 1) ?: return null
            stream.use { BitmapFactory.decodeStream(it) }
        } else {
            // A normal scaled bitmap while maintaining aspect ratio
            val sampleSize = BitmapUtils.calculateFloorSampleSize(maxDimen, biggerTargetDimension)
            val stream = fileProvider.getInputStreamSuspend(context, 1) ?: return null
            val options = BitmapFactory.Options()
            options.inSampleSize = sampleSize
            val bitmap = stream.use { BitmapFactory.decodeStream(it, null, options) } ?: return null
            val scaled = BitmapUtils.scaleBitmapKeepAspect(bitmap, biggerTargetDimension)
            // The sampled bitmap is recycled only after scaleBitmapKeepAspect has produced its copy.
            bitmap.recycle()
            scaled
        }

        val rotation = BitmapUtils.getExifRotationFromFile(fileProvider, context)
        val rotatedBitmap = BitmapUtils.rotateBitmap(resultBitmap, rotation) ?: return null
        logDebug("Exact downsized dimensions: width ${rotatedBitmap.width}, height ${rotatedBitmap.height}")
        val result = BitmapUtils.compressBitmap(rotatedBitmap, 90, isPNG)
        // The bitmap is recycled after compression because the BitmapResult holds the compressed
        // output.
        rotatedBitmap.recycle()
        return result
    }

    /**
     * Tries to convert a [fileProvider] to a bitmap using glide
     */
    suspend fun getBitmapFromFileProvider(context: Context, fileProvider: FileProvider<*>): Bitmap? = suspendCancellableCoroutine { cont ->
        Glide.with(context).asBitmap().load(fileProvider)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The second argument is the onCancellation handler; null means nothing is
                    // cleaned up when the coroutine is cancelled.
                    cont.resume(resource, null)
                }

                // Nothing needs releasing here because the resource has already been handed to the
                // continuation.
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // A failed load resumes with null instead of throwing, so callers handle
                    // failure as a missing bitmap.
                    cont.resume(null, null)
                }
            })
    }
}
