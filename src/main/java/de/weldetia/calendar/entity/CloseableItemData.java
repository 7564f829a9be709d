/*
 * Holds an id, a name, an optional description and a list position, and carries them between
 * Android components as both Serializable and Parcelable. Equality and hashing depend on the id
 * alone, so two items with the same id but different names are equal. Subclasses inherit this
 * behaviour, and the class check in equals keeps a subclass instance from ever matching a base
 * instance with the same id.
 */
package de.weldetia.calendar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class CloseableItemData implements Serializable, Parcelable {
    /**
     * Public, so the Android framework can find this CREATOR when unparcelling.
     */
    public static final Creator<CloseableItemData> CREATOR = new Creator<CloseableItemData>() {
        @Override
        public CloseableItemData createFromParcel(Parcel in) {

            return new CloseableItemData(in);
        }

        @Override
        public CloseableItemData[] newArray(int size) {
            return new CloseableItemData[size];
        }
    };
    private long id;
    private String name;

    private String description;

    private int position;

    public CloseableItemData(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getPosition() {
        return this.position;
    }

    public String getDescription() {
        return this.description;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CloseableItemData(long id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, name, description,
     * position. Changing the order on one side without the other shifts every later value.
     */
    private CloseableItemData(Parcel in) {
        this(in.readLong(), in.readString(), in.readString());
        this.position = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        return ((CloseableItemData) obj).id == id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Takes the low 32 bits of the id, so ids that differ only above bit 31 share a hash, and
        // equals then tells them apart.
        return Long.valueOf(getId()).intValue();
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(position);
    }
}
