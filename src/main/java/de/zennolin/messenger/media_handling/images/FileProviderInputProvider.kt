/*
 * Lets the subsampling image view open the provider's stream when it needs one, passing
 * forceDownload through to getInputStream, which is asked again on every openStream call.
 */
package de.zennolin.messenger.media_handling.images

import android.content.Context
import com.davemorrissey.labs.subscaleview.provider.InputProvider
import de.weldetia.zennolin.other.extensions.unsetByte
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.getInputStream
import java.io.InputStream

class FileProviderInputProvider(
    val fileProvider: FileProvider<*>,
    val context: Context,
    var forceDownload: Byte = unsetByte()
) : InputProvider {

    override fun openStream(): InputStream? {
        return fileProvider.getInputStream(context, forceDownload)
    }
}
