package de.weldetia.zennolin.model.polls

import de.weldetia.zennolin_api.model.poll.Poll

/**
 * A finished poll, as listed under archived polls.
 */
@Suppress("ABSTRACT_MEMBER_NOT_IMPLEMENTED", "CONFLICTING_INHERITED_JVM_DECLARATIONS") // see CompatSortedLongBaseModel
class MainListArchivedPoll(poll: Poll) : MainListPoll(poll) {

    override fun copy(): MainListPoll = MainListArchivedPoll(poll.copy())

    override fun toModel(): MainListPoll = this
}
