package de.weldetia.zennolin.model.sharing.sources;

import android.os.Parcel;
import android.os.Parcelable;

import de.weldetia.zennolin.model.sharing.bases.ShareSource;

/**
 * Placeholder for a source of no known kind. It writes nothing to the parcel and recreates a fresh
 * instance when read.
 */
public class UnknownShareSource extends ShareSource {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public UnknownShareSource createFromParcel(Parcel in) {
            return new UnknownShareSource();
        }

        @Override
        public Object[] newArray(int size) {
            return new UnknownShareSource[size];
        }
    };

    public UnknownShareSource() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}

    /**
     * Get a textual description of the SharingData.
     * May return "" (empty String) if this object shouldn't be shared directly or
     * represents ONLY an attachement.
     *
     * @return A String representing the Data. May be empty.
     */
    @Override
    public String getDescription() {
        return "";
    }
}
