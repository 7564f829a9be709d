package de.weldetia.zennolin.model.polls

import de.weldetia.zennolin_api.model.poll.Poll

/**
 * A poll the current user created, as listed under own polls.
 */
@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
class MainListOwnPoll(poll: Poll) : MainListPoll(poll) {

    override fun copy(): MainListPoll = MainListOwnPoll(poll.copy())

    override fun toModel(): MainListPoll = this
}
