package de.weldetia.zennolin_api.model.user.location;

import android.os.Parcel;

import de.weldetia.zennolin_api.model.enums.ContentType;

import de.weldetia.zennolin_api.customs.ServerJsonObject;

import javax.annotation.Nullable;

/**
 * A location sent with a message: a single point ({@link StaticLocation}) or one that the sender
 * keeps updating for a while ({@link LiveLocation}).
 */
public abstract class Location extends de.weldetia.zennolin_api.model.user.Location {

    protected Location(double latitude, double longitude) {
        super(latitude, longitude);
    }

    protected Location(@Nullable ServerJsonObject object) {
        super(object);
    }

    protected Location(Location location) {
        super(location);
    }

    protected Location(Parcel in) {
        super(in);
    }

    /**
     * @return a new location of the same kind with the current coordinates as plain text
     */
    public abstract Location toPlainLocation();

    public abstract Location copy();

    /**
     * @return the message content type this kind of location is sent as
     */
    public abstract ContentType getContentType();

    /**
     * The location arrived encrypted and has been decrypted since.
     */
    public boolean isDecrypted() {
        return isWasEncrypted() && !isEncrypted();
    }

    @Nullable
    public String getEncryptedLatitude() {
        return isEncrypted() ? getLatitudeString() : null;
    }

    @Nullable
    public String getEncryptedLongitude() {
        return isEncrypted() ? getLongitudeString() : null;
    }

    public String toJsonString() {
        return toString();
    }
}
