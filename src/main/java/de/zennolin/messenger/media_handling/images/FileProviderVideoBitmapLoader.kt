/*
 * A Glide model loader that turns a video FileProvider into a Bitmap frame and covers exactly the
 * providers that FileProviderLoader declines. Each fetcher owns one
 * CloseableMediaMetadataRetriever, created with the fetcher. loadData sets the provider on the
 * retriever with the same force-download option as the image loader, picks the frame from
 * VideoDecoder.TARGET_FRAME, extracts a thumbnail and delivers it to Glide. cleanup then closes
 * the retriever. As in the image loader, cancellation is a flag checked before and after the work
 * that can take a while.
 */
package de.zennolin.messenger.media_handling.images

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.signature.ObjectKey
import de.weldetia.zennolin.other.extensions.unsetByte
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.FileTypeUtils
import de.zennolin.messenger.file_handling.file_provider.CloudFileProvider
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.FileSourceProvider
import de.zennolin.messenger.media_handling.metadata.CloseableMediaMetadataRetriever

class FileProviderVideoBitmapLoader(val context: Context) : ModelLoader<FileProvider<*>, Bitmap> {

    override fun buildLoadData(
        fileProvider: FileProvider<*>,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> {
        // The "V" prefix keeps bitmap keys apart from the InputStream keys that FileProviderLoader
        // builds for the same identifier.
        return ModelLoader.LoadData(
            ObjectKey("V${fileProvider.getIdentifier()}"), FileProviderDataFetcher(fileProvider, options, context)
        )
    }

    override fun handles(fileProvider: FileProvider<*>): Boolean {
        return FileTypeUtils.getProviderFileType(context, fileProvider) == FileTypeUtils.FileTypes.VIDEO
    }

    class Factory(val context: Context) : ModelLoaderFactory<FileProvider<*>, Bitmap> {

        override fun teardown() {
        }

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<FileProvider<*>, Bitmap> {
            // The factory holds no resources, so teardown does nothing and build only hands over
            // the context.
            return FileProviderVideoBitmapLoader(context)
        }
    }

    class FileProviderDataFetcher(
        private val fileProvider: FileProvider<*>,
        private val options: Options, private val context : Context
    ) : DataFetcher<Bitmap> {

        var cancelled = false

        /**
         * Created along with the fetcher and released only in cleanup, so a fetcher serves one
         * load.
         */
        var retriever = CloseableMediaMetadataRetriever()

        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in Bitmap>
        ) {
            if(cancelled) {
                callback.onDataReady(null)
                return
            }
            // The data source is set here, with the same force-download option as the image loader.
            val savedChoice = options[FileProviderLoader.forceDownloadOption] ?: unsetByte()
            retriever.setDataSource(fileProvider, context, savedChoice)
            // Uses unsetLong() when the request names no target frame.
            val frame = options[VideoDecoder.TARGET_FRAME] ?: unsetLong()
            val frameOption = options[VideoDecoder.FRAME_OPTION]
            val stream = retriever.getVideoThumbnail(500, frame)
            // If a cancel arrived during extraction, the bitmap is recycled and null is delivered
            // instead.
            if(cancelled) {
                stream?.recycle()
                callback.onDataReady(null)
            } else {
                callback.onDataReady(stream)
            }
        }

        override fun cleanup() {
            // Glide calls this after loadData; it releases the retriever.
            retriever.close()
        }

        override fun cancel() {
            cancelled = true
        }

        override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

        override fun getDataSource(): DataSource {
            // Uses the same REMOTE or LOCAL split as FileProviderLoader, so image and video
            // results from one provider are reported alike.
            return if(fileProvider is CloudFileProvider || fileProvider is FileSourceProvider) {
                DataSource.REMOTE
            } else {
                DataSource.LOCAL
            }
        }
    }
}
