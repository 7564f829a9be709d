/*
 * Holds a deprecated tag made of an id, a name and a time, built from explicit values, from server
 * JSON, from a copy or from a Parcel. Equality needs both id and name to match, while the hash
 * uses only the id, so equal tags always hash alike. The writeToParcel order matches the Parcel
 * constructor.
 */
package de.weldetia.zennolin_api.model.tags;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@Deprecated
public class Tag implements Parcelable {

    private long id;
    @Nonnull
    private String name;
    private APIDate time;

    @Deprecated
    public Tag() {
    }

    public Tag(long id, @Nonnull String name, @Nullable APIDate time) {
        this.id = id;
        this.name = name;
        this.time = time;
    }

    public Tag copy() {
        return new Tag(this);
    }

    @Keep
    public Tag(ServerJsonObject jsonObject) {
        this.id = jsonObject.optLong("id");
        this.name = jsonObject.optString("name");
        // The time is read as an APIDate and exposed through getTime as a plain Date.
        this.time = jsonObject.optAPIDate("time");
    }

    protected Tag(Tag other) {
        this.id = other.id;
        this.name = other.name;
        this.time = other.time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // The check accepts Tag and any subclass, so a subclass instance can equal a plain Tag
        // with the same id and name.
        if (!(Tag.class.isAssignableFrom(o.getClass()))) {
            return false;
        }
        final Tag otherTag = (Tag) o;
        // Ids are compared first; names are compared only when the ids match.
        return id != otherTag.id ? false : name.equals(otherTag.name);
    }

    public long getId() {
        return id;
    }

    @Nonnull
    public String getName() {
        return name;
    }

    public Date getTime() {
        return time;
    }

    @Override
    public int hashCode() {
        // Only the id, cut to an int, feeds the hash: id 7 gives 3 * 53 + 7 = 166.
        int hash = 53;
        hash = 3 * hash + (int) this.id;
        return hash;
    }

    @Deprecated
    public void setId(long id) {
        this.id = id;
    }

    @Deprecated
    public void setName(@Nonnull String name) {
        this.name = name;
    }

    @Deprecated
    public void setTime(Date time) {
        // The Date is converted to an APIDate so that writeToParcel can write it as a Parcelable.
        this.time = APIDate.fromDateOrNull(time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, then name, then time, which is the order the Parcel constructor reads.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.time, flags);
    }

    protected Tag(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.time = in.readParcelable(APIDate.class.getClassLoader());
    }

    public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
