/*
 * Holds a video attachment's metadata, decoded by kotlinx.serialization, which maps short JSON
 * keys such as "w" and "h" onto the properties the file-info interfaces require.
 */
package de.weldetia.zennolin_api.model.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing dimensions, size and duration decode to 0 and missing thumbnail fields to null, but
 * mimetype has no default value.
 */
@Serializable
data class MxVideoInfoModel(
    @SerialName("mimetype") override val mimeType: String?,
    @SerialName("w") override val width: Int = 0,
    @SerialName("h") override val height: Int = 0,
    override val size: Long = 0,
    @SerialName("thumbnail_info") override val thumbnailInfo: MxThumbnailInfo? = null,
    @SerialName("thumbnail_url") override val unencryptedThumbnailUrl: String? = null,
    @SerialName("thumbnail_file") override val thumbnailFile: MxEncryptedFileInfo? = null,
    val duration: Long = 0
) : MxFileInfoWithThumbnail, MxFileInfoWithDimensions
