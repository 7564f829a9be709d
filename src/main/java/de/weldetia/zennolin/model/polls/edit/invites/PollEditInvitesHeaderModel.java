/*
 * Models the header row of the invite list, showing a formatted text that includes the current
 * number of invites. The count can be updated in place through setInvitesCount, and isChanged
 * reports a different count or text resource as a change so the header is redrawn. Its id is the
 * INVITE_HEADER value, and equality compares ids against any ChangeableBaseModel.
 */
package de.weldetia.zennolin.model.polls.edit.invites;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;

public class PollEditInvitesHeaderModel extends PollEditInvitesBaseModel {
    private int invitesCount;
    private int textRes;

    public PollEditInvitesHeaderModel(int textRes, int invitesCount) {
        super(Identifier.INVITE_HEADER.getValue());
        this.textRes = textRes;
        this.invitesCount = invitesCount;
    }

    @Override
    public int compareTo(@Nullable PollEditBaseModel model) {
        // Headers tie with each other and sort after add rows; against everything else, including
        // null, the header comes first.
        if (model instanceof PollEditInvitesHeaderModel) return 0;
        if (model instanceof PollEditInvitesAddModel) return 1;
        return -1;
    }


    @NonNull
    @Override
    public Identifier getIdentifier() {
        return Identifier.INVITE_HEADER;
    }

    @Override
    public boolean hasSectionHeader() {
        return true;
    }

    @Override
    public boolean isChanged(PollEditBaseModel other) {
        if(!(other instanceof  PollEditInvitesHeaderModel)) return super.isChanged(other);
        if(super.isChanged(other)) return true;
        PollEditInvitesHeaderModel model = (PollEditInvitesHeaderModel) other;
        // Both the count and the text resource must match for the rows to count as unchanged.
        return !(model.invitesCount == invitesCount && model.textRes == textRes);
    }

    @NonNull
    @Override
    public PollEditBaseModel copy() {
        return new PollEditInvitesHeaderModel(this);
    }

    /**
     * The count fills the format argument of the string resource.
     */
    public String formatText(Context context) {
        return context.getString(textRes, invitesCount);
    }

    @Override
    public boolean hasDivider() {
        return false;
    }

    public int getInvitesCount() {
        return invitesCount;
    }

    public void setInvitesCount(int invitesCount) {
        this.invitesCount = invitesCount;
    }

    /**
     * Reads the text resource, then the count, the order writeToParcel uses.
     */
    PollEditInvitesHeaderModel(Parcel in) {
        super(in);
        this.textRes = in.readInt();
        this.invitesCount = in.readInt();
    }

    public PollEditInvitesHeaderModel(PollEditInvitesHeaderModel data) {
        super(data);
        this.invitesCount = data.invitesCount;
        this.textRes = data.textRes;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(textRes);
        parcel.writeInt(invitesCount);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if(obj == null) return false;
        // Any ChangeableBaseModel with the same id is equal, regardless of its concrete type.
        if(!ChangeableBaseModel.class.isAssignableFrom(obj.getClass())) return false;
        return ((ChangeableBaseModel)obj).getId().equals(this.getId());
    }

    public static final Parcelable.Creator<PollEditInvitesHeaderModel> CREATOR = new Parcelable.Creator<PollEditInvitesHeaderModel>() {
        @Override
        public PollEditInvitesHeaderModel createFromParcel(Parcel in) {
            return new PollEditInvitesHeaderModel(in);
        }

        @Override
        public PollEditInvitesHeaderModel[] newArray(int size) {
            return new PollEditInvitesHeaderModel[size];
        }
    };

}
