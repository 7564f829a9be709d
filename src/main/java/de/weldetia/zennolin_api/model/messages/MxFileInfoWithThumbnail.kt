package de.weldetia.zennolin_api.model.messages

import kotlinx.serialization.Serializable

/**
 * Matrix file info that may carry a thumbnail, unencrypted by URL or as encrypted file.
 */
@Serializable
sealed interface MxFileInfoWithThumbnail : MxFileInfo {
    val thumbnailInfo: MxThumbnailInfo?
    val unencryptedThumbnailUrl: String?
    val thumbnailFile: MxEncryptedFileInfo?
}
