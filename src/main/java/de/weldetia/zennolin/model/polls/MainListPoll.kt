/*
 * Wraps an API Poll as a sortable, parcelable item for the main poll list and builds the title,
 * subtitle, icon and colour that the list shows. Comparison, change detection and merging all
 * delegate to the wrapped poll. Equality uses the id that both constructors copy from that poll.
 * The shared companion currentUserId should be set before the creator and participation texts are
 * built, because both compare against it.
 */
package de.weldetia.zennolin.model.polls

import android.content.Context
import android.os.Parcel
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue

import androidx.annotation.ColorInt

import de.weldetia.zennolin.R
import de.weldetia.zennolin.compat.CompatSortedLongBaseModel
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel
import de.weldetia.zennolin_api.model.poll.Poll
import de.zennolin.messenger.other.MaterialItemDecorationListItem

@Suppress("CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
abstract class MainListPoll : CompatSortedLongBaseModel<MainListPoll>, MaterialItemDecorationListItem {

    val poll: Poll

    companion object {
        /**
         * This value is shared by every instance. Until it is assigned, the creator and
         * participation checks compare against 0.
         */
        var currentUserId: Long = 0L
    }

    constructor(parcel: Parcel) : super(parcel) {
        // If the parcel holds no poll, a placeholder Poll with id -1 is used, so the non-null
        // field is always set.
        poll = ParcelUtils.readParcelable<Poll>(parcel) ?: Poll(-1L)
        // The id is copied from the wrapped poll so that equals matches on the poll's id.
        id = poll.id
    }

    constructor(poll: Poll) {
        id = poll.id
        this.poll = poll
    }

    @JvmOverloads
    fun getPollTitle(context: Context, withColor: Boolean = true): SpannedString {
        val builder = SpannableStringBuilder()
        if (poll.isDraft) {
            if (withColor) {
                val span = ForegroundColorSpan(context.getColor(R.color.attention))

                // The span is set from the length before the draft marker was appended to the end
                // of it. This colours only the "[draft] " prefix and leaves the poll name
                // uncoloured.
                var start = builder.length
                builder.append("[", context.getString(R.string.draft), "] ")
                builder.setSpan(span, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                builder.append("[", context.getString(R.string.draft), "] ")
            }
        }
        val title = poll.name
        // A null name adds nothing, so the title is only the draft prefix or an empty string.
        builder.append(title ?: "")

        return SpannedString(builder)
    }

    open fun getParticipationText(context: Context): CharSequence {
        return context.getString(
            if (poll.hasParticipated(currentUserId)) {
                R.string.poll_participated
            } else {
                R.string.poll_open_participation
            }
        )
    }

    @ColorInt
    open fun getSecondaryTextColor(context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.textColorSecondary, typedValue, true)
        return typedValue.data
    }

    override fun isChanged(other: MainListPoll): Boolean {
        return poll.isChanged(other.poll)
    }


    override fun mergeMissingFromOld(other: MainListPoll) {
        poll.mergeMissingFromOld(other.poll)
    }

    override fun compareTo(other: MainListPoll): Int {
        return poll.compareTo(other.poll)
    }

    override fun hasContentChanged(mainListPoll: MainListPoll) = isChanged(mainListPoll)

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        // Any MainListPoll subclass instance can equal another one when their ids match.
        if (other != null && MainListPoll::class.java.isAssignableFrom(other::class.java)) {
            return id == (other as MainListPoll).id
        }
        return false
    }

    override fun hashCode(): Int {
        return poll.hashCode()
    }

    open fun getCreatorText(context: Context): CharSequence {
        return if (poll.creatorId == currentUserId) {
            context.getString(R.string.created_by_you)
        } else {
            context.getString(R.string.created_by, StringUtils.getUserName(poll.creator))
        }
    }

    fun getNotificationIcon(): Int {
        return if (poll.isWatched) R.drawable.ic_notification
        else zeroInt()
    }

    fun getSubtitle(context: Context): String {
        // The result has two lines, creator text and then participation text, and both read
        // currentUserId.
        return "${getCreatorText(context)}\n${getParticipationText(context)}"
    }

    fun isPollActive(): Boolean {
        return poll.isActive
    }

    fun getPollName(): String {
        return poll.name ?: ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Superclass fields are written first and then the poll, the same order in which the
        // Parcel constructor reads them back.
        super.writeToParcel(dest, flags)
        dest.writeParcelable(poll, flags)
    }
}
