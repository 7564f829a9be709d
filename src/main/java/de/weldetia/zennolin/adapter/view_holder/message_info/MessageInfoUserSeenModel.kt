/*
 * Parcelable list item for one user in a message's seen list, built around a Seen record. Its id
 * comes from seen.hashCode(), and equality and hashing use only that id, so items with equal Seen
 * values count as the same row. The click listener is marked to be left out of the parcel, so an
 * instance restored from a parcel has no listener and ignores clicks.
 */
package de.weldetia.zennolin.adapter.view_holder.message_info

import android.content.Context
import de.weldetia.zennolin.chat.fragments.MessageInfoFragment
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.SortUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.messages.Seen
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class MessageInfoUserSeenModel(
        private val seen: Seen,
        @IgnoredOnParcel
        private var seenClickListener: MessageInfoFragment.OnSeenClickedListener? = null
) : MessageInfoBaseModel(MessageInfoBaseModel.ItemType.USER_SEEN, seen.hashCode()) {

    /**
     * A model of another type never reports a change; for another seen item the answer comes from
     * Seen.isChanged.
     */
    override fun hasContentChanged(other: MessageInfoBaseModel): Boolean {
        return if (other !is MessageInfoUserSeenModel) false else {
            seen.isChanged(other.seen)
        }
    }

    /**
     * The copy keeps the same Seen and listener references, so it keeps the same id.
     */
    override fun copy(): MessageInfoUserSeenModel {
        return MessageInfoUserSeenModel(seen, seenClickListener)
    }

    fun getSeen(): Seen = seen

    /**
     * Returns an empty string when the seen time is null; otherwise the long date and the time are
     * joined by two spaces.
     */
    fun getSeenDateTime(context: Context): String {
        return seen.time?.let { date: APIDate ->
            val formatDate = DateUtils.formatLongDate(context, date)
            val formatTime = DateUtils.formatTime(context, date)
            return String.format("%s  %s", formatDate, formatTime)
        } ?: ""
    }

    /**
     * When deleted is set, the name comes from the user repository looked up by userID; otherwise
     * it is built from the first and last names stored in Seen.
     */
    fun getSeenUserName(): String {
        return if (seen.deleted != null) {
            StringUtils.getUserName(UserRepository.getUser(seen.userID))
        } else {
            StringUtils.getDisplayOrderName(seen.firstName, seen.lastName)
        }
    }

    fun notifySeenClicked() {
        seenClickListener?.onSeenClick(seen)
    }

    /**
     * The cast assumes that a zero from the base comparison means other is also a user-seen item;
     * ties are then ordered by SortUtils.compareSeen.
     */
    override fun compareTo(other: MessageInfoBaseModel): Int {
        val ret = super.compareTo(other)
        if (ret != 0) return ret

        val otherSeen = (other as MessageInfoUserSeenModel).seen
        return SortUtils.compareSeen(seen, otherSeen)
    }

    override fun equals(other: Any?): Boolean {
        return other is MessageInfoUserSeenModel && id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
