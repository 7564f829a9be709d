/*
 * Models an action row of the invite list whose kind is chosen by the caller, holding a string and
 * a drawable resource for its text and leading icon. Its id is the Identifier value, which also
 * decides the order between two such rows. Its own fields travel through a Parcel after the
 * inherited ones, and isChanged reports a new text or kind as a change.
 */
package de.weldetia.zennolin.model.polls.edit.invites;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;

public class PollEditInvitesAddModel extends PollEditInvitesBaseModel {


    @NonNull
    private final Identifier identifier;
    @StringRes
    public final int textRes;
    @DrawableRes
    public final int leadingIconRes;

    public PollEditInvitesAddModel(Identifier identifier, @StringRes int textRes, @DrawableRes int leadingIconRes) {
        super(identifier.getValue());
        this.identifier = identifier;
        this.textRes = textRes;
        this.leadingIconRes = leadingIconRes;
    }

    public PollEditInvitesAddModel(Parcel in) {
        super(in);
        // Reads back in the same order writeToParcel writes: identifier key, text, icon; findByKey
        // turns the key into the enum.
        identifier = Identifier.findByKey(in.readInt());
        textRes = in.readInt();
        leadingIconRes = in.readInt();
    }

    @Override
    public int compareTo(@Nullable PollEditBaseModel other) {
        if(other == null) return 0;
        // Against another add row the ids decide, and since each id is its Identifier value, the
        // contacts row (Integer.MAX_VALUE - 2) sorts before the channels row (Integer.MAX_VALUE -
        // 1); against any other kind this row comes first.
        switch (other.getIdentifier()) {
            case INVITE_ADD_CHANNELS:
            case INVITE_ADD_CONTACTS:
                return getId().compareTo(other.getId());
            default:
                return -1;
        }
    }

    @NonNull
    @Override
    public Identifier getIdentifier() {
        return identifier;
    }

    @Override
    public boolean isChanged(PollEditBaseModel other) {
        if(!(other instanceof PollEditInvitesAddModel)) return super.isChanged(other);
        if(super.isChanged(other)) return true;
        PollEditInvitesAddModel model = (PollEditInvitesAddModel)other;
        // Only text and kind are compared; a different icon alone does not count as a change.
        return !(model.textRes == textRes && model.identifier == identifier);
    }

    @NonNull
    @Override
    public PollEditInvitesBaseModel copy() {
        return new PollEditInvitesAddModel(identifier, textRes, leadingIconRes);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof PollEditBaseModel)) return false;
        return this.getIdentifier().getValue() == ((PollEditBaseModel) obj).getIdentifier().getValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(identifier.getValue());
        dest.writeInt(textRes);
        dest.writeInt(leadingIconRes);
    }

    public static final Parcelable.Creator<PollEditInvitesAddModel> CREATOR = new Parcelable.Creator<PollEditInvitesAddModel>() {
        @Override
        public PollEditInvitesAddModel createFromParcel(Parcel in) {
            return new PollEditInvitesAddModel(in);
        }

        @Override
        public PollEditInvitesAddModel[] newArray(int size) {
            return new PollEditInvitesAddModel[size];
        }
    };
}
