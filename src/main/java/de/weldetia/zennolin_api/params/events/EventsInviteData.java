/*
 * Parameters for inviting users to one event: the event id goes under "event_id" and the user ids
 * under "user_ids", both required and fixed at construction.
 */
package de.weldetia.zennolin_api.params.events;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class EventsInviteData extends ConnectionData {

    private final long eventId;
    private final long[] userIds;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putLong("event_id", eventId)
                .putLongArray("user_ids", userIds);
    }

    /**
     * Both fields are final, so each instance describes a single invite call.
     */
    public EventsInviteData(long eventId, long[] userIds) {
        this.eventId = eventId;
        this.userIds = userIds;
    }
}
