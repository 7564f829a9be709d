/*
 * Enumerates eight file sort orders, each pairing a display string resource with an integer typeID
 * that getByName turns back into a constant. The predicate methods split a constant into a
 * direction and one of four sort keys, so callers can test those separately instead of matching
 * all eight values.
 */
package de.weldetia.zennolin.cloud.model

import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.interfaces.StringResInterface
import kotlinx.parcelize.Parcelize

@Parcelize
enum class FileSorting(
    @StringRes override val stringRes: Int,
    val typeID: Int,
) : StringResInterface {
    /**
     * The typeIDs run from 0 to 7 with no gaps or repeats, which keeps every constant reachable
     * through the lookup map.
     */
    UPLOAD_DATE_ASC(R.string.cloud_sort_upload_asc, 0),
    UPLOAD_DATE_DESC(R.string.cloud_sort_upload_desc, 1),
    NAME_ASC(R.string.cloud_sort_name_asc, 2),
    NAME_DESC(R.string.cloud_sort_name_desc, 3),
    TYPE_ASC(R.string.cloud_sort_type_asc, 4),
    TYPE_DESC(R.string.cloud_sort_type_desc, 5),
    SIZE_ASC(R.string.cloud_sort_size_asc, 6),
    SIZE_DESC(R.string.cloud_sort_size_desc, 7);
    /**
     * Exactly one of isAscending and isDescending holds for each constant, and exactly one of the
     * four key tests below.
     */
    fun isAscending(): Boolean {
        return this == NAME_ASC ||
               this == UPLOAD_DATE_ASC ||
               this == TYPE_ASC ||
               this == SIZE_ASC
    }
    fun isDescending(): Boolean {
        return this == NAME_DESC ||
               this == UPLOAD_DATE_DESC ||
               this == TYPE_DESC ||
               this == SIZE_DESC
    }
    fun isName(): Boolean {
        return this == NAME_ASC || this == NAME_DESC
    }
    fun isUploadDate(): Boolean {
        return this == UPLOAD_DATE_ASC || this == UPLOAD_DATE_DESC
    }
    fun isType(): Boolean {
        return this == TYPE_ASC || this == TYPE_DESC
    }
    fun isSize(): Boolean {
        return this == SIZE_ASC || this == SIZE_DESC
    }
    companion object {
        @JvmStatic
        fun getDefault(): FileSorting {
            return UPLOAD_DATE_DESC
        }

        // Looks up by typeID; unknown ids fall back to the default sorting
        @JvmStatic
        fun getByName(typeID: Int): FileSorting {
            return map[typeID] ?: getDefault()
        }
        /**
         * Built once from values() and keyed by typeID, so getByName(3) gives NAME_DESC while
         * getByName(8) finds no entry and yields UPLOAD_DATE_DESC.
         */
        private val map = FileSorting.values().associateBy(FileSorting::typeID)
    }
}
