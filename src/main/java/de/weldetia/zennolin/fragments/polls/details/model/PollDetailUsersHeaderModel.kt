/*
 * Builds the row above the invited users, from nothing but a count. It has no backing object, so
 * its id is the fixed -1L. It counts as changed only when the count differs. compareTo ranks it
 * against the poll header and the user rows only by Identifier value.
 */
package de.weldetia.zennolin.fragments.polls.details.model

import android.content.Context
import de.weldetia.zennolin.R

/**
 * Header above the invited users of the poll details, showing how many users were invited.
 */
@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
class PollDetailUsersHeaderModel(val invitedUsersCount: Int) : BaseDetailsViewModel(-1L) {

    override val identifier: Identifier
        get() = Identifier.LIST_HEADER

    /**
     * The count is passed as the format argument of the invited-contacts string, e.g. 5 fills in
     * 5.
     */
    fun getTitleText(context: Context): String =
        context.getString(R.string.invited_contacts_count, invitedUsersCount)

    override fun copy(): BaseDetailsViewModel = PollDetailUsersHeaderModel(invitedUsersCount)

    override fun toModel(): BaseDetailsViewModel = this

    override fun mergeMissingFromOld(other: BaseDetailsViewModel) {}

    override fun isChanged(other: BaseDetailsViewModel): Boolean =
        other !is PollDetailUsersHeaderModel || invitedUsersCount != other.invitedUsersCount

    override fun compareTo(other: BaseDetailsViewModel): Int =
        identifier.value.compareTo(other.identifier.value)
}
