/*
 * Collects the parameters for creating an event. Five required values come through the constructor
 * and optional ones through chainable setters, and buildParams flattens all of them into the map.
 * Optional values start unset (null, EventRepeat.UNSET, or -1 for the byte flags) and pass through
 * the IfSet, IfNotEmpty and IfNotNull put variants. Booleans are held as bytes so that a third
 * value can mark a flag as not chosen.
 */
package de.weldetia.zennolin_api.params.events;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.model.enums.EventRepeat;
import de.weldetia.zennolin_api.model.enums.EventType;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EventsCreateData extends ConnectionData {

    private String name;
    private EventType type;
    private long companyId;
    private Date start;
    private Date end;

    @Nullable
    @CanBeUnset
    private String description;
    @Nullable
    @CanBeUnset
    private String location;
    @Nonnull
    @CanBeUnset
    private EventRepeat repeat = EventRepeat.UNSET;
    @CanBeUnset
    private Date repeatEnd;
    @Nullable
    @CanBeUnset
    private long[] inviteUserIds;
    @Nullable
    @CanBeUnset
    private long[] inviteChannelIds;
    /**
     * -1 means not chosen; the boolean setters store 1 or 0, so setAllDay(false) gives 0, which
     * putByteIfSet sees as distinct from -1.
     */
    @CanBeUnset
    private byte allDay = -1;

    @CanBeUnset
    private byte createdDst = -1;

    @CanBeUnset
    private byte noNotification = -1;

    @Override
    protected ParamsMapBuilder buildParams() {
        // Required values are written first: start and end through putDateSeconds, and type as its
        // text, so type must be non-null when this runs. The invite arrays use the IfNotEmpty
        // variant here.
        return super.buildParams()
                .putString("name", name)
                .putDateSeconds("start", start)
                .putDateSeconds("end", end)
                .putString("type", type.getText())
                .putLong("company_id", companyId)
                .putByteIfSet("no_notification", noNotification)
                .putByteIfSet("created_dst", createdDst)
                .putStringIfNotEmpty("description", description)
                .putStringIfNotEmpty("location", location)
                .putStringIfNotEmpty("repeat", repeat.getTextForParams())
                .putDateIfNotNull("repeat_end", repeatEnd)
                .putByteIfSet("allday", allDay)
                .putLongArrayIfNotEmpty("invite_user_ids", inviteUserIds)
                .putLongArrayIfNotEmpty("invite_channel_ids", inviteChannelIds)
                .putByteIfSet("created_dst", createdDst)
                .putByteIfSet("no_notification", noNotification);
    }

    public EventsCreateData setAllDay(boolean allDay) {
        this.allDay = (byte) (allDay ? 1 : 0);
        return this;
    }

    public EventsCreateData setCreatedDst(boolean createdDst) {
        this.createdDst = (byte) (createdDst ? 1 : 0);
        return this;
    }

    public EventsCreateData setDescription(@Nullable String description) {
        this.description = description;
        return this;
    }

    public EventsCreateData setRepeat(@Nonnull EventRepeat repeat) {
        this.repeat = repeat;
        return this;
    }

    public EventsCreateData setInviteChannelIds(@Nullable long[] inviteChannelIds) {
        this.inviteChannelIds = inviteChannelIds;
        return this;
    }

    public EventsCreateData setInviteUserIds(@Nullable long[] inviteUserIds) {
        this.inviteUserIds = inviteUserIds;
        return this;
    }

    public EventsCreateData setLocation(@Nullable String location) {
        this.location = location;
        return this;
    }

    public EventsCreateData setNoNotification(boolean noNotification) {
        this.noNotification = (byte) (noNotification ? 1 : 0);
        return this;
    }

    public EventsCreateData setRepeatEnd(Date repeatEnd) {
        this.repeatEnd = repeatEnd;
        return this;
    }

    /**
     * Keeps the given references as they are; setters may add optional values afterwards, before
     * buildParams is called.
     */
    public EventsCreateData(@Nonnull String name, @Nonnull EventType type, long companyId, Date start, Date end) {
        this.name = name;
        this.type = type;
        this.companyId = companyId;
        this.start = start;
        this.end = end;
    }
}
