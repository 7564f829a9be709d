package de.weldetia.zennolin_api.params.channel

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.paged.SearchablePagedConnectionData

/**
 * Holder class for parameters used to request all available channel invites
 *
 * supports search filter
 *
 * @param channelID The id of the channel
 */
data class AvailableInvitesData @JvmOverloads constructor(
        private val channelID: Long,
        private var groupIDs: Collection<Long>? = null
) : SearchablePagedConnectionData<AvailableInvitesData>() {

    /**
     * Searchable paging params come first from super; channel_id is required and group_ids is
     * added only when non-null.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
                .put("channel_id", channelID)
                .putOptional("group_ids", groupIDs)
    }

    /**
     * Mutates this instance in place and returns it for chaining, so this also changes data class
     * equality and hashCode.
     */
    fun withGroupIDs(groupIDs: Collection<Long>?): AvailableInvitesData {
        this.groupIDs = groupIDs
        return this
    }
}
