/*
 * Holds a registration token tied to a company and a user, with a key, usage counters, several
 * optional timestamps, a deleted flag and an optional Role. It is built from server JSON, from a
 * copy or from a Parcel. Equality and the hash both rest on the id plus companyId. Reconciling
 * against a cached token copies nothing over, because isChanged always reports unchanged and
 * mergeMissingFromOld is empty.
 */
package de.weldetia.zennolin_api.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RegistrationToken extends ChangeableBaseModel<RegistrationToken> {

    private long companyId;
    private long userId;
    @Nullable @CanBeUnset
    private Date time;

    @Nullable @CanBeUnset
    private Date expiry;

    @Nullable @CanBeUnset
    private Date companyMembershipExpiry;
    /**
     * count and usage hold -1 when the JSON payload lacks them.
     */
    private int count;
    private int usage;
    @Nullable @CanBeUnset
    private Date lastUsage;
    @Nullable
    private String key;
    private byte deleted;
    @Nullable
    private Role role;

    /**
     * Private, so outside code cannot create a token without JSON, a copy or a Parcel.
     */
    private RegistrationToken() {
    }

    /**
     * Always false, so a fresh token never counts as different from a cached one.
     */
    @Override
    public boolean isChanged(RegistrationToken oldEntity) {
        return false;
    }

    @Override
    public void mergeMissingFromOld(RegistrationToken oldEntity) {

    }

    @Keep
    public RegistrationToken(@Nonnull ServerJsonObject jsonObject) {
        super(jsonObject);
        // Missing ids and counters default to -1, not 0, so callers can tell "not sent" from a
        // real zero.
        this.companyId = jsonObject.optLong("company_id", -1L);
        this.userId = jsonObject.optLong("user_id", -1);
        this.count = jsonObject.optInt("count", -1);
        this.usage = jsonObject.optInt("usage", -1);
        this.key = jsonObject.optString("key");

        // Each value is read as an APIDate and stored in a Date field.
        this.time = jsonObject.optAPIDate("time");
        this.expiry = jsonObject.optAPIDate("expiry");
        this.lastUsage = jsonObject.optAPIDate("last_usage");
        this.companyMembershipExpiry = jsonObject.optAPIDate("company_membership_expiry");

        this.deleted = jsonObject.optByte("deleted");
        // The nested "role" object is parsed with Role's JSON constructor through optObject.
        this.role = jsonObject.optObject("role", Role.class);
    }

    protected RegistrationToken(RegistrationToken other) {
        super(other);
        this.companyId = other.companyId;
        this.userId = other.userId;
        this.count = other.count;
        this.usage = other.usage;
        this.key = other.key;
        this.deleted = other.deleted;
        this.role = other.role;

        // The Date and Role objects are shared by reference, so changing one in place affects the
        // copy too.
        this.time = other.time;
        this.expiry = other.expiry;
        this.lastUsage = other.lastUsage;
        this.companyMembershipExpiry = other.companyMembershipExpiry;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Subclasses are accepted; two tokens are equal only when both the id and companyId match.
        if (!(RegistrationToken.class.isAssignableFrom(o.getClass()))) {
            return false;
        }
        final RegistrationToken other = (RegistrationToken) o;
        if (!getId().equals(other.getId())) {
            return false;
        }

        return this.companyId == other.companyId;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public RegistrationToken copy() {
        return new RegistrationToken(this);
    }

    public long getCompanyId() {
        return companyId;
    }

    @Nullable
    @CanBeUnset
    public Date getCompanyMembershipExpiry() {
        return companyMembershipExpiry;
    }

    public int getCount() {
        return count;
    }

    public byte getDeleted() {
        return deleted;
    }

    @Nullable
    @CanBeUnset
    public Date getExpiry() {
        return expiry;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    @Nullable
    @CanBeUnset
    public Date getLastUsage() {
        return lastUsage;
    }

    @Nullable
    public Role getRole() {
        return role;
    }

    @Nullable
    @CanBeUnset
    public Date getTime() {
        return time;
    }

    public int getUsage() {
        return usage;
    }

    @Override
    public int hashCode() {
        // Worked example: id 2 and companyId 3 give (7 * 79 + 2) * 79 * 3 = 131535. A companyId of
        // 0 makes the hash 0.
        int hash = 79;
        hash = 7 * hash + getId().intValue();
        hash = hash * 79 * (int) this.companyId;
        return hash;
    }

    /**
     * All fields, companyMembershipExpiry included, are written. The order must
     * match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.companyId);
        dest.writeLong(this.userId);
        // Dates go through Java serialization, and null dates are read back as null.
        dest.writeSerializable(this.time);
        dest.writeSerializable(this.expiry);
        dest.writeSerializable(this.lastUsage);
        dest.writeSerializable(this.companyMembershipExpiry);
        dest.writeInt(this.count);
        dest.writeInt(this.usage);
        dest.writeString(this.key);
        dest.writeByte(this.deleted);
        // The role is written with flags 0 rather than the caller's flags; the Parcel constructor
        // reads it with Role's class loader.
        dest.writeParcelable(this.role, 0);
    }

    private RegistrationToken(Parcel in) {
        super(in);
        this.companyId = in.readLong();
        this.userId = in.readLong();
        this.time = (Date) in.readSerializable();
        this.expiry = (Date) in.readSerializable();
        this.lastUsage = (Date) in.readSerializable();
        this.companyMembershipExpiry = (Date) in.readSerializable();
        this.count = in.readInt();
        this.usage = in.readInt();
        this.key = in.readString();
        this.deleted = in.readByte();
        this.role = in.readParcelable(Role.class.getClassLoader());
    }

    public static final Parcelable.Creator<RegistrationToken> CREATOR = new Parcelable.Creator<RegistrationToken>() {
        @Override
        public RegistrationToken createFromParcel(Parcel source) {
            return new RegistrationToken(source);
        }

        @Override
        public RegistrationToken[] newArray(int size) {
            return new RegistrationToken[size];
        }
    };
}
