/*
 * Holds audio file details read from the JSON keys mimetype, size and duration; size falls back to
 * zero when its key is missing.
 */
package de.weldetia.zennolin_api.model.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MxAudioInfoModel(
        @SerialName("mimetype")
        override val mimeType : String?,
        @SerialName("size")
        override val size : Long = 0L,
        @SerialName("duration")
        val duration: Long,
) : MxFileInfo
