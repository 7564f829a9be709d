/*
 * Gives Media3 a new FileProviderDataSource for the current fileProvider on each request;
 * reassigning fileProvider only affects sources created afterwards.
 */
package de.zennolin.messenger.media_handling.exoplayer

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import de.zennolin.messenger.file_handling.file_provider.FileProvider

@OptIn(UnstableApi::class)
class FileProviderDataSourceFactory(
    var fileProvider: FileProvider<*>
) : DataSource.Factory {

    override fun createDataSource(): DataSource = FileProviderDataSource(fileProvider)
}
