package de.weldetia.zennolin_api.model.messages

import android.os.Parcelable
import android.util.Log
import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.ServerJsonObject
import kotlinx.parcelize.Parcelize

/**
 * Message information for rich Display of Messages
 * @property version Version number
 * @property textStyle Style of the message text
 */
@Parcelize
data class MetaInfo(
        var version: Int,
        var textStyle: TextStyle
) : Parcelable {

    @Keep
    constructor(payload: ServerJsonObject) : this(payload.optInt(KEY_VERSION), TextStyle.findByKey(payload.optString(KEY_STYLE)))

    constructor(textStyle: TextStyle) : this(DEFAULT_VERSION, textStyle)

    enum class TextStyle(val style: String) {
        MD("md"),
        UNKNOWN("unknown");

        companion object {
            private val TAG: String = javaClass.simpleName
            private val map = values().associateBy { it.style }

            fun getTag() = TAG

            /** Returns the style for the given key, or [UNKNOWN] if there is none. */
            @JvmStatic
            fun findByKey(style: String): TextStyle {
                // Unmatched keys are logged as a warning and mapped to UNKNOWN instead of
                // throwing, so new server styles degrade gracefully.
                return map[style] ?: run {
                    Log.w(getTag(), "findByKey: $style not found.")
                    UNKNOWN
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VERSION = 1

        internal const val KEY_VERSION = "v"
        internal const val KEY_STYLE = "style"
    }

    /**
     * Writes the same keys the payload constructor reads, so an object survives a round trip;
     * UNKNOWN is sent back as "unknown", not the original string.
     */
    fun toServerJsonObject(): ServerJsonObject {
        return ServerJsonObject().apply {
            put(KEY_VERSION, version)
            put(KEY_STYLE, textStyle.style)
        }
    }

}
