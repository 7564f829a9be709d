/*
 * Maps the user's name-sorting choice between a stored integer id, a label resource and the API's
 * UserSorting. Lookups by id go through a map that the companion fills from every entry.
 */
package de.weldetia.zennolin.model.enums

import androidx.annotation.StringRes

import de.weldetia.zennolin.R
import de.weldetia.zennolin.interfaces.StringResInterface
import de.weldetia.zennolin_api.model.enums.UserSorting

import kotlinx.parcelize.Parcelize

@Parcelize
enum class SortBy(val typeId: Int, @StringRes override val stringRes: Int) : StringResInterface {
    FIRST_NAME(0, R.string.first_name_last_name),
    LAST_NAME(1, R.string.last_name_first_name);

    fun toUserSorting(): UserSorting {
        // Only id 1 (LAST_NAME) gives LAST_FIRST, and every other id gives FIRST_LAST.
        return if (typeId == 1) {
            UserSorting.LAST_FIRST
        } else {
            UserSorting.FIRST_LAST
        }
    }

    companion object {
        private val map = mutableMapOf<Int, SortBy>()

        init {
            for (sortBy in SortBy.entries) {
                map[sortBy.typeId] = sortBy
            }
        }

        fun fromTypeId(index: Int): SortBy {
            // An unknown id, such as 7, falls back to FIRST_NAME instead of failing.
            return map[index] ?: FIRST_NAME
        }

        fun fromUserSorting(userSorting: UserSorting): SortBy {
            return if (userSorting == UserSorting.LAST_FIRST) {
                LAST_NAME
            } else {
                FIRST_NAME
            }
        }
    }

}
