/*
 * Stores one file or folder as a row of the Files table and converts it to and from the API File
 * model and the Mx*Info message payloads. Size, MIME type, media dimensions and duration live in a
 * nested FileMetadataRoom, which is filled by buildMetadata or fromFileInfo and read back by
 * toFile. mergeFrom completes a record from a second copy of the same file: each empty field of
 * the receiver takes the other value, and the metadata is merged the same way. All fields are
 * mutable, and decryptPreview rewrites previewBase64 in place. equals and hashCode compare content
 * but ignore the local id; they compare iv by bytes and encryptionKeys as a set.
 */
package de.weldetia.zennolin.room.encrypted.entities

import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import de.weldetia.zennolin.other.extensions.formatByteSizeValue
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.SortUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.extensions.decodeBase64Raw
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.interfaces.DimensionMetadata
import de.weldetia.zennolin_api.interfaces.FileMetadata
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.cloud.Permission
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey
import de.weldetia.zennolin_api.model.enums.FileStatus
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.model.messages.MxAudioInfoModel
import de.weldetia.zennolin_api.model.messages.MxFileInfo
import de.weldetia.zennolin_api.model.messages.MxFileInfoModel
import de.weldetia.zennolin_api.model.messages.MxImageInfoModel
import de.weldetia.zennolin_api.model.messages.MxThumbnailInfo
import de.weldetia.zennolin_api.model.messages.MxVideoInfoModel

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Room Entity für File
 *
 * [id]     Id innerhalb der Applikation
 * [zennolinID]    Eindeutige Id von Zennolin
 */
@Parcelize
@Entity(
    indices = [
        Index(value = ["zennolinID"], unique = true),
        Index(value = ["mxcUri"], unique = true),

    ], tableName = "Files"
)
/**
 * The unique indices stop two rows from sharing a zennolinID or an mxcUri. SQLite does not count
 * NULLs as duplicates, so many rows may leave both columns null.
 */
data class File_Room(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L,

    @ColumnInfo(defaultValue = "NULL")
    var zennolinID: Long? = null,

    @ColumnInfo(defaultValue = "NULL")
    var mxcUri: String? = null,
    var name: String,

    /**
     * Id eines Empfangenen Downloads, falls dieses eine Vorschau ist.
     */
    var thumbnailForID: Long? = null,

    var owner: Long = unsetLong(),
    var parentID: Long = unsetLong(),
    var typeID: Long = unsetLong(),
    var isFolder: Boolean = false,
    var ext: String = "",
    var timesDownloaded: Long = unsetLong(),
    var previewURL: String = "",
    var previewBase64: String = "",
    var downloadURL: String = "",
    var status: FileStatus = FileStatus.UNKNOWN,
    var fileType: Type = Type.NONE,
    @Embedded(prefix = "permission_")
    var permission: Permission = Permission(""),
    var dateDeleted: APIDate? = null,
    var lastDownload: APIDate? = null,
    var uploaded: APIDate? = null,
    var latestFolderContentUpdate: APIDate? = null,
    var md5: String = "",
    var isEncrypted: Boolean = false,
    var iv: ByteArray? = null,
    var encryptionKeys: List<FileEncryptionKey>? = null,
    @ColumnInfo(defaultValue = "NULL")
    var metaData: FileMetadataRoom? = null,
) : Parcelable, Comparable<File_Room>, RoomEntity<Long> {

    /**
     * Permission("") is the default, so this is false until real permission letters arrive.
     * loadingState and mergeFrom use it as the sign that the permission is known.
     */
    val hasPermissionId: Boolean
        get() = permission.id.isNotEmpty()

    /** Whether the permission letters hold the read right "r". */
    fun canReadFiles(): Boolean = permission.id.contains('r')

    /**
     * Prefers the server id and falls back to the local row id. A new entity that has never been
     * inserted and has no zennolinID reports 0.
     */
    override val primaryKey: Long
        get() = zennolinID ?: id
    val hasMxcUri: Boolean
        get() = mxcUri != null

    /**
     * Derives the base name from the name string itself, not from the stored ext field.
     */
    val nameWithoutExt: String
        get() {
            // A folder keeps every dot, so a folder named "v1.2" stays "v1.2".
            if (isFolder) return name

            val parts = name.split("\\.".toRegex()).toTypedArray()
            // At least two non-empty pieces are needed. Kotlin's split keeps empty pieces, so
            // ".bashrc" gives ["", "bashrc"] and "a." gives ["a", ""]. Each has only one non-empty
            // piece, so both names are returned unchanged.
            val hasExt = parts.count { it.isNotEmpty() } > 1
            val nameWithoutExt: String
            return if (hasExt) {
                // For "report.final.pdf" (length 16) the last piece is "pdf", so index is 13, just
                // after the last dot. substring(0, 12) drops that dot and yields "report.final".
                val index = name.length - parts[parts.size - 1].length
                nameWithoutExt = name.substring(0, index - 1)
                nameWithoutExt
            } else {
                name
            }
        }

    val isDeleted: Boolean
        get() = dateDeleted != null

    /**
     * Null when there is no metadata or its size is unknown.
     */
    val size: Long?
        get() = metaData?.sizeInBytes


    /**
     * Uses the stored ext, not whatever suffix the new base has. For example, "draft" with ext
     * "pdf" becomes "draft.pdf".
     */
    fun appendExtension(newNameWithoutExt: String): String {
        // Folders and files without a stored ext keep the bare name. Other files get the stored ext appended after a dot.
        return if(!isFolder && ext.isNotEmpty()) {
            "$newNameWithoutExt.$ext"
        } else {
            newNameWithoutExt
        }
    }

    /**
     * A preview counts as inline only when it is non-empty and holds no slash. decryptPreview and
     * mergeFrom both branch on this test.
     */
    val hasInlinePreview: Boolean
        get() = previewBase64.isNotEmpty() && !previewBase64.contains("/")

    /**
     * One shared identifier is enough: equal zennolinIDs match even if the mxcUris differ. A null
     * id or a local id of 0 never counts as a match, so two unsaved entries without server ids are
     * never the same.
     */
    fun isSameAs(other: File_Room): Boolean {
        return (zennolinID != null && zennolinID == other.zennolinID
            || mxcUri != null && mxcUri == other.mxcUri
            || id != 0L && id == other.id)
    }

    fun toFile(): File {
        val apiFile = File()
        // A missing server id becomes the unset sentinel on the API side.
        apiFile.id = zennolinID ?: unsetLong()
        apiFile.setMxcUri(mxcUri)
        apiFile.setName(name)
        apiFile.setOwnerID(owner)
        apiFile.setParentID(parentID)
        apiFile.setTypeID(typeID)
        apiFile.setFolder(isFolder)
        apiFile.setExt(ext)
        apiFile.setFileSize(size ?: unsetLong())
        apiFile.setTimesDownloaded(timesDownloaded)
        apiFile.setPreviewURL(previewURL)
        apiFile.setPreviewBase64(previewBase64)
        // The mxc URI wins over downloadURL whenever it is present.
        apiFile.setDownloadURL(mxcUri ?: downloadURL)
        apiFile.setMime(metaData?.mime)
        apiFile.setStatus(status)
        apiFile.setType(fileType)
        apiFile.setPermission(permission)
        apiFile.setDateDeleted(dateDeleted)
        apiFile.setLastDownload(lastDownload)
        apiFile.setUploaded(uploaded)
        apiFile.setLatestFolderContentUpdate(latestFolderContentUpdate)
        apiFile.setMd5(md5)
        apiFile.setEncrypted(isEncrypted)
        apiFile.setIV(iv)
        // Null when there is no metadata. Otherwise the FileMetadata companion converts the nested
        // dimensions.
        apiFile.setMediaDimensions(metaData?.let { with(FileMetadata) { it.toMediaDimension() } })
        apiFile.setEncryptionKeys(encryptionKeys)

        return apiFile
    }

    /**
     * Entschlüsselt die Inline-Vorschau mit dem übergebenen Schlüssel.
     */
    @Synchronized
    fun decryptPreview(encryptionKey: AESEncryptionKey): Boolean {
        // Returns false and leaves the preview as it is when there is no inline preview, when the
        // key is not ready, or when decryption returns null.
        if (!hasInlinePreview) return false

        if (encryptionKey.isReady()) {
            // Base64-decodes the stored preview and decrypts it with the key and this entity's own
            // iv. On success the plaintext replaces the ciphertext in the same field.
            val decrypted = CryptoUtils.decryptBytesToString(previewBase64.decodeBase64Raw(), encryptionKey.key, iv)
            if (decrypted != null) {
                previewBase64 = decrypted
                return true
            }
        }
        return false
    }


    /**
     * Ranks how complete the record is. A known permission and owner plus a set timesDownloaded
     * gives ALL. For example, permission "r" with owner 7 but unset timesDownloaded gives
     * LAZY_SCROLLED, and an empty permission id gives LAZY_LITE whatever else is set.
     */
    val loadingState: LoadingState
        get() = if (hasPermissionId && !owner.isUnsetLong()) {
            if (!timesDownloaded.isUnsetLong()) {
                LoadingState.ALL
            } else {
                LoadingState.LAZY_SCROLLED
            }
        } else {
            LoadingState.LAZY_LITE
        }

    /**
     * Sollte Werte kopieren, die im Vergleich den komplettesten Datensatz darstellen.
     * Dabei wird davon ausgegangen, dass ungesetzte Eigenschaften eine Leerwert enthalten.
     */
    fun mergeFrom(file: File_Room?) {
        // Rule for every step below: the receiver's value is kept unless it holds its empty marker
        // (0, null, "", the unset sentinel, UNKNOWN or NONE). Only then is the other file's value
        // copied, even if that value is empty too. A null argument changes nothing.
        if (file == null) return

        if (id == 0L) {
            this.id = file.id
        }

        if (zennolinID == null) {
            this.zennolinID = file.zennolinID
        }

        if (mxcUri == null) {
            this.mxcUri = file.mxcUri
        }


        if (ext.isEmpty()) {
            this.ext = file.ext
        }

        if (timesDownloaded.isUnsetLong()) {
            this.timesDownloaded = file.timesDownloaded
        }

        if (previewURL.isEmpty()) {
            this.previewURL = file.previewURL
        }

        // Beyond the empty case, an inline preview is also swapped for the other copy's non-inline
        // one. For example, "abc" is replaced by "thumbs/1.jpg", but never the other way round.
        if (previewBase64.isEmpty() || hasInlinePreview && file.previewBase64.isNotEmpty() && !file.hasInlinePreview) {
            this.previewBase64 = file.previewBase64
        }

        if (name.isEmpty()) {
            this.name = file.name
        }

        if (downloadURL.isEmpty()) {
            this.downloadURL = file.downloadURL
        }

        if (owner.isUnsetLong()) {
            this.owner = file.owner
        }

        if (status == FileStatus.UNKNOWN) {
            this.status = file.status
        }

        if (!hasPermissionId) {
            this.permission = file.permission
        }

        // CHAT counts as weaker than any set type. For example, CHAT merged with PROFILE becomes
        // PROFILE, while CHAT merged with NONE stays CHAT.
        if (fileType == Type.NONE || fileType == Type.CHAT && file.fileType != Type.NONE) {
            this.fileType = file.fileType
        }

        if (parentID.isUnsetLong()) {
            this.parentID = file.parentID
        }

        // A typeID of 0 is treated as missing, the same as the unset sentinel.
        if (typeID.isUnsetLong() || typeID == 0L) {
            this.typeID = file.typeID
        }

        if (lastDownload == null) {
            this.lastDownload = file.lastDownload
        }

        if (uploaded == null) {
            this.uploaded = file.uploaded
        }

        if (md5.isEmpty()) {
            this.md5 = file.md5
        }

        if (dateDeleted == null) {
            this.dateDeleted = file.dateDeleted
        }

        if (encryptionKeys.isNullOrEmpty()) {
            this.encryptionKeys = file.encryptionKeys
        }

        // Encryption can only switch on through a merge, never off. The iv is copied together with
        // the flag so that the flag and its iv come from the same copy.
        if (!isEncrypted && file.isEncrypted) {
            this.isEncrypted = true
            this.iv = file.iv
        }

        // With its own metadata, the receiver merges field by field. Without it, the receiver
        // takes the other object itself, so both entities then share one FileMetadataRoom
        // instance.
        metaData?.mergeFrom(file.metaData) ?: run {
            metaData = file.metaData
        }
    }

    /**
     * The local id and thumbnailForID are not compared. Two rows that differ only in those fields
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so an instance of any other class never equals this one.
        if (other?.javaClass != File_Room::class.java) return false
        if (zennolinID != ((other as File_Room).zennolinID)) return false
        if (mxcUri != other.mxcUri) return false
        if (name != other.name) return false
        if (owner != other.owner) return false
        if (parentID != other.parentID) return false
        if (typeID != other.typeID) return false
        if (isFolder != other.isFolder) return false
        if (ext != other.ext) return false
        if (timesDownloaded != other.timesDownloaded) return false
        if (previewURL != other.previewURL) return false
        if (previewBase64 != other.previewBase64) return false
        if (downloadURL != other.downloadURL) return false
        if (status != other.status) return false
        if (fileType != other.fileType) return false
        if (permission != other.permission) return false
        if (dateDeleted != other.dateDeleted) return false
        if (lastDownload != other.lastDownload) return false
        if (uploaded != other.uploaded) return false
        if (latestFolderContentUpdate != other.latestFolderContentUpdate) return false
        if (md5 != other.md5) return false
        if (isEncrypted != other.isEncrypted) return false
        // Compares the iv byte by byte; two null ivs are equal.
        if (!iv.contentEquals(other.iv)) return false
        // Keys are compared as sets, so [a, b] equals [b, a], and so does [a, a, b]. A null list
        // equals only another null list, so null and an empty list differ.
        if (encryptionKeys != null && other.encryptionKeys != null) {
            if (!(encryptionKeys!!.containsAll(other.encryptionKeys!!) && other.encryptionKeys!!.containsAll(
                    encryptionKeys!!
                ))
            ) return false
        } else if ((encryptionKeys == null) != (other.encryptionKeys == null)) return false
        if (metaData != other.metaData) return false
        return true
    }

    /**
     * Mirrors equals: it leaves out id and thumbnailForID, hashes the iv by content, and hashes
     * the keys through toSet so that order does not change the result.
     */
    override fun hashCode(): Int {
        var result = zennolinID.hashCode()
        result = 31 * result + mxcUri.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + parentID.hashCode()
        result = 31 * result + typeID.hashCode()
        result = 31 * result + isFolder.hashCode()
        result = 31 * result + ext.hashCode()
        result = 31 * result + timesDownloaded.hashCode()
        result = 31 * result + previewURL.hashCode()
        result = 31 * result + previewBase64.hashCode()
        result = 31 * result + downloadURL.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + fileType.hashCode()
        result = 31 * result + permission.hashCode()
        result = 31 * result + (dateDeleted?.hashCode() ?: 0)
        result = 31 * result + (lastDownload?.hashCode() ?: 0)
        result = 31 * result + (uploaded?.hashCode() ?: 0)
        result = 31 * result + (latestFolderContentUpdate?.hashCode() ?: 0)
        result = 31 * result + (md5.hashCode())
        result = 31 * result + isEncrypted.hashCode()
        result = 31 * result + (iv?.contentHashCode() ?: 0)
        result = 31 * result + (encryptionKeys?.toSet()?.hashCode() ?: 0)
        result = 31 * result + (metaData?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * An entry that is no folder itself but stands for the folder of a chat or the company:
         * it is bound to such an owner type and has no extension.
         */
        @JvmStatic
        fun isFolderReference(file: File_Room): Boolean =
            !file.isFolder && file.ext.isEmpty() &&
                file.fileType != Type.NONE && file.fileType != Type.UNKNOWN && file.fileType != Type.PROFILE

        /**
         * Always returns a metadata object, even when every part is null. An unset size and an
         * empty MIME type both become null.
         */
        private fun buildMetadata(file: File): FileMetadataRoom {
            val dimension = file.mediaDimensions?.let {
                // Dimensions are dropped only when both width and height are unset. If just one is
                // unset, both values are kept as they are.
                if (it.getWidth() == unsetInt() && it.getHeight() == unsetInt()) {
                    null
                } else {
                    DimensionMetadataRoom(it.getWidth(), it.getHeight())
                }

            }

            return FileMetadataRoom(
                if (file.fileSize.isUnsetLong()) null else file.fileSize,
                if (!file.mime.isNullOrEmpty()) file.mime else null,
                dimension,
            )
        }

        @Suppress("DEPRECATION")
        fun File.fromFile(): File_Room {
            // A server id of -1 becomes a null zennolinID. A null downloadURL becomes "", and a
            // null permission becomes the empty Permission(""). The metadata is always non-null
            // here.
            return File_Room(
                zennolinID = if (this.getIDPrimitive() == -1L) null else this.getIDPrimitive(),
                mxcUri = this.mxcUri,
                name = this.name,
                owner = this.ownerID,
                parentID = this.parentID,
                typeID = this.typeID,
                isFolder = this.isFolder,
                ext = this.ext,
                timesDownloaded = this.timesDownloaded,
                previewURL = this.previewUrl,
                previewBase64 = this.preview,
                downloadURL = this.downloadURL.orEmpty(),
                status = this.status,
                fileType = this.type,
                permission = this.permission ?: Permission(""),
                dateDeleted = this.dateDeleted,
                lastDownload = this.lastDownload,
                uploaded = this.uploaded,
                latestFolderContentUpdate = this.latestFolderContentUpdate,
                md5 = this.md5,
                isEncrypted = this.isEncrypted,
                iv = this.iv,
                encryptionKeys = this.encryptionKeys,
                metaData = buildMetadata(this)
            )
        }

        /**
         * Null when the size is unknown. Otherwise the byte count is formatted by
         * formatByteSizeValue.
         */
        fun File_Room.formatFileSize(): String? = metaData?.sizeInBytes?.formatByteSizeValue()

        @JvmStatic
        fun FileMetadataRoom.isSizeValid(): Boolean {
            // A null size is invalid, while 0 and every positive count are valid.
            return sizeInBytes?.let { it >= 0 } ?: false
        }

        @JvmStatic
        fun File_Room.hasMetadataSize(): Boolean {
            // False when there is no metadata at all.
            return metaData?.let {
                it.isSizeValid()
            } ?: false
        }

        @JvmStatic
        fun Collection<File_Room>.toFiles(): List<File> {
            return map { it.toFile() }
        }


        /**
         * A null info gives null size and null MIME type. The plain, image, audio and video models
         * turn a null MIME type into "", while the thumbnail keeps it null;
         * FileMetadataRoom.mergeFrom treats "" and null alike.
         */
        fun MxFileInfo?.fromFileInfo(): FileMetadataRoom {
            return when (this) {
                null -> {
                    FileMetadataRoom(
                        null,
                        null
                    )
                }
                is MxFileInfoModel -> {
                    FileMetadataRoom(
                        this.size,
                        this.mimeType ?: "",
                    )
                }
                is MxImageInfoModel -> {
                    // Goes through the secondary constructor, so image entries always get a
                    // dimensions object.
                    FileMetadataRoom(
                        this.size,
                        this.mimeType ?: "",
                        this.width,
                        this.height
                    )
                }
                is MxAudioInfoModel -> {
                    // Passes duration by name, so audio metadata keeps null dimensions.
                    FileMetadataRoom(
                        this.size,
                        this.mimeType ?: "",
                        duration = this.duration
                    )
                }
                is MxVideoInfoModel -> {
                    FileMetadataRoom(
                        this.size,
                        this.mimeType ?: "",
                        this.width,
                        this.height,
                        this.duration
                    )
                }
                is MxThumbnailInfo -> {
                    FileMetadataRoom(
                        this.size,
                        this.mimeType,
                        this.width,
                        this.height
                    )
                }
            }
        }
    }

    /**
     * Returns 0, so the parcel is not flagged as holding file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, "photo" becomes "photo.jpg" when ext is "jpg", but stays "photo" for a folder
     * or an empty ext.
     */
    fun renameKeepExtension(newNameWithoutExt: String) {
        this.name = appendExtension(newNameWithoutExt)
    }

    /**
     * The order comes entirely from SortUtils.compareFiles.
     */
    override fun compareTo(other: File_Room): Int {
        return SortUtils.compareFiles(this, other)
    }

    /**
     * Ordered from least to most complete, matching how loadingState assigns them.
     */
    enum class LoadingState {
        LAZY_LITE,
        LAZY_SCROLLED,
        ALL,
    }

    @Parcelize
    @Serializable
    data class DimensionMetadataRoom(
        override var width: Int,
        override var height: Int,
    ) : Parcelable, DimensionMetadata {

    }

    @Suppress("RedundantCompanionReference")
    @Parcelize
    @Serializable
    data class FileMetadataRoom(
        override var sizeInBytes: Long?,
        override var mime: String?,
        override var mediaDimensions: DimensionMetadataRoom? = null,
        override var duration: Long? = null,
    ) : Parcelable, FileMetadata<DimensionMetadataRoom> {

        /**
         * Wraps width and height in a new DimensionMetadataRoom, so metadata built through this
         * constructor never has null dimensions.
         */
        constructor(
            sizeInBytes: Long?,
            mime: String?,
            width: Int,
            height: Int,
            duration: Long? = null,
        ) : this(sizeInBytes, mime, DimensionMetadataRoom(width, height), duration)

        /**
         * Sollte Werte kopieren, die im Vergleich den komplettesten Datensatz darstellen.
         * Dabei wird davon ausgegangen, dass ungesetzte Eigenschaften eine Leerwert enthalten.
         */
        fun mergeFrom(oldMetaData: FileMetadataRoom?) {
            // Same fill-the-gaps rule as File_Room.mergeFrom, applied to the receiver's own
            // fields. A null argument changes nothing.
            if (oldMetaData == null) return
            // A null or negative size is replaced, even when the other value is null or negative
            // too.
            if (!isSizeValid()) {
                this.sizeInBytes = oldMetaData.sizeInBytes
            }
            if (mime.isNullOrEmpty()) {
                this.mime = oldMetaData.mime
            }

            // The dimensions object is taken over as a whole, not width and height one by one.
            if (mediaDimensions == null) {
                this.mediaDimensions = oldMetaData.mediaDimensions
            }

            if (duration == null) {
                this.duration = oldMetaData.duration
            }
        }
    }
}
