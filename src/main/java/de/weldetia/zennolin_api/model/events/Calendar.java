/*
 * Holds a calendar's type, URL, name and access type on top of the ID kept by ChangeableBaseModel.
 * A calendar can be built from a server JSON object, read back from a Parcel or copied. Fields
 * that are not yet known hold the text "unknown" or the UNKNOWN enum constant, and
 * mergeMissingFromOld fills exactly those from an older version. isChanged reports whether a newer
 * version differs in any field. Equality and hashing go by ID alone, while sorting goes by name.
 */
package de.weldetia.zennolin_api.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.enums.CalendarAccessType;
import de.weldetia.zennolin_api.model.enums.EventType;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Calendar extends ChangeableBaseModel<Calendar> implements Comparable<Calendar> {

    /**
     * Android rebuilds Parcelable objects through this public static CREATOR field, which hands
     * the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<Calendar> CREATOR = new Parcelable.Creator<Calendar>() {
        @Override
        public Calendar createFromParcel(Parcel in) {
            return new Calendar(in);
        }

        @Override
        public Calendar[] newArray(int size) {
            return new Calendar[size];
        }
    };
    @Nonnull
    private EventType          type;
    @Nonnull
    private String             url;
    @Nonnull
    private String             name;
    @Nonnull
    private CalendarAccessType accessType;

    /**
     * These sentinel values are the ones mergeMissingFromOld tests for, so a default-built
     * calendar takes every field of this class from the old version it is merged with.
     */
    public Calendar() {
        type = EventType.UNKNOWN;
        url = "unknown";
        name = "unknown";
        accessType = CalendarAccessType.UNKNOWN;
    }

    @Override
    public int compareTo(Calendar other) {
        // Plain String order, which is case-sensitive: "Zeta" sorts before "alpha" because 'Z'
        // (90) is below 'a' (97).
        return name.compareTo(other.name);
    }

    @Override
    public Calendar copy() {
        return new Calendar(this);
    }

    @Nonnull
    public CalendarAccessType getAccessType() {
        return accessType;
    }

    @Nonnull
    public EventType getType() {
        return type;
    }

    @Nonnull
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isChanged(Calendar newVersion) {
        // Returns at the first difference. The enum fields are compared by identity and the
        // strings by content.
        if (!getId().equals(newVersion.getId()))
            return true;
        if (this.type != newVersion.type)
            return true;
        if (!this.url.equals(newVersion.url))
            return true;
        if (!this.name.equals(newVersion.name))
            return true;
        if (this.accessType != newVersion.accessType)
            return true;
        return false;
    }

    @Override
    public void mergeMissingFromOld(Calendar oldVersion) {
        // An ID of -1 counts as missing and is taken from the old version.
        if (getId() == -1)
            setId(oldVersion.getId());

        if (type == EventType.UNKNOWN)
            type = oldVersion.type;
        if (url.equals("unknown"))
            url = oldVersion.url;
        if (name.equals("unknown"))
            name = oldVersion.name;
        if (accessType == CalendarAccessType.UNKNOWN)
            accessType = oldVersion.accessType;
    }

    /**
     * Reads in the exact order writeToParcel writes: base fields, type, URL, name, access type.
     * Changing one side without the other shifts every later field.
     */
    protected Calendar(Parcel in) {
        super(in);
        this.type = ParcelUtils.readEnumWithDefault(EventType.values(), in, EventType.UNKNOWN);
        this.url = ParcelUtils.readNonNullString(in);
        this.name = ParcelUtils.readNonNullString(in);
        this.accessType = ParcelUtils.readEnumWithDefault(CalendarAccessType.values(), in, CalendarAccessType.UNKNOWN);

    }

    @Keep
    public Calendar(@Nonnull ServerJsonObject jsonObject) {
        super(jsonObject);

        String tempType = jsonObject.optString("type");
        type = EventType.findByKey(tempType);
        url = jsonObject.optString("url");
        name = jsonObject.optString("name");
        accessType = CalendarAccessType.findByKey(jsonObject.optString("access"));
    }

    private Calendar(@Nonnull Calendar other) {
        super(other);
        this.type = other.type;
        this.url = other.url;
        this.name = other.name;
        this.accessType = other.accessType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Any Calendar, subclasses included, with the same ID is equal whatever its other fields
        // hold. hashCode also uses only the ID, so the two stay consistent.
        if (obj == null)
            return false;
        else if (!Calendar.class.isAssignableFrom(obj.getClass()))
            return false;

        return getId().equals(((Calendar) obj).getId());
    }

    /**
     * Gets the name of the calendar
     *
     * @return Name
     */
    @Nonnull
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return 551 + getId().intValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeEnum(type, dest);
        dest.writeString(url);
        dest.writeString(name);
        ParcelUtils.writeEnum(accessType, dest);
    }
}
