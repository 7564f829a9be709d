package de.weldetia.zennolin_api.params.events

import de.weldetia.zennolin_api.customs.CanBeUnset
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import java.util.Date

/**
 * This class is a Extension of the already existing [EventsListData] class.
 *
 * @property ignoreChannelIds [LongArray] only events in these [de.weldetia.zennolin_api.model.channels.Channel]s are ignored
 * @property ignoreCompanyIds [LongArray] only events in these company calendars are ignored
 * @property ignorePersonalEvents [Boolean] does only events in the personal calendar are ignored
 * @property companyId [Long]
 * @property clientOffset [Int]
 */
class ListDaysWithEventsData(start: Date, end: Date) : EventsListData(start, end) {
    @CanBeUnset
    var ignoreChannelIds: LongArray? = null

    @CanBeUnset
    var ignoreCompanyIds: LongArray? = null

    /**
     * Always sent, so false is transmitted even when never set.
     */
    @CanBeUnset
    var ignorePersonalEvents: Boolean = false

    /**
     * -1 marks the value as unset; putLongIfSet is expected to omit it in that case.
     */
    @CanBeUnset
    var companyId: Long = -1L

    /**
     * -1 marks the value as unset for putIntIfSet.
     */
    @CanBeUnset
    var clientOffset = -1

    /**
     * Adds the filter parameters on top of the start and end range built by EventsListData.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putBoolean("ignore_personal_events", ignorePersonalEvents)
            .putLongIfSet("company_id", companyId)
            .putIntIfSet("client_offset", clientOffset)
            .putOptional("ignore_channel_ids", ignoreChannelIds)
            .putOptional("ignore_company_ids", ignoreCompanyIds)
    }
}
