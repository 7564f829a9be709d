/*
 * Models an invite row for one user, using the user's id as the row id and for equality and
 * hashing. Rows of this kind sort among themselves by the sort field and order read from Settings,
 * before the description row and after every other row. isChanged compares the visible user data,
 * so a row with an updated name, image, active flag or status is reported as changed. The user is
 * parceled after the inherited fields.
 */
package de.weldetia.zennolin.model.polls.edit.invites;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.model.enums.SortBy;
import de.weldetia.zennolin.model.enums.SortOrder;
import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin.utils.SortUtils;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.User;
import de.zennolin.messenger.settings.Settings;

import java.util.Objects;

public class PollEditInvitesUserModel extends PollEditInvitesBaseModel {
    /**
     * Both sort settings are read once per instance when it is created, so a settings change
     * affects only rows built afterwards.
     */
    private final SortBy sortBy = Settings.getInstance().getAccountSettings().getSortBy();
    private final SortOrder sortOrder = Settings.getInstance().getUiSettings().getSortOrder();

    public IUser getUser() {
        return user;
    }

    private IUser user;

    public PollEditInvitesUserModel(Parcel in) {
        super(in);
        // Reads the user written last by writeToParcel, loading it with the User class's loader.
        user = in.readParcelable(User.class.getClassLoader());
    }

    public PollEditInvitesUserModel(PollEditInvitesUserModel data) {
        super(data);
        this.user = data.user;
    }

    public PollEditInvitesUserModel(IUser user) {
        super(user.getId());
        this.user = user;
    }

    @Override
    public int compareTo(@Nullable PollEditBaseModel o) {
        if (o instanceof PollEditInvitesUserModel) {
            // The comparison uses this instance's stored sort settings, not the other row's.
            return SortUtils.compareUsersBy(user, ((PollEditInvitesUserModel) o).user, sortBy, sortOrder);
        } else if (o instanceof PollEditInvitesAddDescriptionModel) {
            return -1;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public Identifier getIdentifier() {
        return Identifier.INVITE_USER;
    }

    @Override
    public boolean isChanged(PollEditBaseModel other) {
        // For two user rows the inherited check is skipped and only the user data decides.
        if(!(other instanceof PollEditInvitesUserModel)) return super.isChanged(other);
        PollEditInvitesUserModel model = (PollEditInvitesUserModel)other;
        return isUserChanged(model.getUser());
    }

    @Override
    public PollEditInvitesBaseModel copy() {
        return new PollEditInvitesUserModel(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PollEditInvitesUserModel) {
            return user.getId().equals(((PollEditInvitesUserModel) o).user.getId());
        } else return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(user.getId());
    }

    private boolean isUserChanged(IUser other) {
        if (!other.getFirstName().equals(user.getFirstName())) {
            return true;
        }
        if (!other.getLastName().equals(user.getLastName())) {
            return true;
        }
        if (!other.getImage().equals(user.getImage())) {
            return true;
        }
        // Active and status are compared with Objects.equals, so two null values count as equal;
        // the names and image are compared with equals called on the other user's values.
        if (!java.util.Objects.equals(other.getActive(), user.getActive())) {
            return true;
        }
        return !Objects.equals(other.getStatus(), user.getStatus());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(user, flags);
    }

    public static final Parcelable.Creator<PollEditInvitesUserModel> CREATOR = new Parcelable.Creator<PollEditInvitesUserModel>() {
        @Override
        public PollEditInvitesUserModel createFromParcel(Parcel in) {
            return new PollEditInvitesUserModel(in);
        }

        @Override
        public PollEditInvitesUserModel[] newArray(int size) {
            return new PollEditInvitesUserModel[size];
        }
    };

}
