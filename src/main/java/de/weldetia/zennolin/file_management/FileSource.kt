/*
 * Identifies a file by ID, type and download URL, and carries its request type, update marker,
 * properties and optional preview. The constructors build it from raw values, a cloud API File or
 * a stored File_Room. fetchFile looks the source up again among the stored rows, and the resolve
 * methods run the suspend lookups blocking.
 */
package de.weldetia.zennolin.file_management

import android.os.Parcelable
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.encryption.repository.FileCryptoRepository
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.RequestType
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.Parcelize
import java.util.Objects

@Parcelize
data class FileSource @JvmOverloads constructor(var fileID: Long,
                 var fileType: FileType,
                 var requestType: RequestType,
                 var downloadURL: String,
                 var updateIdentifier: String,
                 var properties: FileProperties,
                 var previewString: String? = null
) : Parcelable {

    /**
     * Uses POST as the request type and leaves the preview null.
     */
    constructor(fileID: Long,
                fileType: FileType,
                downloadURL: String,
                updateIdentifier: String,
                properties: FileProperties
    ) : this(fileID,
        fileType,
        RequestType.POST,
        downloadURL,
        updateIdentifier,
        properties)

    /**
     * A missing URL or upload time becomes an empty string, and the properties carry only the
     * name, so there is no size, folder flag or encryption data.
     */
    constructor(cloudFile: File) : this(
        cloudFile.getIDPrimitive(),
        FileType.API_FILE,
        RequestType.POST,
        cloudFile.downloadURL ?: "",
        cloudFile.uploaded?.toString() ?: "",
        FileProperties(cloudFile.name),
        cloudFile.preview
    )

    /**
     * The name gains the extension only if it does not already end with that text, so "report"
     * with "pdf" becomes "report.pdf". An mxcUri takes precedence over the download URL and also
     * selects the CTR algorithm for encrypted files. The base64 preview is kept only when the row
     * has no inline preview.
     */
    constructor(appFile: File_Room) : this(
        appFile.id,
        FileType.fromCloudFileType(appFile.fileType),
        RequestType.POST,
        appFile.mxcUri ?: appFile.downloadURL,
        appFile.uploaded?.toString() ?: "",
        FileProperties(
            appFile.name.let { name -> if (!name.endsWith(appFile.ext)) "$name.${appFile.ext}" else name },
            appFile.size,
            appFile.isFolder,
            if (appFile.isEncrypted)
                FileEncryptionData(
                    appFile.iv,
                    if (appFile.hasMxcUri)
                        CryptoUtils.ctrAlgorithm
                    else
                        CryptoUtils.legacyAlgorithm,
                    FileCryptoRepository.getEncryptionKeysForRoomFile(appFile))
            else null
        ),
        if (!appFile.hasInlinePreview) appFile.previewBase64 else null
    )

    // Looks the file up by its server file ID if set, otherwise by its download URL
    suspend fun fetchFile(): FileSource? {
        // A set ID is preferred; the download URL is used only when the ID holds the unset marker.
        val fileList = if (!fileID.isUnsetLong()) {
            CloudRepository.getRoomsByFileIDs(fileID)
        } else {
            CloudRepository.getRoomsByMxcUris(downloadURL)
        }

        // Only the first stored match is used, and no match gives null.
        return fileList.firstOrNull()?.let { FileSource(it) }
    }

    /**
     * Blocks the calling thread until fetchFile completes.
     */
    fun resolveFile(): FileSource? {
        return runBlocking { fetchFile() }
    }

    /**
     * A source with a server file ID or a download URL can be looked up among the stored files.
     */
    fun hasLinkedSource(): Boolean = !fileID.isUnsetLong() || downloadURL.isNotEmpty()

    // Resolves the server file ID; API files already carry it
    suspend fun fetchFileSize(): Long? {
        if (fileType == FileType.API_FILE) {
            return fileID
        }
        // Other file types ask the repository to map the local ID to the server ID.
        return CloudRepository.getScFileId(fileID)
    }

    fun resolveFileSize(): Long? {
        return runBlocking { fetchFileSize() }
    }

    fun isApiFile(): Boolean {
        return fileType == FileType.API_FILE
    }

    /**
     * A data class copy is shallow, so the copy shares the same mutable FileProperties instance.
     */
    fun duplicate(): FileSource = copy()

    /**
     * Only ID, type and download URL take part, so sources that differ in properties, request type
     * or preview compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is FileSource -> fileID == other.fileID && fileType == other.fileType && downloadURL == other.downloadURL
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Hashes the same three fields as equals, so equal sources land in the same hash bucket.
        return Objects.hash(fileID, fileType, downloadURL)
    }

    override fun toString(): String {
        return "FileSource(fileID=$fileID, fileType=$fileType, requestType=$requestType, downloadURL=$downloadURL, updateIdentifier=$updateIdentifier, properties=$properties, previewString=$previewString)"
    }
}
