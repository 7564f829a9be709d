/*
 * Parameters for deleting events: the given ids are sent as "event_ids" via putLongArray, on top
 * of the base connection parameters.
 */
package de.weldetia.zennolin_api.params.events;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class EventsDeleteData extends ConnectionData {

    private final long[] eventIds;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().putLongArray("event_ids", eventIds);
    }

    public EventsDeleteData(@Nonnull long[] eventIds) {
        // Stores the array reference, so changes made to it before buildParams runs appear in the
        // request.
        this.eventIds = eventIds;
    }
}
