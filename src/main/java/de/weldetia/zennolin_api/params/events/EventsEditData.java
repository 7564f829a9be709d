/*
 * Collects the parameters for editing one existing event. The event id, name, start and end are
 * fixed by the constructor, and optional values are set through chainable setters that start as
 * null, UNSET or -1. buildParams writes the required values first, then passes each optional value
 * through its conditional put. Unlike creation, no type, company id, notification or DST flag is
 * sent, and the invite arrays use the IfNotNull variant.
 */
package de.weldetia.zennolin_api.params.events;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.model.enums.EventRepeat;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EventsEditData extends ConnectionData {

    private final long eventId;
    @Nonnull
    private final String name;
    @Nonnull
    private final Date start;
    @Nonnull
    private final Date end;

    @Nullable
    @CanBeUnset
    private String description;
    @Nullable
    @CanBeUnset
    private String location;
    /**
     * Kept non-null so buildParams can call getTextForParams on it without a check.
     */
    @Nonnull
    @CanBeUnset
    private EventRepeat repeat = EventRepeat.UNSET;
    @Nullable
    @CanBeUnset
    private Date repeatEnd;
    @Nullable
    @CanBeUnset
    private long[] inviteUserIds;
    @Nullable
    @CanBeUnset
    private long[] inviteChannelIds;
    /**
     * -1 until setAllDay stores 1 for true or 0 for false.
     */
    @CanBeUnset
    private byte allDay = -1;

    public EventsEditData(@Nonnull String name, long eventId, @Nonnull Date start, @Nonnull Date end) {
        this.name = name;
        this.eventId = eventId;
        this.start = start;
        this.end = end;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        // The invite arrays use putLongArrayIfNotNull rather than the IfNotEmpty variant used for
        // creation, so an empty array set through a setter is screened only by that null test.
        return super.buildParams()
                .putString("name", name)
                .putDateSeconds("start", start)
                .putDateSeconds("end", end)
                .putLong("event_id", eventId)
                .putStringIfNotEmpty("description", description)
                .putStringIfNotEmpty("location", location)
                .putStringIfNotEmpty("repeat", repeat.getTextForParams())
                .putByteIfSet("allday", allDay)
                .putDateIfNotNull("repeat_end", repeatEnd)
                .putLongArrayIfNotNull("invite_user_ids", inviteUserIds)
                .putLongArrayIfNotNull("invite_channel_ids", inviteChannelIds);
    }

    public EventsEditData setAllDay(boolean allDay) {
        this.allDay = (byte) (allDay ? 1 : 0);
        return this;
    }

    public EventsEditData setDescription(@Nullable String description) {
        this.description = description;
        return this;
    }

    public EventsEditData setRepeat(@Nonnull EventRepeat repeat) {
        this.repeat = repeat;
        return this;
    }

    public EventsEditData setInviteChannelIds(@Nullable long[] inviteChannelIds) {
        this.inviteChannelIds = inviteChannelIds;
        return this;
    }

    public EventsEditData setInviteUserIds(@Nullable long[] inviteUserIds) {
        this.inviteUserIds = inviteUserIds;
        return this;
    }

    public EventsEditData setLocation(@Nullable String location) {
        this.location = location;
        return this;
    }

    public EventsEditData setRepeatEnd(@Nullable Date repeatEnd) {
        this.repeatEnd = repeatEnd;
        return this;
    }

    /**
     * Returns the stored array itself, so callers can see and change what buildParams will send.
     */
    @Nullable
    public long[] getInviteChannelIds() {
        return inviteChannelIds;
    }

    @Nullable
    public long[] getInviteUserIds() {
        return inviteUserIds;
    }
}
