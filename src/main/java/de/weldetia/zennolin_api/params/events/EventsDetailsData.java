/*
 * Parameters for fetching the details of events by id; the whole id array is sent under
 * "event_ids".
 */
package de.weldetia.zennolin_api.params.events;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class EventsDetailsData extends ConnectionData {

    @NonNull
    private long[] eventIds;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putLongArray("event_ids", eventIds);
    }

    public EventsDetailsData(@NonNull long[] eventIds) {
        this.eventIds = eventIds;
    }
}
