/*
 * Mutable event record holding times, text, flags, creator, modifier, organisation, invitations,
 * channels and repeat settings, filled by the long constructor or by setters. EventValidator
 * compares its start and end against a time range and matches its id against an Appointment's id
 * during editing. Unlike Appointment, most reference fields have no default, so they stay null
 * after the no-argument constructor.
 */
package de.weldetia.calendar.entity;

import java.util.ArrayList;
import java.util.List;

public class SCEvent {
    /**
     * EventValidator.hasConflictingEvent compares this with Appointment.getAppointmentId to skip
     * the event being edited.
     */
    private long id;
    private long repeatEnd;
    /**
     * Start and end are compared by EventValidator.overlapsRange against a requested range, with
     * both bounds inclusive.
     */
    private long start;
    private long end;
    private long created;
    private String name;
    private String description;
    private String location;
    private boolean deleted;
    private boolean allDay;
    private boolean synced;
    private boolean locked;
    private boolean external;
    private SCUser creator;
    /**
     * Left null by the no-argument constructor, unlike Appointment, whose type defaults to
     * UNKNOWN.
     */
    private SCEventType type;
    /**
     * Placeholder organisation with id -1, an empty name and an empty channel list, so
     * getOrganisation returns non-null unless setOrganisation is given null.
     */
    private SCOrganisation organisation = new SCOrganisation(-1, "", new ArrayList<>());
    /**
     * Stored by reference from the constructor or the setter; toString prints the list itself
     * rather than its size.
     */
    private List<SCInvitation> invitations;
    /**
     * No constructor assigns channels, so it stays null until setChannels or addChannel runs.
     */
    private List<SCChannel> channels;
    /**
     * Likewise null until set, whereas Appointment starts at SCEventRepeat.NONE.
     */
    private SCEventRepeat repeat;
    private long lastModified;
    private SCUser modifier;
    /**
     * Stays false after the no-argument constructor; the long constructor overwrites it.
     */
    private boolean noNotification = false;

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setChannels(List<SCChannel> channels) {
        this.channels = channels;
    }

    public void setInvitations(List<SCInvitation> invitations) {
        this.invitations = invitations;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setModifier(SCUser modifier) {
        this.modifier = modifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoNotification(boolean noNotification) {
        this.noNotification = noNotification;
    }

    public void setOrganisation(SCOrganisation organisation) {
        this.organisation = organisation;
    }

    public void setRepeatEnd(long repeatEnd) {
        this.repeatEnd = repeatEnd;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setType(SCEventType type) {
        this.type = type;
    }

    public void setRepeat(SCEventRepeat repeat) {
        this.repeat = repeat;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void addChannel(SCChannel scChannel) {
        // Creates the list lazily because channels starts as null; without this check the first
        // add would throw a NullPointerException.
        if (getChannels() == null) {
            setChannels(new ArrayList<>());
        }
        getChannels().add(scChannel);
    }

    public long getCreated() {
        return created;
    }

    public SCUser getCreator() {
        return creator;
    }

    public String getDescription() {
        return description;
    }

    public long getEnd() {
        return end;
    }

    public long getId() {
        return id;
    }

    public List<SCChannel> getChannels() {
        return channels;
    }

    public List<SCInvitation> getInvitations() {
        return invitations;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getLocation() {
        return location;
    }

    public SCUser getModifier() {
        return modifier;
    }

    public String getName() {
        return name;
    }

    public SCOrganisation getOrganisation() {
        return organisation;
    }

    public long getRepeatEnd() {
        return repeatEnd;
    }

    public SCEventType getType() {
        return type;
    }

    public SCEventRepeat getRepeat() {
        return repeat;
    }

    public long getStart() {
        return start;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isExternal() {
        return external;
    }

    public boolean isNoNotification() {
        return noNotification;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setCreator(SCUser creator) {
        this.creator = creator;
    }

    /**
     * Stores every field except channels, organisation, external and synced, which keep their
     * defaults: null, the placeholder organisation, false and false.
     */
    public SCEvent(SCUser creator,
                   long id,
                   long repeatEnded,
                   long repeatEnd,
                   long start,
                   long end,
                   long created,
                   String name,
                   String description,
                   String location,
                   boolean deleted,
                   boolean allDay,
                   boolean locked,
                   SCEventType type,
                   List<SCInvitation> invitations,
                   SCEventRepeat repeat,
                   long lastModified,
                   SCUser modifier,
                   boolean noNotification) {
        this.creator = creator;
        this.id = id;
        this.repeatEnd = repeatEnd;
        this.start = start;
        this.end = end;
        this.created = created;
        this.name = name;
        this.description = description;
        this.location = location;
        this.deleted = deleted;
        this.allDay = allDay;
        this.locked = locked;
        this.type = type;
        this.invitations = invitations;
        this.repeat = repeat;
        this.lastModified = lastModified;
        this.modifier = modifier;
        this.noNotification = noNotification;
    }

    /**
     * Leaves numeric fields at zero, flags false and references null apart from organisation, for
     * callers that fill the event through setters.
     */
    public SCEvent() {

    }

    @Override
    public int hashCode() {
        // The hash is identity-based, matching equals, so it stays stable when fields change.
        return super.hashCode();
    }

    /**
     * Prints the invitation and channel lists through their own toString, so a null list shows as
     * null and a filled one shows each element's default object text; organisation, type, repeat,
     * locked, external and synced are left out.
     */
    @Override
    public String toString() {
        // A null creator is printed as null.
        return "SCEvent{" +
                "creator=" + (creator != null ? creator.getFirstName() : "null") +
                ", id=" + id +
                ", repeatEnd=" + repeatEnd +
                ", start=" + start +
                ", end=" + end +
                ", created= " + created +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", location='" + location + '\'' +
                ", deleted=" + deleted +
                ", allDay=" + allDay +
                ", invitedUsers=" + invitations +
                ", invitedChannels=" + channels +
                ", lastModified=" + lastModified +
                ", modifier=" + (modifier != null ? modifier.getFirstName() : "null") +
                ", noNotification=" + noNotification +
                '}';
    }
}
