/*
 * Exposes an app raw resource, addressed by its id, as a FileProvider. Size, stream and name are
 * looked up in the given Context's resources on every call. A missing id is logged and answered
 * with a fallback value rather than thrown, while getFileSuspend always throws.
 */
package de.zennolin.messenger.file_handling.file_provider

import android.content.Context
import android.content.res.Resources
import androidx.annotation.RawRes
import de.weldetia.zennolin.other.extensions.unsetLong
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logWarningWithException
import java.io.File
import java.io.InputStream
import kotlin.io.use
import kotlinx.parcelize.Parcelize

@Parcelize
class RawResourceFileProvider(@RawRes private val resourceId: Int) : FileProvider<Int> {

    override fun getIdentifier(): String =
        "raw://$resourceId"

    override suspend fun getSizeSuspend(context: Context): Long {
        return try {
            // use closes the descriptor once its length is read. openRawResourceFd also throws
            // NotFoundException for resources stored compressed, so those fall back to the unset
            // size too.
            context.resources.openRawResourceFd(resourceId).use { it.length }
        } catch (e: Resources.NotFoundException) {
            logWarningWithException("Resource not found", e)
            unsetLong()
        }
    }

    override suspend fun getInputStreamSuspend(context: Context, forceLoad: Byte): InputStream? {
        return try {
            context.resources.openRawResource(resourceId)
        } catch (e: Resources.NotFoundException) {
            logErrorWithException("Resource not found", e)
            null
        }
    }

    override suspend fun getFileSuspend(context: Context, forceLoad: Byte): File? {
        // A raw resource has no path on disk, so callers must read it through
        // getInputStreamSuspend instead.
        throw UnsupportedOperationException("This action is not supported for raw resources.")
    }

    override fun getRawFile(): Int {
        return resourceId
    }

    override fun getName(context: Context): String {
        return try {
            context.resources.getResourceEntryName(resourceId)
        } catch (ex: Resources.NotFoundException) {
            logErrorWithException("Resource not found", ex)
            ""
        }
    }
}
