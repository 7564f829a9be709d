package de.zennolin.messenger.media_handling.images

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule

import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.model.user.location.Location
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.media_handling.locations.MapSnapshotProviderLoader

import java.io.InputStream

import okhttp3.OkHttpClient

@GlideModule
class MyAppGlideModule : AppGlideModule() {

    /**
     * App.totalStorageBytes is read as bytes: dividing by 1073741824 (2^30) gives GiB, so 34359738368 gives
     * 32.0 and still gets the 100 MiB cap (104857600 bytes). Above 32, the default disk cache
     * stays in place.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Max disk cache size of 100MB if App.totalStorageBytes is 32GB or less
        val internalMemory = App.totalStorageBytes / 1073741824.toDouble()
        if (internalMemory <= 32.0)
            builder.setDiskCache(InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024))
    }

    // disable manifest parsing
    override fun isManifestParsingEnabled(): Boolean = false

    /**
     * The GlideUrl loader reuses the API HTTP client, so image requests share its configuration.
     * FileProvider gets one loader for raw streams and a separate one for bitmaps.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client: OkHttpClient = APIConfig.defaultHttpClient
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
            .append(FileProvider::class.java, InputStream::class.java, FileProviderLoader.Factory(context))
            .append(FileProvider::class.java, Bitmap::class.java, FileProviderVideoBitmapLoader.Factory(context))
            .append(Location::class.java, Bitmap::class.java, MapSnapshotProviderLoader.Factory(context))
    }
}
