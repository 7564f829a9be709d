/*
 * Holds an ascending or descending order with a stored integer id and a label resource. The
 * companion maps ids back to entries.
 */
package de.weldetia.zennolin.model.enums

import androidx.annotation.StringRes

import de.weldetia.zennolin.R
import de.weldetia.zennolin.interfaces.StringResInterface

import kotlinx.parcelize.Parcelize

@Parcelize
enum class SortOrder(val typeId: Int, @StringRes override val stringRes: Int) : StringResInterface {
    ASCENDING(0, R.string.ascending),
    DESCENDING(1, R.string.descending);

    companion object {
        private val map = mutableMapOf<Int, SortOrder>()

        init {
            for (sortOrder in SortOrder.entries) {
                map[sortOrder.typeId] = sortOrder
            }
        }

        fun fromTypeId(index: Int): SortOrder {
            // Any id other than 0 or 1 yields ASCENDING.
            return map[index] ?: ASCENDING
        }
    }
}
