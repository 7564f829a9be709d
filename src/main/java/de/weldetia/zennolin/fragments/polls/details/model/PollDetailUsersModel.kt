/*
 * Builds one invited-user row of the poll details, keyed by the user's id. The trailing check icon
 * and its tooltip both need participatedVisible and participated to be true, so a user who took
 * part shows nothing while participation is hidden. participated can be updated later through
 * setParticipatedList. isChanged compares user and participated but not participatedVisible.
 */
package de.weldetia.zennolin.fragments.polls.details.model

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.utils.SortUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.user.IUser

/**
 * An invited user in the poll details; a check mark marks whether the user took part, shown only
 * when participation may be shown.
 */
@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
class PollDetailUsersModel @JvmOverloads constructor(
    val user: IUser,
    var participated: Boolean = false,
    val participatedVisible: Boolean = false
) : BaseDetailsViewModel(user.id) {

    override val identifier: Identifier
        get() = Identifier.USER

    fun setParticipatedList(participatedList: List<Long>?) {
        // A null list clears participation, just as a list without this id does. E.g. the list [3,
        // 7] marks the user with id 7 as participated and the user with id 5 as not.
        participated = participatedList?.contains(user.id) ?: false
    }

    val title: String
        get() = StringUtils.getUserName(user)

    val leadingUser: IUser
        get() = user

    /**
     * Without a visible check, zeroInt() is returned in place of a drawable resource.
     */
    @get:DrawableRes
    val trailingIconRes: Int
        get() = if (participatedVisible && participated) R.drawable.ic_check else zeroInt()

    @get:AttrRes
    val trailingIconTintAttrRes: Int
        get() = R.attr.colorPrimary

    fun getTooltipText(context: Context): String? =
        if (participatedVisible && participated) context.getString(R.string.poll_participated) else null

    /**
     * The copy keeps both participation flags and the same user object.
     */
    override fun copy(): BaseDetailsViewModel = PollDetailUsersModel(user, participated, participatedVisible)

    override fun toModel(): BaseDetailsViewModel = this

    override fun mergeMissingFromOld(other: BaseDetailsViewModel) {}

    override fun isChanged(other: BaseDetailsViewModel): Boolean =
        other !is PollDetailUsersModel || user != other.user || participated != other.participated

    // Users are sorted by the user sort settings, after both headers
    override fun compareTo(other: BaseDetailsViewModel): Int =
        if (other is PollDetailUsersModel) SortUtils.compareUsers(user, other.user)
        else identifier.value.compareTo(other.identifier.value)
}
