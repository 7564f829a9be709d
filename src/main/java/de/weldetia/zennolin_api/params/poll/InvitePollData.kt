/*
 * Builds the parameters for inviting to a poll: the poll id from PollData, the company id, and
 * optionally an invite type with a list of ids.
 */
package de.weldetia.zennolin_api.params.poll

import de.weldetia.zennolin_api.model.enums.PollInviteType
import de.weldetia.zennolin_api.params.ParamsMapBuilder

class InvitePollData @JvmOverloads constructor(
    pollId: Long,
    private val companyId: Long,
    private val inviteType: PollInviteType? = null,
    private val inviteIds: LongArray? = null
) : PollData(pollId) {

    override fun buildParams(): ParamsMapBuilder {
        val params = super.buildParams().putLong(COMPANY_ID_KEY, companyId)

        // The type and ids are sent only as a pair; if either is null, as with the overloads that
        // omit them, neither key is added.
        if (inviteType != null && inviteIds != null) {
            params.putString(INVITE_TO_KEY, inviteType.typeString)
                .putLongArray(INVITE_IDS_KEY, inviteIds)
        }
        return params
    }

    companion object {
        const val COMPANY_ID_KEY = "company_id"
        const val INVITE_TO_KEY = "invite_to"
        const val INVITE_IDS_KEY = "invite_ids"
    }
}
