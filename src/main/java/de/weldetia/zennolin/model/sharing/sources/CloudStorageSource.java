package de.weldetia.zennolin.model.sharing.sources;

import android.os.Parcel;
import android.os.Parcelable;

import de.weldetia.zennolin.model.sharing.bases.ShareSource;
import de.weldetia.zennolin_api.model.cloud.File;

/**
 * Shares a cloud file as an attachment only, so its description is empty.
 */
public class CloudStorageSource extends ShareSource {
    File file;

    public CloudStorageSource(File file) {

        this.file = file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads back this one Parcelable.
        dest.writeParcelable(file, flags);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        public CloudStorageSource createFromParcel(Parcel in) {
            return new CloudStorageSource(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new CloudStorageSource[size];
        }
    };

    public CloudStorageSource(Parcel in) {
        file = in.readParcelable(File.class.getClassLoader());
    }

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
