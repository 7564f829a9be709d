/*
 * Models the trailing description row of the invite list, a fixed row whose id is its Identifier
 * value. It sorts after every other kind of row, counts as equal to any row of the same
 * Identifier, and turns off both its divider and its item decoration.
 */
package de.weldetia.zennolin.model.polls.edit.invites;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;

public class PollEditInvitesAddDescriptionModel extends PollEditInvitesBaseModel {
    public PollEditInvitesAddDescriptionModel() {
        super(Identifier.INVITE_ADD_DESCRIPTION.getValue());
    }

    /**
     * Returns 1 against any row of another kind, so the description lands after it; null or
     * another description row gives 0.
     */
    @Override
    public int compareTo(@Nullable PollEditBaseModel other) {
        if(other != null && other.getIdentifier() != Identifier.INVITE_ADD_DESCRIPTION) return 1;
        return 0;
    }

    @NonNull
    @Override
    public Identifier getIdentifier() {
        return Identifier.INVITE_ADD_DESCRIPTION;
    }


    @Override
    public boolean hasSectionHeader() {
        return true;
    }

    @NonNull
    @Override
    public PollEditInvitesBaseModel copy() {
        // The row carries no state beyond its fixed id, so a fresh instance serves as the copy.
        return new PollEditInvitesAddDescriptionModel();
    }

    @Override
    public boolean hasDivider() {
        return false;
    }

    @Override
    public boolean isDecorationEnabled() {
        return false;
    }


    public PollEditInvitesAddDescriptionModel(Parcel in) {
        super(in);
    }

    /**
     * Equality goes by Identifier value only, so any two description rows are equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof PollEditBaseModel)) return false;
        return this.getIdentifier().getValue() == ((PollEditBaseModel) obj).getIdentifier().getValue();
    }

    public static final Parcelable.Creator<PollEditInvitesAddDescriptionModel> CREATOR = new Parcelable.Creator<PollEditInvitesAddDescriptionModel>() {
        @Override
        public PollEditInvitesAddDescriptionModel createFromParcel(Parcel in) {
            return new PollEditInvitesAddDescriptionModel(in);
        }

        @Override
        public PollEditInvitesAddDescriptionModel[] newArray(int size) {
            return new PollEditInvitesAddDescriptionModel[size];
        }
    };
}
