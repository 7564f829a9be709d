/*
 * Holds a file's name, optional size, folder flag, optional encryption data and display name, and
 * derives labels and encryption status from them. Being Parcelable, it can be passed between
 * Android components, and each derived property is recomputed on every read from the current
 * mutable fields.
 */
package de.weldetia.zennolin.file_management

import android.os.Parcelable
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.FileTypeUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class FileProperties @JvmOverloads constructor(
    var name: String,
    var fileSize: Long? = null,
    var isFolder: Boolean = false,
    var fileEncryptionData: FileEncryptionData? = null,
    var prettyName: String = name
) : Parcelable {

    /**
     * Gives callers a non-null Long by falling back to the unsetLong() marker when no size is
     * known.
     */
    val fileSizeOrDefault: Long
        get() = this.fileSize ?: unsetLong()

    val displayName: String
        get() = if (isFolder)
            name
        else FileTypeUtils.stripExtension(name)

    // Folders have no type label
    val typeLabel: String
        get() = if (isFolder) "" else FileTypeUtils.getUpperExtension(name)

    /**
     * Any non-null encryption data counts here, even with an empty key list, which is the case
     * isUnavailable reports.
     */
    val isEncrypted: Boolean
        get() = fileEncryptionData != null

    /**
     * An encrypted file that came without any key can never be read.
     */
    val isUnavailable: Boolean
        get() = fileEncryptionData?.encryptionKeys.isNullOrEmpty() && isEncrypted
}
