/*
 * A location that is one fixed point. It can be built from coordinates, a server JSON object,
 * another instance or a Parcel, and each constructor hands its input on to the Location base
 * class. CREATOR rebuilds instances from a Parcel for Android's parcelling, and the content type
 * is always LOCATION.
 */
package de.weldetia.zennolin_api.model.user.location;

import android.os.Parcel;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.enums.ContentType;

import javax.annotation.Nullable;

/**
 * A single point sent once.
 */
public class StaticLocation extends Location {

    public StaticLocation(double latitude, double longitude) {
        super(latitude, longitude);
    }

    @Keep
    public StaticLocation(@Nullable ServerJsonObject object) {
        super(object);
    }

    protected StaticLocation(StaticLocation location) {
        super(location);
    }

    protected StaticLocation(Parcel in) {
        super(in);
    }

    @Override
    public Location toPlainLocation() {
        // Only the current latitude and longitude are passed to the new instance.
        return new StaticLocation(getLatitude(), getLongitude());
    }

    @Override
    public Location copy() {
        // Goes through the protected copy constructor, which hands this instance to the base class
        // to copy.
        return new StaticLocation(this);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.LOCATION;
    }

    public static final Creator<StaticLocation> CREATOR = new Creator<StaticLocation>() {
        @Override
        public StaticLocation createFromParcel(Parcel source) {
            return new StaticLocation(source);
        }

        @Override
        public StaticLocation[] newArray(int size) {
            return new StaticLocation[size];
        }
    };
}
