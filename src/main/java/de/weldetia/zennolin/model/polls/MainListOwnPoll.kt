package de.weldetia.zennolin.model.polls

import de.weldetia.zennolin_api.model.poll.Poll

/**
 * A poll the current user created, as listed under own polls.
 */
class MainListOwnPoll(poll: Poll) : MainListPoll(poll) {

    override fun copy(): MainListPoll = MainListOwnPoll(poll.copy())

    override fun toModel(): MainListPoll = this
}
