package de.weldetia.zennolin_api.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.enums.EventRepeat;
import de.weldetia.zennolin_api.model.enums.EventType;
import de.weldetia.zennolin_api.model.user.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Represents an event
 *
 */

public class Event extends ChangeableBaseModel<Event> implements Comparable<Event> {

    /**
     * Parcelable creator. It rebuilds events through the protected Parcel constructor, in the
     * field order of writeToParcel.
     */
    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
    private static final String SIMPLE_NAME = Event.class.getSimpleName();
    @Nonnull
    private String                    name;
    @Nonnull
    private String                    description;
    @Nonnull
    private String                    location;
    private User                      creator;
    @Nonnull
    private EventType                 type;
    private long                      companyId;
    @Nonnull
    private EventRepeat               repeat;
    @Nullable
    private APIDate                   repeatEnd;
    @Nullable
    private APIDate                   start;
    @Nullable
    private APIDate                   end;
    @Nullable
    private APIDate                   created;
    private byte                      createdDst;
    private byte                      allDay;
    private byte                      deleted;
    @Nonnull
    private List<UserInvitation>      userInvitations;
    @Nullable
    private APIDate                   lastModified;
    @Nullable
    private User                      modifier;
    @Nonnull
    private List<ChannelInvitation>   channelInvitations;

    public Event() {
    }

    /**
     * Gets the date of the most recent change for the event (if any)
     *
     * @return {@link Date} of change
     */
    @Nullable
    public Date getLastModified() {
        return lastModified;
    }

    /**
     * Sets the {@link Date} of the most recent change for the event
     *
     * @param lastModified {@link APIDate} of change
     */
    public void setLastModified(@Nullable APIDate lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Gets the ID of the company the event belongs to
     *
     * @return ID of the company the event belongs to
     */
    public long getCompanyId() {
        return companyId;
    }

    /**
     * Sets the location were the event takes place.
     *
     * @param location were the event takes place
     */
    public void setLocation(@Nonnull String location) {
        this.location = location;
    }


    /**
     * Orders by creation date, ascending. Events with no created date sort after the dated ones,
     * and two undated events compare equal.
     */
    @Override
    public int compareTo(@Nonnull Event another) {
        Date myCreated = created, itsCreated = another.created;
        if (myCreated == null) {
            // either both are null or the other has created set...
            return (itsCreated == null) ? 0 : 1;
        } else if (itsCreated == null) {
            // other has no created set as maybe this one has...
            return -1;
        }

        return myCreated.compareTo(itsCreated);
    }

    /**
     * Gets the location were the event takes place
     *
     * @return location were the event takes place
     */
    @Nonnull
    public String getLocation() {
        return location;
    }

    /**
     * Gets the {@link User} who modified the event last
     *
     * @return {@link User} who modified the event
     */
    @Nullable
    public User getModifier() {
        return modifier;
    }

    /**
     * Sets the {@link User} who modified the event
     *
     * @param modifier who modified the event
     */
    public void setModifier(@Nullable User modifier) {
        this.modifier = modifier;
    }

    /**
     * Looks for an invitation for the user with the specified ID
     *
     * @param id of the invited user
     * @return {@link UserInvitation} for the user or null if none found
     */
    @Nullable
    public UserInvitation findUserInvitation(long id) {
        for (UserInvitation invite : getUserInvitations()) {
            User user = invite.getUser();
            if ((user != null) && (user.getId() == id)) {
                return invite;
            }
        }
        return null;
    }


    @Nonnull
    @Override
    public Event copy() {
        return new Event(this);
    }

    /**
     * Sets the {@link EventRepeat} the event repeats in
     *
     * @param repeat {@link EventRepeat}
     */
    public void setRepeat(@Nonnull EventRepeat repeat) {
        this.repeat = repeat;
    }

    /**
     * Gets the {@link EventRepeat} the event repeats in
     *
     * @return {@link EventRepeat}
     */
    @Nonnull
    public EventRepeat getRepeat() {
        return repeat;
    }

    /**
     * Gets the all day flag of the event
     *
     * @return all day flag
     */
    public byte getAllDay() {
        return allDay;
    }

    /**
     * Gets the {@link Date} the event-repeats end
     *
     * @return {@link Date} of the ending time
     */
    @Nullable
    public Date getRepeatEnd() {
        return repeatEnd;
    }

    /**
     * Gets the {@link Date} when the event starts
     *
     * @return {@link Date} when the event starts
     */
    @Nullable
    public Date getStart() {
        return start;
    }

    /**
     * Sets the {@link Date} the event-repeats end
     *
     * @param repeatEnd {@link APIDate}
     */
    public void setRepeatEnd(@Nonnull APIDate repeatEnd) {
        this.repeatEnd = repeatEnd;
    }

    /**
     * Gets the {@link User} who created the event
     *
     * @return {@link User} who created the event
     */
    public User getCreator() {
        return creator;
    }

    /**
     * Gets a list of the {@link ChannelInvitation}s
     *
     * @return List of {@link ChannelInvitation}s
     */
    @Nonnull
    public List<ChannelInvitation> getChannelInvitations() {
        return channelInvitations;
    }

    public long getCreatorId() {
        return creator.getId();
    }

    /**
     * Check if the event runs all day
     *
     * @return true if the event is set to be all day
     */
    public boolean isAllDay() {
        return allDay > 0;
    }

    /**
     * Sets the {@link Date} when the event starts
     *
     * @param start {@link APIDate}
     */
    public void setStart(@Nullable APIDate start) {
        this.start = start;
    }

    /**
     * Field-by-field comparison. Dates count as equal when compareTo returns 0, and null only
     * matches null.
     */
    @Override
    public boolean isChanged(Event newVersion) {

        if (!name.equals(newVersion.name))
            return true;
        if (!description.equals(newVersion.description))
            return true;
        if (!location.equals(newVersion.location))
            return true;
        // Both creators present: delegate the check. Otherwise a change exists unless both are null.
        if ((this.creator != null) && (newVersion.creator != null)) {
            if (this.creator.isChanged(newVersion.creator))
                return true;
        } else if (this.creator != newVersion.creator)
            return true;
        if (this.type != newVersion.type)
            return true;
        if (this.companyId != newVersion.companyId)
            return true;
        if (this.repeat != newVersion.repeat)
            return true;
        if ((this.repeatEnd != null) ? (newVersion.repeatEnd == null || this.repeatEnd.compareTo(newVersion.repeatEnd) != 0) : (newVersion.repeatEnd != null))
            return true;
        if ((this.start != null) ? (newVersion.start == null || this.start.compareTo(newVersion.start) != 0) : (newVersion.start != null))
            return true;
        if ((this.end != null) ? (newVersion.end == null || this.end.compareTo(newVersion.end) != 0) : (newVersion.end != null))
            return true;
        if ((this.created != null) ? (newVersion.created == null || this.created.compareTo(newVersion.created) != 0) : (newVersion.created != null))
            return true;
        if (this.createdDst != newVersion.createdDst)
            return true;
        if (this.allDay != newVersion.allDay)
            return true;
        if (this.deleted != newVersion.deleted)
            return true;
        // Invitations are matched by id through indexOf (Invitation.equals), so order does not
        // matter. Equal sizes plus each new item found means the sets match, given no duplicate
        // ids.
        if (this.userInvitations.size() != newVersion.userInvitations.size())
            return true;
        for (UserInvitation userI : newVersion.userInvitations) {
            int index = this.userInvitations.indexOf(userI);
            if (index == -1)
                return true;
            if (this.userInvitations.get(index).isChanged(userI))
                return true;
        }
        if ((this.lastModified != null) ? (newVersion.lastModified == null || this.lastModified.compareTo(newVersion.lastModified) != 0) : (newVersion.lastModified != null))
            return true;
        // Both modifiers present: delegate the check. Otherwise a change exists unless both are
        // null.
        if ((this.modifier != null) && (newVersion.modifier != null)) {
            if (this.modifier.isChanged(newVersion.modifier))
                return true;
        } else if (this.modifier != newVersion.modifier)
            return true;
        if (this.channelInvitations.size() != newVersion.channelInvitations.size())
            return true;
        for (ChannelInvitation chanI : newVersion.channelInvitations) {
            int index = this.channelInvitations.indexOf(chanI);
            if (index == -1)
                return true;
            if (this.channelInvitations.get(index).isChanged(chanI))
                return true;
        }
        return false;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    /**
     * Fills unset fields from the older copy. Unset means -1 for id, companyId and the byte flags,
     * an empty string or list, null, or an UNKNOWN enum. The lists are taken over by reference,
     * not copied.
     */
    @Override
    public void mergeMissingFromOld(Event oldVersion) {
        if (getId() == -1)
            setId(oldVersion.getId());
        if (this.name.isEmpty())
            this.name = oldVersion.name;
        if (this.description.isEmpty())
            this.description = oldVersion.description;
        if (this.location.isEmpty())
            this.location = oldVersion.location;
        if (this.creator == null)
            this.creator = oldVersion.creator;
        if (this.type == EventType.UNKNOWN)
            this.type = oldVersion.type;
        if (this.companyId == -1)
            this.companyId = oldVersion.companyId;
        if (this.repeat == EventRepeat.UNKNOWN)
            this.repeat = oldVersion.repeat;
        if (this.repeatEnd == null)
            this.repeatEnd = oldVersion.repeatEnd;
        if (this.start == null)
            this.start = oldVersion.start;
        if (this.end == null)
            this.end = oldVersion.end;
        if (this.created == null)
            this.created = oldVersion.created;
        if (this.createdDst == -1)
            this.createdDst = oldVersion.createdDst;
        if (this.allDay == -1)
            this.allDay = oldVersion.allDay;
        if (this.deleted == -1)
            this.deleted = oldVersion.deleted;
        if (this.userInvitations.isEmpty())
            this.userInvitations = oldVersion.userInvitations;
        if (this.lastModified == null)
            this.lastModified = oldVersion.lastModified;
        if (this.modifier == null)
            this.modifier = oldVersion.modifier;
        if (this.channelInvitations.isEmpty())
            this.channelInvitations = oldVersion.channelInvitations;

    }

    /**
     * Gets the {@link Date} when the event was created
     *
     * @return {@link Date} when the event was created
     */
    @Nullable
    public Date getCreated() {
        return created;
    }

    /**
     * Sets the ID of the company the event belongs to
     *
     * @param companyId of the company the event belongs to
     */
    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    /**
     * Sets all day status
     *
     * @param allDay determines if the event runs all day or not
     */
    public void setAllDay(byte allDay) {
        this.allDay = allDay;
    }

    /**
     * Gets the flag whether the event was created in Daylight saving time
     *
     * @return Daylight saving time flag
     */
    public byte getCreatedDst() {
        return createdDst;
    }

    /**
     * Sets the {@link ChannelInvitation}s
     *
     * @param channelInvitations {@link ChannelInvitation}s
     */
    public void setChannelInvitations(@Nonnull List<ChannelInvitation> channelInvitations) {
        this.channelInvitations = channelInvitations;
    }

    /**
     * Gets the deleted flag of the event
     *
     * @return deleted flag
     */
    public byte getDeleted() {
        return deleted;
    }

    /**
     * Sets if the event was created in Daylight saving time
     *
     * @param createdDst determines if the event was created in Daylight saving time
     */
    public void setCreatedDst(byte createdDst) {
        this.createdDst = createdDst;
    }

    /**
     * Sets is deleted status from the server
     *
     * @param deleted status from the server
     */
    public void setDeleted(byte deleted) {
        this.deleted = deleted;
    }

    /**
     * Gets the description-string of the event
     *
     * @return description-string of the event
     */
    @Nonnull
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description-string of the event
     *
     * @param description-string of the event
     */
    public void setDescription(@Nonnull String description) {
        this.description = description;
    }

    /**
     * Sets the {@link Date} when the event was created
     *
     * @param created {@link APIDate}
     */
    public void setCreated(@Nonnull APIDate created) {
        this.created = created;
    }

    /**
     * Gets the {@link Date} when the event ends
     *
     * @return {@link Date} when the event stops
     */
    @Nullable
    public Date getEnd() {
        return end;
    }

    /**
     * Gets the {@link EventType} of the event
     *
     * @return {@link EventType} of the event
     */
    @Nonnull
    public EventType getType() {
        return type;
    }

    /**
     * Gets a list of the {@link UserInvitation}s
     *
     * @return List of {@link UserInvitation}s
     */
    @Nonnull
    public List<UserInvitation> getUserInvitations() {
        return userInvitations;
    }

    /**
     * Sets the {@link Date} when the event stops
     *
     * @param end {@link APIDate}
     */
    public void setEnd(@Nonnull APIDate end) {
        this.end = end;
    }

    /**
     * Sets the {@link EventType} of the event
     *
     * @param type {@link EventType}
     */
    public void setType(@Nonnull EventType type) {
        this.type = type;
    }

    /**
     * Sets the {@link UserInvitation}s
     *
     * @param userInvitations {@link UserInvitation}s
     */
    public void setUserInvitations(@Nonnull List<UserInvitation> userInvitations) {
        this.userInvitations = userInvitations;
    }

    protected Event(Parcel in) {
        super(in);
        String tmpStr = in.readString();
        this.name = (tmpStr == null) ? "" : tmpStr;
        tmpStr = in.readString();
        this.description = (tmpStr == null) ? "" : tmpStr;
        tmpStr = in.readString();
        this.location = (tmpStr == null) ? "" : tmpStr;
        this.creator = in.readParcelable(User.class.getClassLoader());
        this.type = ParcelUtils.readEnumWithDefault(EventType.values(), in, EventType.UNSET);
        this.companyId = in.readLong();
        // The fallback is null, so repeat can end up null despite @Nonnull.
        this.repeat = ParcelUtils.readEnumWithDefault(EventRepeat.values(), in, null);
        this.repeatEnd = in.readParcelable(APIDate.class.getClassLoader());
        this.start = in.readParcelable(APIDate.class.getClassLoader());
        this.end = in.readParcelable(APIDate.class.getClassLoader());
        this.created = in.readParcelable(APIDate.class.getClassLoader());
        this.createdDst = in.readByte();
        this.allDay = in.readByte();
        this.deleted = in.readByte();
        // Fresh lists are created so readList has a target. Element types come from the class
        // loader.
        this.userInvitations = new ArrayList<>();
        in.readList(this.userInvitations, UserInvitation.class.getClassLoader());
        this.lastModified = in.readParcelable(APIDate.class.getClassLoader());
        this.modifier = in.readParcelable(User.class.getClassLoader());
        this.channelInvitations = new ArrayList<>();
        in.readList(this.channelInvitations, ChannelInvitation.class.getClassLoader());

    }

    /**
     * Builds the event from server JSON. A missing company_id becomes -1, which
     * mergeMissingFromOld treats as not set.
     */
    @Keep
    public Event(ServerJsonObject jsonObject) {
        super(jsonObject);
        this.name = jsonObject.optString("name");
        this.description = jsonObject.optString("description");
        this.location = jsonObject.optString("location");
        this.creator = jsonObject.optObject("creator", User.class);
        String tempType = jsonObject.optString("type");
        this.type = EventType.findByKey(tempType);
        this.companyId = jsonObject.optLong("company_id", -1);
        // This findByKey result is overwritten on the next line by optEnum, which falls back to
        // UNKNOWN.
        tempType = jsonObject.optString("repeat");
        this.repeat = EventRepeat.findByKey(tempType);
        this.repeat = jsonObject.optEnum("repeat", EventRepeat.class, EventRepeat.UNKNOWN);
        this.repeatEnd = jsonObject.optAPIDate("repeat_end");
        this.start = jsonObject.optAPIDate("start");
        this.end = jsonObject.optAPIDate("end");
        this.created = jsonObject.optAPIDate("created");
        this.createdDst = jsonObject.optByte("created_dst");
        this.allDay = jsonObject.optByte("allday");
        this.deleted = jsonObject.optByte("deleted");
        // Unlike the other dates, a missing last_modified explicitly defaults to null.
        this.lastModified = jsonObject.optAPIDate("last_modified", null);
        this.modifier = jsonObject.optObject("modifier", User.class);
        this.userInvitations = jsonObject.optArrayList("invites", new ArrayList<>(), UserInvitation.class);
        this.channelInvitations = jsonObject.optArrayList("channel_invites", new ArrayList<>(), ChannelInvitation.class);
    }

    /**
     * A shallow copy: the users, dates and invitation lists are shared with other, so changing a
     * list in one changes the other. The id is set again after super(other).
     */
    private Event(@Nonnull Event other) {
        super(other);
        this.setId(other.getId());
        this.name = other.name;
        this.description = other.description;
        this.location = other.location;
        this.creator = other.creator;
        this.type = other.type;
        this.companyId = other.companyId;
        this.repeat = other.repeat;
        this.repeatEnd = other.repeatEnd;
        this.start = other.start;
        this.end = other.end;
        this.created = other.created;
        this.createdDst = other.createdDst;
        this.allDay = other.allDay;
        this.deleted = other.deleted;
        this.userInvitations = other.userInvitations;
        this.lastModified = other.lastModified;
        this.modifier = other.modifier;
        this.channelInvitations = other.channelInvitations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any Event with the same id is equal, whatever its other fields.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null)
            return false;
        else if (!Event.class.isAssignableFrom(obj.getClass()))
            return false;

        return getId().equals(((Event) obj).getId());
    }

    /**
     * Gets the name of the event
     *
     * @return name-string
     */
    @Nonnull
    public String getName() {
        return name;
    }

    /**
     * Id-only hash, consistent with equals. For example, id 10 gives 291 + 10 = 301.
     */
    @Override
    public int hashCode() {
        return 97 * 3 + getId().intValue();
    }

    /**
     * Sets the name of the event
     *
     * @param name string of the event
     */
    public void setName(@Nonnull String name) {
        this.name = name;
    }

    /**
     * This order is the parcel format that the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(location);
        dest.writeParcelable(creator, flags);
        ParcelUtils.writeEnum(type, dest);
        dest.writeLong(companyId);
        ParcelUtils.writeEnum(repeat, dest);
        dest.writeParcelable(repeatEnd, flags);
        dest.writeParcelable(start, flags);
        dest.writeParcelable(end, flags);
        dest.writeParcelable(created, flags);
        dest.writeByte(createdDst);
        dest.writeByte(allDay);
        dest.writeByte(deleted);
        dest.writeList(userInvitations);
        dest.writeParcelable(lastModified, flags);
        dest.writeParcelable(modifier, flags);
        dest.writeList(channelInvitations);
    }
}
