/*
 * Name display order setting that converts between stored numeric ids, the API UserDisplay value
 * and a label resource; every unknown input falls back to first name, last name.
 */
package de.weldetia.zennolin.model.enums

import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.interfaces.StringResInterface
import de.weldetia.zennolin_api.model.enums.UserDisplay
import kotlinx.parcelize.Parcelize

@Parcelize
enum class DisplayOrder(
    val typeId: Int,
    @StringRes override val stringRes: Int
) : StringResInterface {
    FIRST_NAME_LAST_NAME(0, R.string.first_name_last_name),
    LAST_NAME_FIRST_NAME(1, R.string.last_name_first_name);

    fun toUserDisplay(): UserDisplay {
        // Decides by typeId rather than by entry, so only the entry with id 1 maps to LAST_FIRST.
        return if (typeId == 1) UserDisplay.LAST_FIRST else UserDisplay.FIRST_LAST
    }

    companion object {
        private val map = DisplayOrder.values().associateBy(DisplayOrder::typeId)

        fun fromTypeId(index: Int): DisplayOrder {
            return map[index] ?: FIRST_NAME_LAST_NAME
        }

        fun fromUserDisplay(userDisplay: UserDisplay): DisplayOrder {
            // Any UserDisplay other than LAST_FIRST gives FIRST_NAME_LAST_NAME.
            return if (userDisplay == UserDisplay.LAST_FIRST) LAST_NAME_FIRST_NAME else FIRST_NAME_LAST_NAME
        }
    }
}
