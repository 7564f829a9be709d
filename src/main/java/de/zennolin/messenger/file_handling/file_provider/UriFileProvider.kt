/*
 * Reads content addressed by a Uri through the Context's ContentResolver, fetching size, stream
 * and name on each call. The size is measured from a newly opened stream, so each size query opens
 * and closes the content once. getFileSuspend only yields a File when the resolved result carries
 * a path.
 */
package de.zennolin.messenger.file_handling.file_provider

import android.content.Context
import android.net.Uri
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.UriUtil
import de.jalvirio.zennolin.stashlog.logErrorWithException
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import kotlin.io.use
import kotlinx.parcelize.Parcelize

@Parcelize
class UriFileProvider(private val fileUri: Uri) : FileProvider<Uri> {

    override fun getIdentifier(): String =
        fileUri.toString()

    override suspend fun getSizeSuspend(context: Context): Long {
        // use closes the stream after measuring. If the stream cannot be opened, the size falls
        // back to unsetLong.
        return getInputStreamSuspend(context)?.use {
            UriUtil.getFileSize(context.contentResolver, fileUri, it)
        } ?: unsetLong()
    }

    override suspend fun getInputStreamSuspend(context: Context, forceLoad: Byte): InputStream? {
        return try {
            context.contentResolver.openInputStream(fileUri)
        } catch (e: FileNotFoundException) {
            logErrorWithException("File not found", e)
            null
        } catch (e: SecurityException) {
            logErrorWithException("No permission to access this Uri", e)
            null
        }
    }

    override suspend fun getFileSuspend(context: Context, forceLoad: Byte): File? {
        // A resolved result without a path gives null instead of a File.
        return UriUtil.resolveResult(context, fileUri).path?.let { File(it) }
    }

    override fun getRawFile(): Uri {
        return fileUri
    }

    override fun getName(context: Context): String {
        return UriUtil.getFileName(context, context.contentResolver, fileUri)
    }
}
