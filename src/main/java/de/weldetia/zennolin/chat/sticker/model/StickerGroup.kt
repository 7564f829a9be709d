/*
 * Maps a stored group name to one of three sticker groups, each with a display string resource,
 * and falls back to NONE when the name is unknown.
 */
package de.weldetia.zennolin.chat.sticker.model

import androidx.annotation.StringRes
import de.weldetia.zennolin.R

/**
 * Helper enum to indicate which group of sticker categories is shown.
 */
enum class StickerGroup(val groupName: String, @StringRes val stringRes: Int) {

    THW_EMOJI("thw_emojis", R.string.thw_emojis),
    THW_TACTICS("tactics", R.string.tactics),
    NONE("", R.string.unknown);

    companion object {

        @JvmStatic
        fun getStickerGroup(groupName: String?): StickerGroup {
            // Null names and unmatched names both resolve to NONE.
            return groupName?.let { map[it] } ?: NONE
        }

        val map = values().associateBy { it.groupName }
    }

}
