package de.zennolin.messenger.file_handling.file_provider

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin.utils.utilSettings.DownloadProperties
import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.RequestType
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import kotlin.coroutines.resumeWithException

/**
 * This class provides all information about a [de.weldetia.zennolin.file_management.FileSource]. In addition, it also offers
 * functions for retrieving information from a FileSource.
 * When parceled, the preview string of the FileSource is kept in memory instead of being written to the Parcel.
 */
class FileSourceProvider @JvmOverloads constructor(
    val fileSource: FileSource,
    private val showProgress: Boolean = false,
    private val returnDeprecatedFiles: Byte = -1
) : FileProvider<FileSource> {

    /**
     * Reads values in exactly the order writeToParcel writes them: FileSource, showProgress,
     * returnDeprecatedFiles, then the key; the !! throws if no FileSource was read.
     */
    constructor(parcel: Parcel) : this(
        ParcelCompat.readParcelable(parcel, FileSource::class.java.classLoader, FileSource::class.java)!!,
        ParcelUtils.readBoolean(parcel),
        parcel.readByte()
    ) {
        // remove both restores the preview and drops the map entry, so a key resolves only once;
        // an unknown key yields a null preview.
        fileSource.previewString = pendingSourceIds.remove(parcel.readString())
    }

    override fun getRawFile(): FileSource = fileSource

    override fun getName(context: Context): String = fileSource.properties.name

    override fun getDisplayName(context: Context): String = fileSource.properties.displayName

    /**
     * Falls back to unsetLong() when the source's properties hold no file size.
     */
    override suspend fun getSizeSuspend(context: Context): Long = fileSource.properties.fileSize ?: unsetLong()

    override fun getIdentifier(): String = fileSource.downloadURL

    /**
     * Returns null either when the load fails, after logging, or when the listener delivers a null
     * file.
     */
    override suspend fun getFileSuspend(context: Context, forceLoad: Byte): File? {
        return try {
            requestFile(context, forceLoad)
        } catch (e: GetFileException) {
            logErrorWithException("Error while getting file size", e)
            null
        }
    }

    override suspend fun getInputStreamSuspend(context: Context, forceLoad: Byte): InputStream? {
        return try {
            requestInputStream(context, forceLoad)
        } catch (e: GetInputStreamException) {
            logErrorWithException("Error while getting InputStream", e)
            null
        }
    }

    /**
     * The preview string is not written to the parcel; it is kept in [pendingSourceIds]
     * under a random key, which is written instead and resolved again when reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Six-character key linking this parcel to its parked preview in pendingSourceIds.
        val uid = StringUtils.randomString(6)
        val preview = fileSource.previewString
        // Stored before writing so that a later read in the same process can find it.
        pendingSourceIds[uid] = preview
        // Clears the preview on the live FileSource only while it is written, then restores it.
        fileSource.previewString = null
        parcel.writeParcelable(fileSource, flags)
        // Restored so parceling leaves the live FileSource unchanged.
        fileSource.previewString = preview
        ParcelUtils.writeBoolean(showProgress, parcel)
        parcel.writeByte(returnDeprecatedFiles)
        // Written last, matching the constructor, which reads the key after the other fields.
        parcel.writeString(uid)
    }

    @Throws(GetFileException::class)
    private suspend fun requestFile(context: Context, forceLoad: Byte): File? = suspendCancellableCoroutine { cont ->
        FileUtils.loadFileWithDownloadMode(context, fileSource, object : FileUtils.GetFileListener {
            override fun onFile(file: File?) = cont.resume(file, null)
            override fun onFailure(error: Error?) = cont.resumeWithException(GetFileException(error?.toString() ?: ""))
        }, showProgress, false, forceLoad)
    }


    @Throws(GetInputStreamException::class)
    private suspend fun requestInputStream(context: Context, forceLoad: Byte): InputStream? {
        // Internal sources are opened locally without suspending; IOException and
        // SecurityException are logged and give a null stream.
        if (fileSource.requestType == RequestType.INTERNAL) {
            var stream: InputStream? = null
            try {
                stream = openLocalStream(context)
            } catch (e: IOException) {
                logError("Error while getting internal InputStream")
            } catch (e: SecurityException) {
                logError("No read access to file? No InputStream created")
            }

            return stream
        }

        // forceDownload is true only when forceLoad is exactly 1, and useDeprecatedFile only when
        // returnDeprecatedFiles is 1, so the default of -1 turns it off; e.g. forceLoad 0 gives
        // forceDownload(false).
        return suspendCancellableCoroutine { cont ->
            val downloadProperties: DownloadProperties = DownloadProperties.DownloadPropertiesBuilder().listener(object : FileUtils.GetFileInputStreamListener {
                override fun onFailure(error: Error?) = cont.resumeWithException(GetInputStreamException(error?.toString() ?: ""))
                override fun onInputStream(inputStream: FileInputStream) = cont.resume(inputStream, null)
            }).openFile(false).exportFile(false).forceDownload(forceLoad == 1.toByte()).exportFile(false).useDeprecatedFile(returnDeprecatedFiles == 1.toByte()).showProgress(showProgress).build()
            FileUtils.resolveAndLoadFile(context, fileSource, downloadProperties)
        }
    }

    /** Opens an app asset or a local file directly, without downloading it. */
    @Throws(IOException::class, SecurityException::class)
    private fun openLocalStream(context: Context): InputStream? {
        return when {
            fileSource.downloadURL.startsWith("file:///android_asset/") -> {
                context.assets.open(fileSource.downloadURL.removePrefix("file:///android_asset/"))
            }
            fileSource.downloadURL.startsWith("file://") -> {
                FileInputStream(fileSource.downloadURL.removePrefix("file://"))
            }
            else -> {
                // Any other URL yields no stream rather than an error.
                null
            }
        }
    }

    companion object {
        /**
         * Shared by all instances; it only links previews between a write and a read inside the
         * same process.
         */
        private val pendingSourceIds: MutableMap<String, String?> = HashMap()

        @JvmField
        val CREATOR = object : Parcelable.Creator<FileSourceProvider> {
            override fun createFromParcel(parcel: Parcel): FileSourceProvider {
                return FileSourceProvider(parcel)
            }

            override fun newArray(size: Int): Array<FileSourceProvider?> = arrayOfNulls(size)
        }
    }
}
