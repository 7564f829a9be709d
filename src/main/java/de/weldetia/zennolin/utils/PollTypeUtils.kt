package de.weldetia.zennolin.utils

import de.weldetia.zennolin.fragments.polls.PollsOverviewFragment.PollAdapterType
import de.weldetia.zennolin_api.model.poll.PollType

/**
 * Maps the server's poll list types to the lists of the polls overview.
 */
object PollTypeUtils {

    /** The overview list that shows polls of [pollType]; types without a list give NONE. */
    @JvmStatic
    fun toPollAdapterType(pollType: PollType?): PollAdapterType = when (pollType) {
        PollType.YOURS -> PollAdapterType.OWN
        PollType.ACTIVE -> PollAdapterType.ACTIVE
        PollType.ARCHIVED -> PollAdapterType.ARCHIVED
        else -> PollAdapterType.NONE
    }
}
