/*
 * Location keeps a coordinate pair in two forms: double values used for checks and equality, and
 * string forms that hold either plain text or AES ciphertext with a hex IV. Instances come from
 * server JSON, a Parcel, a copy or explicit values, and toString writes the same JSON keys the
 * JSON constructor reads. encrypt replaces the strings with ciphertext and leaves the doubles
 * alone, while decrypt parses decrypted strings back into the doubles. equals and hashCode compare
 * only the doubles, so strings, IV and encryption flags never affect equality.
 */
package de.weldetia.zennolin_api.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.APIUtils.CryptoUtils;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey;
import de.jalvirio.zennolin.stashlog.LogUtils;

import javax.annotation.Nullable;

import org.json.JSONException;

public class Location implements Parcelable {
    private static final String ENCRYPTED_KEY = "encrypted";
    private static final String LONGITUDE_KEY = "longitude";
    private static final String LONGITUDE_DOUBLE_KEY = LONGITUDE_KEY + "_double";
    private static final String LATITUDE_KEY = "latitude";
    private static final String LATITUDE_DOUBLE_KEY = LATITUDE_KEY + "_double";
    private static final String WAS_ENCRYPTED_KEY = "wasEncrypted";
    private static final String IV_KEY = "iv";
    /**
     * NaN marks a coordinate that is unknown or still locked inside ciphertext.
     */
    private double latitude, longitude;
    /**
     * These hold either the plain decimal text or the encrypted text, depending on the encrypted
     * flag.
     */
    private String latitudeString, longitudeString;
    private boolean encrypted;
    /**
     * Stays true after a successful decrypt, recording that the values were once encrypted.
     */
    private boolean wasEncrypted;
    @Nullable
    private String iv;

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public Location() {
    }

    public Location(double latitude, double longitude) {
        // The strings come from Double.toString, so 52.5 becomes "52.5"; the result is unencrypted
        // and has no IV.
        this(Double.toString(latitude), latitude, Double.toString(longitude), longitude, false, false, null);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: latitude pair, longitude pair,
     * both flags, then the IV.
     */
    protected Location(Parcel in) {
        latitude = in.readDouble();
        latitudeString = in.readString();
        longitude = in.readDouble();
        longitudeString = in.readString();
        encrypted = ParcelUtils.readBoolean(in);
        wasEncrypted = ParcelUtils.readBoolean(in);
        iv = in.readString();
    }

    /**
     * A null object leaves every field at its default, so both doubles are 0.0 and
     * hasValidCoordinates reports false.
     */
    @Keep
    public Location(@Nullable ServerJsonObject object) {
        if (object != null) {
            this.encrypted = object.optBoolean(ENCRYPTED_KEY, false);
            // Without an explicit wasEncrypted key, the flag follows encrypted.
            this.wasEncrypted = object.optBoolean(WAS_ENCRYPTED_KEY, this.encrypted);
            this.longitudeString = object.optString(LONGITUDE_KEY);
            this.latitudeString = object.optString(LATITUDE_KEY);
            if (!this.encrypted) {
                // The _double keys are used only when both are present; otherwise the plain keys
                // are read as numbers, with NaN as the fallback.
                if (object.has(LATITUDE_DOUBLE_KEY) && object.has(LONGITUDE_DOUBLE_KEY)) {
                    this.longitude = object.optDouble(LONGITUDE_DOUBLE_KEY, Double.NaN);
                    this.latitude = object.optDouble(LATITUDE_DOUBLE_KEY, Double.NaN);
                } else {
                    this.longitude = object.optDouble(LONGITUDE_KEY, Double.NaN);
                    this.latitude = object.optDouble(LATITUDE_KEY, Double.NaN);
                }
            } else {
                //if encrypted, we don't want to have old coordinates
                this.longitude = Double.NaN;
                this.latitude = Double.NaN;
            }
            this.iv = object.optString(IV_KEY);
        }
    }

    protected Location(Location location) {
        this.longitude = location.longitude;
        this.longitudeString = location.longitudeString;
        this.latitude = location.latitude;
        this.latitudeString = location.latitudeString;
        this.encrypted = location.encrypted;
        this.wasEncrypted = location.wasEncrypted;
        this.iv = location.iv;
    }

    public Location(String latitudeString, double latitude, String longitudeString, double longitude, boolean encrypted, boolean wasEncrypted, @Nullable String iv) {
        this.longitude = longitude;
        this.longitudeString = longitudeString;
        this.latitude = latitude;
        this.latitudeString = latitudeString;
        this.encrypted = encrypted;
        this.wasEncrypted = wasEncrypted;
        this.iv = iv;
    }

    public String getLongitudeString() {
        return longitudeString;
    }

    /**
     * Either value being NaN, or both being exactly zero, counts as invalid; for example (0, 13.4)
     * is valid but (0, 0) is not.
     */
    public boolean hasValidCoordinates() {
        return !Double.isNaN(latitude) && !Double.isNaN(longitude) && (latitude != 0 || longitude != 0);
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Nullable
    public String getIv() {
        return iv;
    }

    public boolean isWasEncrypted() {
        return wasEncrypted;
    }

    public Location copy() {
        return new Location(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // isAssignableFrom lets any subclass instance equal a Location with the same doubles.
        if (!Location.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        final Location other = (Location) obj;
        // Double.compare treats two NaN values as equal and 0.0 as different from -0.0, matching
        // the bit patterns used by hashCode.
        if (Double.compare(this.latitude, other.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, other.longitude) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each 64-bit pattern is folded to an int by XOR of its halves, then combined with factor
        // 31, so equal Locations get equal hashes.
        long lat = Double.doubleToLongBits(latitude);
        long lon = Double.doubleToLongBits(longitude);
        return 31 * (int) (lat ^ (lat >>> 32)) + (int) (lon ^ (lon >>> 32));
    }


    /**
     * Builds a fresh unencrypted Location from the current doubles, regenerating the strings and
     * dropping the IV and wasEncrypted.
     */
    public Location reencodeCoordinates() {
        return new Location(latitude, longitude);
    }


    /**
     * Returns true at once if not encrypted; returns false with no change when the key is not
     * ready, either string is empty, or either decryption yields null.
     */
    public boolean decrypt(AESEncryptionKey key) {
        if (!encrypted) {
            //not needed
            return true;
        }
        if (!key.isReady() || longitudeString.isEmpty() || latitudeString.isEmpty()) {
            return false;
        }
        String longitude = CryptoUtils.decryptContentWithHexIv(longitudeString, key.getKey(), iv);
        String latitude = CryptoUtils.decryptContentWithHexIv(latitudeString, key.getKey(), iv);
        if ((null == latitude) || (null == longitude)) {
            return false;
        }
        // Only the doubles and the flag change here; the strings keep their ciphertext.
        this.longitude = Double.parseDouble(longitude);
        this.latitude = Double.parseDouble(latitude);
        this.encrypted = false;
        return true;
    }

    /**
     * Encrypts the current string forms with the given IV; the doubles stay as they are, and
     * nothing is changed if either encryption yields null.
     */
    public boolean encrypt(AESEncryptionKey key, String iv) {
        if (encrypted) {
            //not needed
            return true;
        }
        if (!key.isReady()) {
            return false;
        }
        String latitude = CryptoUtils.encryptStringWithHexIv(latitudeString, key.getKey(), iv);
        String longitude = CryptoUtils.encryptStringWithHexIv(longitudeString, key.getKey(), iv);
        if ((null == longitude) || (null == latitude)) {
            return false;
        }
        this.latitudeString = latitude;
        this.longitudeString = longitude;
        this.iv = iv;
        this.wasEncrypted = true;
        return true;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLatitudeString() {
        return latitudeString;
    }

    @Override
    public String toString() {
        // On a JSONException the error is logged and an empty string is returned.
        final ServerJsonObject locationJSON = new ServerJsonObject();
        try {
            locationJSON.put(LONGITUDE_KEY, longitudeString);
            locationJSON.put(LONGITUDE_DOUBLE_KEY, longitude);
            locationJSON.put(LATITUDE_KEY, latitudeString);
            locationJSON.put(LATITUDE_DOUBLE_KEY, latitude);
            locationJSON.put(ENCRYPTED_KEY, encrypted);
            locationJSON.put(WAS_ENCRYPTED_KEY, wasEncrypted);
            locationJSON.put(IV_KEY, this.iv);
            return locationJSON.toString();
        } catch (JSONException e) {
            LogUtils.errorTag(Location.class.getSimpleName(), "failed to create locationJSON: ", e);
        }
        return "";
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The write order must stay in step with the Parcel constructor, or fields are read into the
     * wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeString(this.latitudeString);
        dest.writeDouble(this.longitude);
        dest.writeString(this.longitudeString);
        ParcelUtils.writeBoolean(this.encrypted, dest);
        ParcelUtils.writeBoolean(this.wasEncrypted, dest);
        dest.writeString(this.iv);
    }
}
