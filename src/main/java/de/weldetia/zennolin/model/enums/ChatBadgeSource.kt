/*
 * Badge source setting with a numeric id for storage and a label resource; ids that match no entry
 * fall back to SECTION.
 */
package de.weldetia.zennolin.model.enums

import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.interfaces.StringResInterface
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ChatBadgeSource(
    val typeId: Int,
    @StringRes override val stringRes: Int
) : StringResInterface {
    SECTION(0, R.string.chat_badge_section),

    ALL(1, R.string.chat_badge_all),

    ALL_WITH_NOTIFICATION(2, R.string.chat_badge_all_with_notification);

    companion object {
        private val map = ChatBadgeSource.values().associateBy(ChatBadgeSource::typeId)

        /**
         * For example, fromTypeId(2) gives ALL_WITH_NOTIFICATION, while fromTypeId(7) or
         * fromTypeId(-1) gives SECTION.
         */
        fun fromTypeId(index: Int): ChatBadgeSource {
            return map[index] ?: SECTION
        }
    }
}
