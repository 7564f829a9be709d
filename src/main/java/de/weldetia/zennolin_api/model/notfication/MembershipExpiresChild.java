/*
 * Holds a membership-expiry notice as a notification child: a user id, a company id, an optional
 * company name and an expiry date. Values come from server JSON with fallback defaults, from a
 * Parcel through CREATOR, or from a copy of another instance. All four fields are final, so every
 * constructor must set each one exactly once. isChanged compares all four by value.
 */
package de.weldetia.zennolin_api.model.notfication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;

import java.util.Date;

import javax.annotation.Nullable;

public class MembershipExpiresChild extends NotificationBaseChild<MembershipExpiresChild> {
    /**
     * Both ids are -1 when the JSON lacks "user_id" or "company_id".
     */
    private final long userId, companyId;
    /**
     * Returned through getExpiry as a plain Date, which APIDate must therefore extend.
     */
    private final APIDate expiry;
    @Nullable
    private final String companyName;

    private MembershipExpiresChild(Parcel in) {
        super(in);

        // Reads the fields in the order writeToParcel writes them: userId, companyId, expiry, then
        // companyName.
        this.userId = in.readLong();
        this.companyId = in.readLong();
        this.expiry = in.readParcelable(APIDate.class.getClassLoader());
        this.companyName = in.readString();
    }

    public static final Parcelable.Creator<MembershipExpiresChild> CREATOR = new Parcelable.Creator<MembershipExpiresChild>() {
        @Override
        public MembershipExpiresChild createFromParcel(Parcel in) {
            return new MembershipExpiresChild(in);
        }

        @Override
        public MembershipExpiresChild[] newArray(int size) {
            return new MembershipExpiresChild[size];
        }
    };

    @Override
    public MembershipExpiresChild copy() {
        return new MembershipExpiresChild(this);
    }

    public long getCompanyId() {
        return companyId;
    }

    @Nullable
    public String getCompanyName() {
        return companyName;
    }

    public Date getExpiry() {
        return expiry;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Compares the company name first. When both names are non-null they are compared with equals.
     * Otherwise the reference check is true only if exactly one is null, so "A" against null
     * counts as a change, while null against null does not. The two ids are then compared
     * numerically.
     */
    @Override
    public boolean isChanged(MembershipExpiresChild newUpdate) {
        if (this.companyName != null && newUpdate.companyName != null) {
            if (!this.companyName.equals(newUpdate.companyName)) {
                return true;
            }
        } else if (this.companyName != newUpdate.companyName) {
            return true;
        }

        if (this.userId != newUpdate.userId) return true;
        if (this.companyId != newUpdate.companyId) return true;
        // Expiry is compared by value, with null equal only to null.
        return this.expiry == null ? newUpdate.expiry != null : !this.expiry.equals(newUpdate.expiry);
    }

    @Override
    public void mergeMissingFromOld(MembershipExpiresChild oldObject) {

    }

    @Keep
    public MembershipExpiresChild(ServerJsonObject object) {
        super(object);

        // The fallbacks keep these fields set even when a key is missing. The ids default to -1
        // and the expiry defaults to an APIDate built from 0.
        this.userId = object.optLong("user_id", -1);
        this.companyId = object.optLong("company_id", -1);
        // Passing null as the fallback lets a missing "company_name" stay null instead of becoming
        // text.
        this.companyName = object.optString("company_name", null);
        this.expiry = object.optAPIDate("expiry", new APIDate(0L));
    }

    private MembershipExpiresChild(MembershipExpiresChild oldMembershipExpiresChild) {
        super(oldMembershipExpiresChild);

        this.userId = oldMembershipExpiresChild.userId;
        this.companyId = oldMembershipExpiresChild.companyId;
        // The APIDate is carried over as the same reference rather than copied. The ids are
        // primitives and the name is a String.
        this.expiry = oldMembershipExpiresChild.expiry;
        this.companyName = oldMembershipExpiresChild.companyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor.
        dest.writeLong(this.userId);
        dest.writeLong(this.companyId);
        dest.writeParcelable(this.expiry, flags);
        dest.writeString(this.companyName);
    }
}
