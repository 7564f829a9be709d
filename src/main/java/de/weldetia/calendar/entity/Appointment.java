/*
 * Holds one calendar appointment as a mutable, serializable value: start and end as epoch
 * milliseconds, flags for all-day, deleted, repeating, hidden and no-notification, text fields,
 * invitations, channels, creator and modifier. Callers fill it through one of three constructors
 * or through the setters. The derived checks getDuration, isEditable, isMultiDay and isVisibleTo
 * read only these fields, and isMultiDay hands the day count to DateUtils. AppointmentTimeHelper
 * passes start and end to Calendar.setTimeInMillis, so both are instants in milliseconds.
 */
package de.weldetia.calendar.entity;

import de.weldetia.calendar.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Appointment implements Serializable {
    /**
     * Epoch milliseconds; AppointmentTimeHelper builds Calendars from this value, and getDuration
     * subtracts it from end.
     */
    private long start;
    private long end;
    private long created;
    private boolean allDay;
    private boolean deleted;
    private boolean repeating;
    /**
     * The text fields start as empty strings for the no-argument constructor, but the full
     * constructors store whatever they get, including null.
     */
    private String description = "";
    private String title = "";
    private String location = "";
    /**
     * Both lists start empty. The setters and the full constructor replace them with the list
     * passed in rather than a copy, so that list is shared with the caller.
     */
    private List<SCInvitation> invitations = new ArrayList<>();
    private List<SCChannel> channels = new ArrayList<>();
    private long appointmentId;
    private SCUser creator;
    /**
     * These defaults hold after every constructor, since none of them sets repeat or type.
     */
    private SCEventRepeat repeat = SCEventRepeat.NONE;
    private SCEventType type = SCEventType.UNKNOWN;
    private long lastModified;
    private SCUser modifier;
    private boolean noNotification = false;
    private long sequence;
    private boolean hidden;

    public boolean isRepeating() {
        return repeating;
    }

    public Appointment() {
    }

    public Appointment(long start, long end,
                       long created,
                       boolean allDay, boolean deleted, boolean repeating, String description, String title,
                       String location, SCUser creator, List<SCInvitation> invitations,
                       long appointmentId, long lastModified, SCUser modifier) {
        // Delegates to the full constructor with hidden set to false.
        this(start, end, created, allDay, deleted, repeating, description, title, location, creator,
                invitations, appointmentId, lastModified, modifier, false);
    }

    public Appointment(long start, long end,
                       long created,
                       boolean allDay, boolean deleted, boolean repeating, String description, String title,
                       String location, SCUser creator, List<SCInvitation> invitations,
                       long appointmentId, long lastModified, SCUser modifier, boolean hidden) {
        this.start = start;
        this.end = end;
        this.created = created;
        this.allDay = allDay;
        this.deleted = deleted;
        this.repeating = repeating;
        this.description = description;
        this.title = title;
        this.location = location;
        this.creator = creator;
        this.invitations = invitations;
        this.appointmentId = appointmentId;
        this.lastModified = lastModified;
        this.modifier = modifier;
        this.hidden = hidden;
    }

    /**
     * Leaves creator null, so isVisibleTo returns false until setCreator is called; invitations
     * and channels keep their empty defaults.
     */
    public Appointment(long start, long end,
                       long created,
                       String description, String title, long appointmentId) {
        this.start = start;
        this.end = end;
        this.created = created;
        this.description = description;
        this.title = title;
        this.appointmentId = appointmentId;
        allDay = false;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setCreator(SCUser creator) {
        this.creator = creator;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setEnd(long end) {
        this.end = end;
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

    public void setNoNotification(boolean noNotification) {
        this.noNotification = noNotification;
    }

    public void setRepeat(SCEventRepeat repeat) {
        this.repeat = repeat;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(SCEventType type) {
        this.type = type;
    }

    /**
     * Adds to whatever list is currently held, so after setChannels the new channel goes into the
     * caller's list.
     */
    public void addChannel(SCChannel scChannel) {
        getChannels().add(scChannel);
    }

    public long getAppointmentId() {
        return appointmentId;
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

    /**
     * Plain difference in milliseconds; for start 1000 and end 4600 it yields 3600, and it is
     * negative if end comes before start.
     */
    public long getDuration() {
        return end - start;
    }

    public long getEnd() {
        return end;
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

    public SCEventRepeat getRepeat() {
        return repeat;
    }

    public long getSequence() {
        return sequence;
    }

    public long getStart() {
        return start;
    }

    public String getTitle() {
        return title;
    }

    public SCEventType getType() {
        return type;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * A deleted appointment can no longer be edited.
     */
    public boolean isEditable() {
        return !deleted;
    }

    public boolean isMultiDay() {
        // True only when DateUtils.daysBetween reports more than one day;
        // AppointmentTimeHelper.isInWeek uses this to choose between a single-week check and a
        // week range.
        return DateUtils.daysBetween(start, end) > 1;
    }

    public boolean isNoNotification() {
        return noNotification;
    }

    /**
     * Every user can see an appointment that is not private, and so can its creator; an
     * appointment without a creator is hidden from everyone.
     */
    public boolean isVisibleTo(long userId) {
        if (getCreator() == null) {
            return false;
        }
        // For a private appointment made by someone else, the user sees it only through an
        // ACCEPTED invitation whose inviter id matches. With creator 7 and user 9, an accepted
        // invitation with inviter 9 returns true, while one with inviter 7 does not.
        if (getType() == SCEventType.PRIVATE && getCreator().getId() != userId) {
            for (SCInvitation inv : getInvitations()) {
                if (inv.getInviter().getId() == userId
                        && inv.getType() == SCInvitation.SCInvitationType.ACCEPTED) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        try {
            // Adds the low 32 bits of the id to the description's hash and lets int overflow wrap
            // around; a null description raises the NullPointerException caught below, which makes
            // the hash -1.
            return ((int) appointmentId) + description.hashCode();
        } catch (NullPointerException e) {
            return -1;
        }
    }

    @Override
    public String toString() {
        // Prints the creator through its own toString but the modifier only by first name, and
        // gives the two lists as sizes rather than contents; hidden, sequence and repeat are left
        // out.
        return "Appointment{" +
                "start=" + start +
                ", end=" + end +
                ", created=" + created +
                ", allDay=" + allDay +
                ", deleted=" + deleted +
                ", repeating=" + repeating +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", location='" + location + '\'' +
                ", creator='" + creator + '\'' +
                ", invitedUsers=" + invitations.size() +
                ", channel=" + channels.size() +
                ", appointmentId=" + appointmentId +
                ", type=" + type +
                ", lastModified=" + lastModified +
                ", modifier=" + (modifier != null ? modifier.getFirstName() : "null") +
                ", noNotification=" + noNotification +
                '}';
    }
}
