/*
 * Adapts a cloud file record to the FileProvider interface. Name, mime type, size and identifier
 * come straight from the record, while content is fetched through FileUtils callbacks that are
 * bridged into suspending calls. Content requests go through the FileSource built from the record
 * in either constructor. Parcelling stores the record in a shared in-memory map under a random key
 * and writes only that key, so the provider can be rebuilt only in the same process, and only once
 * per write.
 */
package de.zennolin.messenger.file_handling.file_provider

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.StringUtils
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.weldetia.zennolin_api.model.connection.Error
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class CloudFileProvider : FileProvider<File_Room> {

    private val file: File_Room
    private val fileSource: FileSource

    companion object {
        // Files are kept here while parcelled; only the random key goes into the parcel
        private val fileCache = hashMapOf<String, File_Room>()

        @JvmField
        val CREATOR: Parcelable.Creator<CloudFileProvider> = object : Parcelable.Creator<CloudFileProvider> {
            override fun createFromParcel(parcel: Parcel): CloudFileProvider {
                return CloudFileProvider(parcel)
            }

            override fun newArray(size: Int): Array<CloudFileProvider?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(file: File_Room) {
        this.file = file
        this.fileSource = FileSource(file)
    }

    private constructor(parcel: Parcel) {
        val cachKey = parcel.readString()
        // Removing the entry keeps the map from holding records after they are read; a missing
        // key, such as one already read, makes the !! throw.
        file = fileCache.remove(cachKey)!!
        fileSource = FileSource(file)
    }

    /**
     * Returns an empty string when the record has no metadata or no mime value.
     */
    override fun getMimeType(context: Context): String = file.metaData?.mime ?: ""
    override fun getIdentifier(): String {
        return "stashcloud://${file.id}"
    }

    /**
     * Falls back to unsetLong() when the record has no size.
     */
    override suspend fun getSizeSuspend(context: Context): Long = file.size ?: unsetLong()

    /**
     * Suspends until the loader calls back with either a stream or a failure; the two false
     * arguments and flags are passed to the loader unchanged.
     */
    private suspend fun fetchInputStream(context: Context, flags: Byte): InputStream = suspendCancellableCoroutine { cont ->
        FileUtils.loadFileWithDownloadMode(
            context,
            fileSource,
            object : FileUtils.GetFileInputStreamListener {
                override fun onInputStream(inputStream: FileInputStream) {
                    cont.resume(inputStream, null)
                }

                override fun onFailure(error: Error?) {
                    cont.resumeWithException(GetInputStreamException(error?.toString() ?: ""))
                }
            }, false, false, flags
        )
    }

    /**
     * Only GetInputStreamException is logged and turned into null; other exceptions, including
     * cancellation, still propagate.
     */
    override suspend fun getInputStreamSuspend(context: Context, flags: Byte): InputStream? {
        return try {
            fetchInputStream(context, flags)
        } catch (e: GetInputStreamException) {
            logErrorWithException("Error while getting InputStream for cloud file", e)
            null
        }
    }

    override fun getDisplayName(context: Context): String = file.name

    override fun getRawFile() = file

    /**
     * Works like fetchInputStream but uses the file listener; a null file from onFile is returned
     * as null, not as a failure.
     */
    private suspend fun fetchJavaFile(context: Context, flags: Byte): File? = suspendCancellableCoroutine { cont ->
        FileUtils.loadFileWithDownloadMode(
            context,
            fileSource,
            object : FileUtils.GetFileListener {
                override fun onFile(file: File?) {
                    cont.resume(file, null)
                }

                override fun onFailure(error: Error?) {
                    cont.resumeWithException(GetFileException(error?.toString() ?: ""))
                }
            }, false, false, flags
        )
    }

    override suspend fun getFileSuspend(context: Context, flags: Byte): File? {
        return try {
            fetchJavaFile(context, flags)
        } catch (e: GetFileException) {
            logErrorWithException("Error while getting java File object for cloud file", e)
            null
        }
    }

    override fun getName(context: Context): String = file.name

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Six random characters; if a key is already in the map, its earlier record is
        // overwritten.
        val cacheKey = StringUtils.randomString(6)
        fileCache[cacheKey] = file
        dest.writeString(cacheKey)
    }
}
