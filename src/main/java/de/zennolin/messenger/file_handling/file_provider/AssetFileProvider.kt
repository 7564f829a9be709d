/*
 * Serves a file packaged in the app's assets through the file-provider interface, keyed by its
 * path inside the assets. Streams come from a test-injectable asset manager when one is set, else
 * from the context's assets. Sizes always come from the context's assets. I/O failures are logged
 * and turned into sentinel results rather than thrown.
 */
package de.zennolin.messenger.file_handling.file_provider

import android.content.Context
import android.content.res.AssetManager
import android.os.Parcelable
import de.jalvirio.zennolin.stashlog.logWarningWithException
import kotlinx.parcelize.Parcelize
import org.jetbrains.annotations.TestOnly
import java.io.File
import java.io.IOException
import java.io.InputStream

@Parcelize
class AssetFileProvider(
    val assetPath: String,
    @field:TestOnly
    var overriddenAssetManager: CustomAssetManager? = null
) : FileProvider<String> {

    override fun getIdentifier(): String {
        return "file:///android_asset/$assetPath"
    }

    /**
     * Reads the length from an asset file descriptor, which `use` closes before returning.
     */
    override suspend fun getSizeSuspend(context: Context): Long {
        return try {
            context.assets.openFd(assetPath).use { assetFileDescriptor ->
                assetFileDescriptor.length
            }
        } catch (e: IOException) {
            // Returns -1 instead of throwing, so callers must treat a negative size as unknown.
            logWarningWithException("IOException while getting file size: ", e)
            -1
        }
    }

    override suspend fun getInputStreamSuspend(context: Context, forceLoad: Byte): InputStream? {
        return try {
            // A set override wins over the context's manager, letting tests supply assets without
            // a real context.
            val assetsManager =
                overriddenAssetManager?.assetManager ?: context.resources.assets
            assetsManager.open(assetPath)
        } catch (e: IOException) {
            logWarningWithException("IOException while getting InputStream: ", e)
            // Null signals an unreadable or missing asset; the caller owns and must close any
            // stream returned.
            null
        }
    }

    override fun getRawFile(): String {
        return assetPath
    }

    override suspend fun getFileSuspend(context: Context, forceLoad: Byte): File {
        return File(getIdentifier())
    }

    override fun getName(context: Context): String {
        return assetPath
    }


    /**
     * Parcelable so that a provider holding an override can still be parcelled.
     */
    interface CustomAssetManager : Parcelable {
        val assetManager: AssetManager
    }
}
