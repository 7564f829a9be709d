/*
 * Builds conversation-creation parameters, sending the user IDs as "members" on top of the
 * inherited base parameters.
 */
package de.weldetia.zennolin_api.params.messages

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

class CreateConversationData(private val userIDs: Set<Long>) : ConnectionData() {

    /**
     * Duplicate array IDs collapse into one set entry.
     */
    constructor(userID: LongArray) : this(userID.toSet())

    override fun buildParams(): ParamsMapBuilder =
        super.buildParams().also {
            it.putCollection("members", userIDs)
        }
}
