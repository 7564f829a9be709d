package de.weldetia.zennolin.model.polls

import de.weldetia.zennolin_api.model.poll.Poll

/**
 * A running poll the current user can take part in, as listed under active polls.
 */
@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
class MainListActivePoll(poll: Poll) : MainListPoll(poll) {

    override fun copy(): MainListPoll = MainListActivePoll(poll.copy())

    override fun toModel(): MainListPoll = this
}
