/*
 * Parameters for listing events within a time range; the start and end are required, fixed at
 * construction, and also exposed through getters.
 */
package de.weldetia.zennolin_api.params.events;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import java.util.Date;

import javax.annotation.Nonnull;

public class EventsListData extends ConnectionData {

    @Nonnull
    private final Date start;
    @Nonnull
    private final Date end;

    @NonNull
    @Override
    protected ParamsMapBuilder buildParams() {
        // Both dates go through putDateSeconds, the same conversion the create and edit requests
        // use for their start and end.
        return super.buildParams()
                .putDateSeconds("start", start)
                .putDateSeconds("end", end);
    }

    /**
     * Dates are kept by reference; since Date is mutable, changing one after construction changes
     * both the getter result and what buildParams sends.
     */
    public EventsListData(@Nonnull Date start, @Nonnull Date end) {
        this.start = start;
        this.end = end;
    }

    @Nonnull
    public Date getStart() {
        return start;
    }

    @Nonnull
    public Date getEnd() {
        return end;
    }
}
