package de.weldetia.zennolin_api.model.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Matrix image information
 */
@Serializable
data class MxImageInfoModel(

    /**
     * Mime type
     */
    @SerialName("mimetype")
    override val mimeType: String?,

    /**
     * Image width
     */
    @SerialName("w")
    override val width: Int = 0,

    /**
     * Image height
     */
    @SerialName("h")
    override val height: Int = 0,

    /**
     * File size
     */
    @SerialName("size")
    override val size: Long = 0L,

    /**
     * Thumbnail info with extra metadata
     */
    @SerialName("thumbnail_info")
    override val thumbnailInfo: MxThumbnailInfo? = null,

    /**
     * URL to an unencrypted thumbnail
     */
    @SerialName("thumbnail_url")
    override val unencryptedThumbnailUrl: String? = null,

    /**
     * EncryptedFileInfo object representing an encrypted thumbnail file.
     */
    @SerialName("thumbnail_file")
    override val thumbnailFile: MxEncryptedFileInfo? = null
) : MxFileInfoWithThumbnail, MxFileInfoWithDimensions
