/*
 * Extension functions turn a FileProvider's content into small thumbnails and base64 data URLs.
 * createThumbnail picks a path from the file extension. Images and GIFs are downsized through
 * ImageFileProviderUtils. Video and audio frames come from a metadata retriever and are compressed
 * at quality 75, and other types yield null. The data-URL helpers recycle bitmaps after encoding,
 * so a BitmapResult is unusable once converted.
 */
package de.weldetia.zennolin.utils

import android.content.Context
import android.graphics.Bitmap

import de.weldetia.zennolin_api.extensions.encodeBase64
import de.jalvirio.zennolin.stashlog.logErrorTag
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.media_handling.metadata.CloseableMediaMetadataRetriever

const val TAG = "ThumbnailUtils"
const val DEFAULT_MAX_SIZE = 100

suspend fun FileProvider<*>.createThumbnailDataUrl(context: Context): String? {
    val thumbnail = createThumbnail(context)
    return thumbnail?.toDataUrl()
}

fun BitmapUtils.BitmapResult.compressToDataUrl(): String? {
    // Scales with bound 100 keeping aspect and compresses at quality 90; toDataUrl recycles the
    // thumbnail's bitmap and this result's bitmap is recycled next.
    val thumbnail = BitmapUtils.compressBitmap(
        BitmapUtils.scaleBitmapKeepAspect(this.bitmap, 100),
        90,
        false
    )
    val dataUrl = thumbnail?.toDataUrl()
    this.bitmap.recycle()
    return dataUrl
}

suspend fun FileProvider<*>.createThumbnail(
    context: Context,
    maxSize: Int = DEFAULT_MAX_SIZE,
): BitmapUtils.BitmapResult? {
    return when (FileTypeUtils.getFileTypeByExtension(getFileExtension(context))) {
        FileTypeUtils.FileTypes.GIF, FileTypeUtils.FileTypes.IMAGE -> {
            ImageFileProviderUtils.getExactDownsizedResult(
                context,
                this,
                maxSize,
                isPNG = false
            )
        }
        FileTypeUtils.FileTypes.VIDEO -> {
            createVideoThumbnail(context, maxSize)?.let { BitmapUtils.compressBitmap(it, 75, false) }
        }
        FileTypeUtils.FileTypes.AUDIO -> {
            createAudioThumbnail(context, maxSize)?.let { BitmapUtils.compressBitmap(it, 75, false) }
        }
        else -> {
            null
        }
    }
}

fun FileProvider<*>.createVideoThumbnail(
    context: Context,
    maxSize: Int = DEFAULT_MAX_SIZE
): Bitmap? {
    return try {
        // use closes the retriever even when extraction fails; a RuntimeException is logged and
        // rethrown, so callers still see it.
        CloseableMediaMetadataRetriever().use { retriever ->
            retriever.setDataSource(this, context, 1)
            retriever.getVideoThumbnail(maxSize)
        }
    } catch (ex: RuntimeException) {
        TAG.logErrorTag("Failed to create video thumbnail")
        throw ex
    }
}

fun FileProvider<*>.createAudioThumbnail(
    context: Context,
    maxSize: Int = DEFAULT_MAX_SIZE
): Bitmap? {
    return try {
        // Same flow as the video case, with the retriever's audio thumbnail instead.
        CloseableMediaMetadataRetriever().use { retriever ->
            retriever.setDataSource(this, context, 1)
            retriever.getAudioThumbnail(maxSize)
        }
    } catch (ex: RuntimeException) {
        TAG.logErrorTag("Failed to create audio thumbnail")
        throw ex
    }
}

fun BitmapUtils.BitmapResult.toDataUrl(): String {
    // The MIME subtype is the result's fileType; for example "png" makes the string start with
    // "data:image/png;base64,".
    val dataUrl = "data:image/$fileType;base64,${bytes.encodeBase64(false, false)}"

    this.bitmap.recycle()

    return dataUrl
}
