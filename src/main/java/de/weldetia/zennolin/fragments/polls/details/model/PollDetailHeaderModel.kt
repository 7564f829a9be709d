/*
 * Builds the first row of the poll details list from one Poll. Every text, visibility and resource
 * id is read from [poll] on each access, so assigning a new poll changes what the row shows
 * without building a new model. isChanged compares the whole poll. compareTo ranks this row
 * against the other detail rows only by the value of its Identifier.
 */
package de.weldetia.zennolin.fragments.polls.details.model

import android.content.Context
import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.model.polls.PollPrivacyTypeUI.Companion.fromApi
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.poll.Poll

/**
 * Header row of the poll details: name, creator, description, start and end time and the privacy
 * restriction of the poll.
 */
@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
class PollDetailHeaderModel(var poll: Poll) : BaseDetailsViewModel(poll.id) {

    override val identifier: Identifier
        get() = Identifier.DETAILS_HEADER

    val title: String
        get() = poll.name.orEmpty()

    /**
     * The creator line names the creator only when someone other than the current user made the
     * poll. A poll of one's own gets the fixed created-by-me text instead.
     */
    fun getTitleDescription(context: Context): String =
        if (poll.creatorId != currentUserId) {
            context.getString(R.string.poll_details_created_by, StringUtils.getUserName(poll.creator))
        } else {
            context.getString(R.string.created_by_me)
        }

    val description: String
        get() = poll.description.orEmpty()

    // Gone without a description
    val visibility: Int
        get() = description.isEmpty().toGoneVisibility()

    fun getStartText(context: Context): String = DateUtils.formatDateTime(context, poll.startTime)

    /**
     * The start row is hidden exactly when the poll has no start time. endVisibility below applies
     * the same rule to the end time.
     */
    val startVisibility: Int
        get() = (poll.startTime == null).toGoneVisibility()

    fun getEndText(context: Context): String = DateUtils.formatDateTime(context, poll.endTime)

    val endVisibility: Int
        get() = (poll.endTime == null).toGoneVisibility()

    /**
     * Both restriction texts convert the poll's privacy type to its UI type on each read, then
     * take its title or description resource.
     */
    @get:StringRes
    val restrictionTitle: Int
        get() = poll.privacyType.fromApi().titleRes

    @get:StringRes
    val restrictionDescription: Int
        get() = poll.privacyType.fromApi().descriptionRes

    /**
     * The copy is handed the same Poll reference; the poll itself is not copied.
     */
    override fun copy(): BaseDetailsViewModel = PollDetailHeaderModel(poll)

    override fun toModel(): BaseDetailsViewModel = this

    override fun mergeMissingFromOld(other: BaseDetailsViewModel) {}

    /**
     * Any other row type counts as changed. For another header, the two polls are compared with
     * !=, which relies on Poll's equals.
     */
    override fun isChanged(other: BaseDetailsViewModel): Boolean =
        other !is PollDetailHeaderModel || poll != other.poll

    // Rows are ordered by their kind: the poll header first, then the users header, then users
    override fun compareTo(other: BaseDetailsViewModel): Int =
        identifier.value.compareTo(other.identifier.value)
}
