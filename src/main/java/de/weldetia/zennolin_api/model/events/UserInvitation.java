/*
 * Extends an invitation with a response date, a response status and the invited user, built from a
 * server JSON object, a Parcel or another instance. The parent's data is always handled first,
 * then these three fields. isChanged and mergeMissingFromOld defer to the parent and only look at
 * the extra fields when the other object is also a UserInvitation.
 */
package de.weldetia.zennolin_api.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.enums.RespondStatus;
import de.weldetia.zennolin_api.model.user.User;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class UserInvitation extends Invitation {

    public static final Parcelable.Creator<UserInvitation> CREATOR = new Parcelable.Creator<UserInvitation>() {
        @Override
        public UserInvitation createFromParcel(Parcel in) {
            return new UserInvitation(in);
        }

        @Override
        public UserInvitation[] newArray(int size) {
            return new UserInvitation[size];
        }
    };

    @Nullable
    private APIDate respondedDate;

    @Nonnull
    private RespondStatus respondStatus;

    @Nullable
    private User user;

    /**
     * Reads the parent's fields first, then date, status and user, in the same order writeToParcel
     * writes them.
     */
    private UserInvitation(Parcel in) {
        super(in);
        respondedDate = in.readParcelable(APIDate.class.getClassLoader());
        // UNSET is given to ParcelUtils as the fallback status.
        respondStatus = ParcelUtils.readEnumWithDefault(RespondStatus.values(), in, RespondStatus.UNSET);
        user = in.readParcelable(User.class.getClassLoader());
    }

    @Override
    public boolean isChanged(Invitation other) {
        boolean superRet = super.isChanged(other);
        if (superRet) {
            return true;
        }

        // Two null dates count as equal, as do dates whose compareTo returns zero. One null date
        // and one set date counts as a change. The user is not compared.
        if (other instanceof UserInvitation) {
            UserInvitation otherInv = (UserInvitation) other;

            if (respondedDate != null ? otherInv.respondedDate == null || respondedDate.compareTo(otherInv.respondedDate) != 0 : otherInv.respondedDate != null) {
                return true;
            }

            return respondStatus != otherInv.respondStatus;
        }

        return false;
    }

    @Override
    public void mergeMissingFromOld(Invitation old) {
        super.mergeMissingFromOld(old);
        if (!(old instanceof UserInvitation)) {
            return;
        }

        UserInvitation oldUser = (UserInvitation) old;
        if (respondedDate == null) {
            respondedDate = oldUser.respondedDate;
        }

        // Only UNKNOWN is replaced from the old invitation. UNSET and every other status are kept.
        if (respondStatus == RespondStatus.UNKNOWN) {
            respondStatus = oldUser.respondStatus;
        }

        if (user == null) {
            user = oldUser.user;
        }
    }

    @Override
    public Invitation copy() {
        return new UserInvitation(this);
    }

    @Nullable
    public User getUser() {
        return user;
    }

    @Nonnull
    public RespondStatus getRespondStatus() {
        return respondStatus;
    }

    @Nullable
    public APIDate getRespondedDate() {
        return respondedDate;
    }

    public void setRespondStatus(RespondStatus respondStatus) {
        this.respondStatus = respondStatus;
    }

    /**
     * Takes the three fields from the server keys "responded", "status" and "user".
     */
    @Keep
    public UserInvitation(@Nonnull ServerJsonObject invitation) {
        super(invitation);

        respondedDate = invitation.optAPIDate("responded");
        respondStatus = RespondStatus.findByKey(invitation.optString("status"));
        user = invitation.optObject("user", User.class);
    }

    /**
     * Copies references, so the copy and the original share the same date and user objects.
     */
    private UserInvitation(@Nonnull UserInvitation other) {
        super(other);
        this.respondedDate = other.respondedDate;
        this.respondStatus = other.respondStatus;
        this.user = other.user;
    }

    /**
     * Must match the Parcel constructor's order. A change on one side alone would shift every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(respondedDate, flags);
        ParcelUtils.writeEnum(respondStatus, dest);
        dest.writeParcelable(user, flags);
    }
}
