package de.weldetia.zennolin.model.polls

import de.weldetia.zennolin_api.model.poll.Poll

/**
 * A finished poll, as listed under archived polls.
 */
class MainListArchivedPoll(poll: Poll) : MainListPoll(poll) {

    override fun copy(): MainListPoll = MainListArchivedPoll(poll.copy())

    override fun toModel(): MainListPoll = this
}
