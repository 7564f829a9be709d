/*
 * Shared base for the invite-list rows: it reports no change between rows, so hasContentChanged
 * also returns false unless a subclass overrides isChanged, and merging from an old value does
 * nothing. Parceling adds nothing to the inherited fields.
 */
package de.weldetia.zennolin.model.polls.edit.invites;

import android.os.Parcel;

import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;

public abstract class PollEditInvitesBaseModel extends PollEditBaseModel {

    protected PollEditInvitesBaseModel() {
    }
    protected PollEditInvitesBaseModel(long id) {
        super(id);
    }
    protected PollEditInvitesBaseModel(PollEditBaseModel data) {
        super(data);
    }
    protected PollEditInvitesBaseModel(Parcel in) {
        super(in);
    }


    @Override
    public boolean isChanged(PollEditBaseModel other) {
        return false;
    }

    @Override
    public boolean hasContentChanged(PollEditBaseModel other) {
        return isChanged(other);
    }

    @Override
    public void mergeMissingFromOld(PollEditBaseModel oldValue) {
        //empty
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
