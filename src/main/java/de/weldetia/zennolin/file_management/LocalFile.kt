package de.weldetia.zennolin.file_management

import androidx.room.Entity
import androidx.room.Index
import de.weldetia.zennolin.utils.FileUtils
import java.io.File

/**
 * The same id may appear once per fileType, and no two rows may share a localFileName.
 */
@Entity(
    tableName = "LocalFiles",
    primaryKeys = ["id", "fileType"],
    indices = [Index(value = ["localFileName"], unique = true)]
)
data class LocalFile(
    val id: Long,
    val fileType: FileType,
    val localFileName: String,
    val changeIdentifier: String
) {

    /**
     * Recomputed from localFileName through FileUtils on every read; it has no stored field.
     */
    val localFile: File
        get() = FileUtils.getCacheFile(localFileName)

    companion object {

        // Copies the source's fileID and fileType, storing its updateIdentifier as
        // changeIdentifier.
        @JvmStatic
        fun FileSource.fromSource(): LocalFile {
            return LocalFile(
                fileID,
                fileType,
                FileUtils.buildLocalFileNameForSource(this),
                updateIdentifier
            )
        }
    }
}
