/*
 * Parameters for recording a user's response to an event: the event id, user id and status are all
 * required, fixed at construction and always written, with the status sent as its text.
 */
package de.weldetia.zennolin_api.params.events;

import de.weldetia.zennolin_api.model.enums.RespondStatus;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class EventsRespondData extends ConnectionData {

    private final long eventId;
    @Nonnull
    private final RespondStatus status;
    private final long userId;

    @Override
    protected ParamsMapBuilder buildParams() {
        // status must be non-null when this runs, since getText is called on it directly.
        return super.buildParams()
                .putLong("event_id", eventId)
                .putLong("user_id", userId)
                .putString("status", status.getText());
    }

    public EventsRespondData(long eventId, @Nonnull RespondStatus status, long userId) {
        this.eventId = eventId;
        this.status = status;
        this.userId = userId;
    }

    /**
     * Only the status has a getter; the event id and user id are visible only through the built
     * parameters.
     */
    @Nonnull
    public RespondStatus getStatus() {
        return status;
    }
}
