/*
 * Holds a boolean that can be changed after creation and sent through a Parcel as a single byte.
 * The Parcel constructor and writeToParcel read and write that one byte in matching form, and
 * CREATOR rebuilds instances from a Parcel.
 */
package de.weldetia.zennolin.customs;

import android.os.Parcel;
import android.os.Parcelable;

public final class MutableBoolean implements Parcelable
{
    private boolean value;

    public MutableBoolean(boolean value)
    {
        this.value = value;
    }

    public boolean getValue()
    {
        return value;
    }

    public void setValue(boolean value)
    {
        this.value = value;
    }

    protected MutableBoolean(Parcel in)
    {
        // Any non-zero byte reads back as true.
        this.value = in.readByte() != 0;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes 1 for true and 0 for false, the one byte the Parcel constructor reads back.
        dest.writeByte((byte) (this.value ? 1 : 0));
    }

    public static final Creator<MutableBoolean> CREATOR = new Creator<MutableBoolean>()
    {
        @Override
        public MutableBoolean createFromParcel(Parcel in)
        {
            return new MutableBoolean(in);
        }

        @Override
        public MutableBoolean[] newArray(int size)
        {
            return new MutableBoolean[size];
        }
    };
}
