/*
 * Wraps one invite id for a request.
 */
package de.weldetia.zennolin_api.params.notification

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Data class implementing the [ConnectionData] class.<br></br>
 *
 *
 * <u>Requirements:</u> <br></br>
 * * [.inviteID]
 */
class InviteDecisionData(private val inviteID: Long) : ConnectionData() {

    /**
     * Appends "invite_id" to the parent's builder, so the base params stay included.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putLong("invite_id", inviteID)
    }
}
