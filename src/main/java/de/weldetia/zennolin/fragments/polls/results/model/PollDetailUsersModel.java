/*
 * Wraps one user as a USER row of the poll result details. The row order follows the sort field
 * and sort order read from the account and UI settings when the model is built. They are read
 * again when the model is rebuilt from a Parcel, because they are never written into it. The list
 * id and the change check both come from the user, not from the stored item id.
 */
package de.weldetia.zennolin.fragments.polls.results.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.model.enums.SortBy;
import de.weldetia.zennolin.model.enums.SortOrder;
import de.weldetia.zennolin.utils.SortUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.User;
import de.zennolin.messenger.settings.Settings;

public class PollDetailUsersModel extends BaseDetailsViewModel {

    private IUser user;
    private SortBy sortBy;
    private SortOrder sortOrder;

    public static final Parcelable.Creator<PollDetailUsersModel> CREATOR = new Parcelable.Creator<PollDetailUsersModel>() {
        @Override
        public PollDetailUsersModel createFromParcel(Parcel in) {
            return new PollDetailUsersModel(in);
        }

        @Override
        public PollDetailUsersModel[] newArray(int size) {
            return new PollDetailUsersModel[size];
        }
    };

    PollDetailUsersModel(Parcel in) {
        super(in);
        this.sortBy = Settings.getInstance().getAccountSettings().getSortBy();
        this.sortOrder = Settings.getInstance().getUiSettings().getSortOrder();
        // The read order must mirror writeToParcel: the item id through the superclass first, then
        // the user.
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    public PollDetailUsersModel(IUser user) {
        this.sortBy = Settings.getInstance().getAccountSettings().getSortBy();
        this.sortOrder = Settings.getInstance().getUiSettings().getSortOrder();
        this.user = user;
    }

    private PollDetailUsersModel(PollDetailUsersModel copy) {
        this.user = copy.user;
        this.sortBy = copy.sortBy;
        this.sortOrder = copy.sortOrder;
    }

    @Override
    public int compareTo(@NonNull BaseDetailsViewModel o) {
        if (o instanceof PollDetailUsersModel) {
            // Two user rows compare by the user fields chosen in settings. Against any other row
            // type the ids decide, so ids 3 and 7 give Long.compare(3, 7), a negative value.
            return SortUtils.compareUsersBy(user, ((PollDetailUsersModel) o).user, sortBy, sortOrder);
        }
        return Long.compare(getId(), o.getId());
    }

    @Override
    public Long getId() {
        return user.getId();
    }

    @NonNull
    @Override
    public Identifier getIdentifier() {
        return Identifier.USER;
    }

    @Override
    public boolean hasContentChanged(BaseDetailsViewModel other) {
        // This is true when other's class is this class or a superclass of it. Only then is other
        // cast, and the row counts as changed only if the users differ by equals. Any other row
        // type reports no change.
        if (other.getClass().isAssignableFrom(this.getClass())) {
            PollDetailUsersModel otherModel = (PollDetailUsersModel) other;
            //check against all fields that are displayed
            return !user.equals(otherModel.user);
        }
        return false;
    }

    @Override
    public BaseDetailsViewModel copy() {
        return new PollDetailUsersModel(this);
    }


    public IUser getUser() {
        return user;
    }

    public String getDisplayName() {
        return StringUtils.getFormattedUserName(user);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(user, flags);
    }
}
