package de.zennolin.messenger.media_handling.metadata

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Build

import androidx.annotation.Keep

import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetByte
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.BitmapUtils
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.LocalFileProvider
import de.zennolin.messenger.file_handling.file_provider.RawResourceFileProvider
import de.zennolin.messenger.file_handling.file_provider.UriFileProvider

import java.io.IOException

/**
 * Why build a custom [MediaMetadataRetriever]?
 *
 * The [MediaMetadataRetriever] needs to be closed with [MediaMetadataRetriever.release] after use.
 * This custom Implementation adds the ability to wrap the [MediaMetadataRetriever] in a [use] block.
 * Additionally we implemented methods for resizing *Thumbnails* and extracting the duration
 */
@Keep
class CloseableMediaMetadataRetriever : MediaMetadataRetriever(), AutoCloseable {

    /**
     * Releasing here lets callers hold the retriever in a use block so native resources are freed
     * even when extraction throws.
     */
    override fun close() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            release()
        } else {
            release()
        }
    }

    /**
     * Returns a scaled bitmap for a given image size in the MediaRetriever.
     * Could be null if the MetadataRetriever has no image attached
     *
     * @param maxSize Width or height of the bitmap
     * @return the scaled bitmap or null
     */
    @JvmOverloads
    fun getAudioThumbnail(maxSize: Int = unsetInt()): Bitmap? {
        // Returns null when the media has no embedded picture or the bytes cannot be decoded as a
        // bitmap.
        val byteArray = embeddedPicture ?: return null
        val rawThumbnail = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size) ?: return null
        return rawThumbnail.resizeAndRecycleIfNeeded(maxSize)
    }

    /**
     * Checks if the MetadataRetriever has an Image or any frames as Thumbnail for the video.
     * Retrieves an image from the retriever for a given time.
     *
     * @param maxSize target size for the Bitmap to resize
     * @return the scaled bitmap or null
     */
    @JvmOverloads
    fun getVideoThumbnail(maxSize: Int = unsetInt(), targetTime: Long = unsetLong()): Bitmap? {
        // Metadata of the retriever pointing to getFrameAtTime may not contain embedded Picture (Thumbnail)
        var thumbnail = embeddedPicture?.let { embeddedPicture ->
            BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.size)
        }
        // Falls back to a decoded video frame only when no embedded picture could be decoded.
        if (thumbnail == null) {
            // Without a target time, the duration metadata is used. If it is missing, 0 is used,
            // which selects the first sync frame.
            val time = if (targetTime.isUnsetLong()) {
                extractMetadata(METADATA_KEY_DURATION)?.toLong() ?: 0L
            } else targetTime

            // The time is taken as milliseconds, converted to microseconds and halved. For
            // example, 10000 ms becomes 5,000,000 µs, about the middle of the clip.
            // OPTION_CLOSEST_SYNC picks the nearest key frame, which is cheaper than an exact
            // frame.
            thumbnail = getFrameAtTime(time * 1000 / 2, OPTION_CLOSEST_SYNC)
        }
        // The frame call can also return null, so the result may still be null.
        return thumbnail?.resizeAndRecycleIfNeeded(maxSize)
    }

    /**
     * Resizes a [Bitmap] larger than [maxSize] and recycles the original if a new one was created
     * @return a resized Bitmap
     */
    private fun Bitmap.resizeAndRecycleIfNeeded(maxSize: Int): Bitmap {
        // Resizing happens only when a limit is given and either side exceeds it. A 4000x3000
        // bitmap with maxSize 1000 is resized, while a 800x600 one is returned as is.
        return if (maxSize != unsetInt() && (maxSize < width || maxSize < height)) {
            BitmapUtils.scaleBitmapKeepAspect(this, maxSize).also {
                // The original is recycled only when a new bitmap was returned, so a bitmap handed
                // back unchanged stays usable.
                if (this != it) {
                    recycle()
                }
            }
        } else this
    }

    /**
     * Returns null when the duration key is missing or not a number, instead of throwing like
     * toLong().
     */
    fun getDuration(): Long? {
        return extractMetadata(METADATA_KEY_DURATION)?.toLongOrNull()
    }

    /**
     * Sets the data source depending on the type of the [FileProvider].
     * Raw resources are opened via file descriptor, other unknown providers are read
     * through a [FileProviderMediaDataSource].
     */
    fun setDataSource(fileProvider: FileProvider<*>, context: Context, forceLoad: Byte = unsetByte()) {
        // Each provider type uses the cheapest source the platform can open directly. Only the
        // remaining types go through a stream-backed data source.
        when (fileProvider) {
            is UriFileProvider -> setDataSource(context, fileProvider.getRawFile())
            is LocalFileProvider -> {
                // From Android R on, the path is passed as a file URI string; earlier versions
                // take the plain path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    setDataSource(fileProvider.getRawFile().toURI().toString())
                } else {
                    setDataSource(fileProvider.getRawFile().path)
                }
            }
            is RawResourceFileProvider -> {
                // A failure to open the resource is only logged, leaving the retriever without a
                // data source, so later extraction calls fail or return null.
                try {
                    // The descriptor is closed right after setDataSource returns.
                    context.resources.openRawResourceFd(fileProvider.getRawFile()).use {
                        setDataSource(it.fileDescriptor)
                    }
                } catch (e: IOException) {
                    logErrorWithException("failed to get metadata Retriever File descriptor", e)
                }
            }
            else -> try {
                // Any exception, including one from reading the size while the source is built, is
                // logged rather than thrown to the caller.
                setDataSource(FileProviderMediaDataSource(fileProvider, context, forceLoad))
            } catch (e: Exception) {
                logErrorWithException("exception while setting the file provider ", e)
            }
        }
    }
}
