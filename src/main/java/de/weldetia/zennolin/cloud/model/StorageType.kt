/*
 * Describes which cloud storage area to open: a folder category paired with a storage id, made
 * Parcelable so it can be passed in Android bundles. FolderType supplies the title and empty-list
 * placeholder strings and maps chat types in, while toType maps the category out to the API Type.
 */
package de.weldetia.zennolin.cloud.model

import android.os.Parcelable
import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.Type
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmStatic

@Parcelize
data class StorageType(
    val folderType: FolderType,
    val storageID: Long
) : Parcelable {
    @Suppress("unused")
    enum class FolderType(
        @StringRes val titleRes: Int,
        @StringRes val placeholderRes: Int = R.string.no_files
    ) {
        PERSONAL(R.string.cloud_personal_title),
        CHATS(R.string.cloud_chats_title, R.string.no_files_in_chats),
        CONVERSATION(R.string.shared_files),
        CHANNEL(R.string.shared_files);

        companion object {
            @JvmStatic
            fun byChatType(chatType: ChatType): FolderType? = when (chatType) {
                ChatType.CHANNEL -> CHANNEL
                ChatType.CONVERSATION -> CONVERSATION
                else -> null
            }
        }
    }

    /**
     * CHATS has no API type, so it falls through to null.
     */
    fun toType(): Type? = when (folderType) {
        FolderType.PERSONAL -> Type.Personal
        FolderType.CONVERSATION -> Type.CONVERSATION
        FolderType.CHANNEL -> Type.CHANNEL
        else -> null
    }

    companion object {
        /**
         * Get a type that is viable to access the cloud root for the logged in user.
         */
        @JvmStatic
        fun defaultInstance(): StorageType {
            // The personal root uses the logged-in user's id as its storage id.
            return StorageType(FolderType.PERSONAL, currentUserId)
        }
    }
}
