/*
 * Holds the city, region, country and coordinates of a requesting device, read once from a server
 * JSON object or restored from a Parcel, and written back to a Parcel in the same field order. The
 * values are set only in the constructors; the getters just hand them out.
 */
package de.weldetia.zennolin_api.model.socket;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Where the device asking for a key sync or login is, as the server found it from its IP address.
 */
public class KeySyncRequestLocation implements Parcelable {

    @Nonnull
    private String city = "";
    @Nonnull
    private String region = "";
    @Nonnull
    private String country = "";
    /**
     * Stays 0 when the JSON object is null, and also when the key is missing, through the 0
     * fallback passed to optDouble.
     */
    private double latitude;
    private double longitude;

    /**
     * A missing object gives a location with empty names at 0/0.
     */
    @Keep
    public KeySyncRequestLocation(@Nullable ServerJsonObject json) {
        if (json != null) {
            city = json.optString("city");
            region = json.optString("region");
            country = json.optString("country");
            latitude = json.optDouble("latitude", 0);
            longitude = json.optDouble("longitude", 0);
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings, then latitude, then
     * longitude; changing one side without the other shifts every later value.
     */
    protected KeySyncRequestLocation(Parcel in) {
        city = in.readString();
        region = in.readString();
        country = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Nonnull
    public String getCity() {
        return city;
    }

    @Nonnull
    public String getRegion() {
        return region;
    }

    @Nonnull
    public String getCountry() {
        return country;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(country);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<KeySyncRequestLocation> CREATOR = new Creator<KeySyncRequestLocation>() {
        @Override
        public KeySyncRequestLocation createFromParcel(Parcel in) {
            return new KeySyncRequestLocation(in);
        }

        @Override
        public KeySyncRequestLocation[] newArray(int size) {
            return new KeySyncRequestLocation[size];
        }
    };
}
