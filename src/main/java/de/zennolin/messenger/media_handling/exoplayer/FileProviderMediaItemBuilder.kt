package de.zennolin.messenger.media_handling.exoplayer

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.LocalFileProvider
import de.zennolin.messenger.file_handling.file_provider.UriFileProvider

object FileProviderMediaItemBuilder {
    fun buildMediaItem(fileProvider: FileProvider<*>, context: Context): MediaItem {
        val builder = MediaItem.Builder()
        // URI and local providers get a playable URI; any other provider gets a media id and an
        // empty URI (the player needs one) and must be read through a custom data source.
        when (fileProvider) {
            is UriFileProvider -> {
                builder.setUri(fileProvider.getRawFile())
            }
            is LocalFileProvider -> {
                builder.setUri(Uri.fromFile(fileProvider.getRawFile()))
            }
            else -> {
                builder.setMediaId("provider").setUri(Uri.EMPTY)
            }
        }
        // The MIME type is set for every branch, so players can pick an extractor without a URI
        // extension.
        builder.setMimeType(fileProvider.getMimeType(context))
        return builder.build()
    }
}
