/*
 * Identifies each sticker category by its group and a numeric ID, and links it to a display
 * string. A category is looked up by a text key built from the group's name followed by the ID.
 * Anything unknown falls back to NONE.
 */
package de.weldetia.zennolin.chat.sticker.model

import androidx.annotation.StringRes

import de.weldetia.zennolin.R

/**
 * Stickerkategorien
 */
enum class StickerCategory(val stickerGroup: StickerGroup, val categoryID: Int, @StringRes val stringRes: Int) {
    /** Standard Sticker aus der THW Serie */
    BASIC(StickerGroup.THW_EMOJI, 0, R.string.sticker_default),

    /** Sticker mit Ausrüstung */
    EQUIPMENT(StickerGroup.THW_EMOJI, 1, R.string.sticker_equipment),

    /** Sticker mit Interaktionen */
    INTERACTIONS(StickerGroup.THW_EMOJI, 2, R.string.sticker_interactions),

    /** Sticker mit Jugendlichen */
    YOUTH(StickerGroup.THW_EMOJI, 3, R.string.sticker_youth),

    /** Sticker mit Situationen */
    SITUATIONS(StickerGroup.THW_EMOJI, 4, R.string.sticker_situations),

    /**
     * Shares ID 0 with BASIC, but sits in a different group, so its key is built from a different
     * group name.
     */
    BASIC_TACTICS(StickerGroup.THW_TACTICS, 0, R.string.tactics),

    /** Keine Kategorie */
    NONE(StickerGroup.NONE, -1, -1);

    companion object {
        /**
         * Keys every entry by uniqueString; if two entries ever produced the same key, associateBy
         * would keep only the later one.
         */
        val map = values().associateBy { it.uniqueString }
        /**
         * A null or unmatched key yields NONE rather than null, so callers always get a category.
         */
        fun findByUniqueString(uniqueString: String?): StickerCategory {
            return map[uniqueString] ?: NONE
        }

        /**
         * Plain concatenation: a group name "g" with ID 3 gives "g3".
         */
        fun buildUniqueString(group: StickerGroup, categoryID: Int) = group.groupName + categoryID
    }

    val uniqueString: String
        get() = buildUniqueString(stickerGroup, categoryID)

}
