/*
 * A Glide model loader that turns a FileProvider into an InputStream for every file type except
 * video, which FileProviderVideoBitmapLoader covers. buildLoadData keys the result by the
 * provider's identifier and creates a fetcher. The fetcher reads forceDownloadOption from the
 * request options, opens the provider's stream, hands it to Glide and keeps it so that cleanup can
 * close it. Cancellation is a flag that is checked both before and after the stream is opened.
 */
package de.zennolin.messenger.media_handling.images

import android.content.Context
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import de.weldetia.zennolin.other.extensions.unsetByte
import de.weldetia.zennolin.utils.FileTypeUtils
import de.zennolin.messenger.file_handling.file_provider.CloudFileProvider
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.FileSourceProvider
import de.zennolin.messenger.file_handling.file_provider.getInputStream
import java.io.InputStream

class FileProviderLoader(val context: Context) : ModelLoader<FileProvider<*>, InputStream> {

    companion object {
        // Carries the force-download choice through the whole load.
        val forceDownloadOption = Option.memory<Byte>(
            "de.zennolin.messenger.media_handling.images.force_download", unsetByte()
        )
    }

    override fun buildLoadData(
        fileProvider: FileProvider<*>,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // Providers with the same identifier share a cache key and therefore share cached results.
        return ModelLoader.LoadData(
            ObjectKey(fileProvider.getIdentifier()), FileProviderDataFetcher(fileProvider, options, context)
        )
    }

    override fun handles(fileProvider: FileProvider<*>): Boolean {
        return FileTypeUtils.getProviderFileType(context, fileProvider) != FileTypeUtils.FileTypes.VIDEO
    }

    class Factory(val context: Context) : ModelLoaderFactory<FileProvider<*>, InputStream> {

        override fun teardown() {
        }

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<FileProvider<*>, InputStream> {
            // The factory holds no resources, so teardown does nothing and each build returns a
            // new loader with the stored context.
            return FileProviderLoader(context)
        }
    }

    class FileProviderDataFetcher(
        private val fileProvider: FileProvider<*>,
        private val options: Options ,
        private val context: Context
    ) : DataFetcher<InputStream> {

        /**
         * Set by cancel() and read by loadData on both sides of the stream opening, which can take
         * a while.
         */
        var cancelled = false

        private var streams = mutableListOf<InputStream>()

        override fun loadData(
            priority: Priority,
            callback: DataFetcher.DataCallback<in InputStream>
        ) {
            if(cancelled) {
                callback.onDataReady(null)
                return
            }
            // Falls back to unsetByte() when the request did not set the option.
            val savedChoice = options[forceDownloadOption] ?: unsetByte()
            val stream = fileProvider.getInputStream(context, savedChoice)
            // A cancel that arrives while the stream is being opened closes the new stream at once
            // and delivers null.
            if(cancelled) {
                stream?.close()
                callback.onDataReady(null)
            } else {
                // A null stream is not recorded, but onDataReady still receives null.
                stream?.let { streams.add(it) }
                callback.onDataReady(stream)
            }
        }

        override fun cleanup() {
            // Swaps in an empty list before closing, so a second cleanup does not close the same
            // streams again.
            val streams = streams
            this.streams = mutableListOf()
            streams.forEach {
                it.close()
            }
        }

        override fun cancel() {
            cancelled = true
        }

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        override fun getDataSource(): DataSource {
            // Cloud and file-source providers are reported as REMOTE and all others as LOCAL;
            // Glide's disk cache strategies take this into account.
            return if(fileProvider is CloudFileProvider || fileProvider is FileSourceProvider) {
                DataSource.REMOTE
            } else {
                DataSource.LOCAL
            }
        }
    }
}
