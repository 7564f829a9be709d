/*
 * Describes a thumbnail under the JSON keys "w", "h", "size" and "mimetype", the type
 * MxImageInfoModel holds in "thumbnail_info".
 */
package de.weldetia.zennolin_api.model.messages

import de.weldetia.zennolin_api.customs.NullAsZeroIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Width and height are decoded through NullAsZeroIntSerializer. mimeType alone has no default
 * value.
 */
@Serializable
data class MxThumbnailInfo(
    /**
     * Thumbnail width
     */
    @Serializable(with = NullAsZeroIntSerializer::class)
    @SerialName("w")
    val width: Int = 0,

    /**
     * Thumbnail height
     */
    @Serializable(with = NullAsZeroIntSerializer::class)
    @SerialName("h")
    val height: Int = 0,

    /**
     * File size
     */
    @SerialName("size")
    override val size: Long = 0L,

    /**
     * Mime type
     */
    @SerialName("mimetype")
    override val mimeType: String?
) : MxFileInfo
