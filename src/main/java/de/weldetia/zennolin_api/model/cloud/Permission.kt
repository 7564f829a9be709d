package de.weldetia.zennolin_api.model.cloud

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The rights the user has on a cloud file or folder, as the server's letters: r(ead), w(rite), d(elete).
 */
@Parcelize
data class Permission(val rawString: String) : Parcelable {
    /**
     * The raw letters identify the permission; an empty string means none was loaded.
     */
    val id: String
        get() = rawString

    val canUpload: Boolean
        get() = rawString.contains('w')

    fun canEdit(): Boolean = rawString.contains('w')

    fun canDelete(): Boolean = rawString.contains('d')
}
