/*
 * Base for poll requests that need only a poll id; subclasses call super.buildParams() to get
 * poll_id into their map.
 */
package de.weldetia.zennolin_api.params.poll

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

open class PollData(private val pollId: Long) : ConnectionData() {

    override fun buildParams(): ParamsMapBuilder = super.buildParams()
        .putLong(POLL_ID_KEY, pollId)

    companion object {
        const val POLL_ID_KEY = "poll_id"
    }
}
