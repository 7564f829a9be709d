/*
 * Holds serializable metadata for a generic file: MIME type, byte size (0 when absent), and
 * optional thumbnail details given as a plain URL or encrypted file info, under snake_case JSON
 * keys.
 */
package de.weldetia.zennolin_api.model.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Matrix file info of a generic file, with an optional thumbnail.
 */
@Serializable
data class MxFileInfoModel(
    @SerialName("mimetype") override val mimeType: String?,
    override val size: Long = 0,
    @SerialName("thumbnail_info") override val thumbnailInfo: MxThumbnailInfo? = null,
    @SerialName("thumbnail_url") override val unencryptedThumbnailUrl: String? = null,
    @SerialName("thumbnail_file") override val thumbnailFile: MxEncryptedFileInfo? = null,
) : MxFileInfoWithThumbnail {
    /**
     * Empty, but lets companion extension functions be declared on this type.
     */
    companion object;
}
