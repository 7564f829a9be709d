/*
 * Abstract base for invitations that adds a creation date and an optional inviting user to the ID
 * kept by ChangeableBaseModel. Subclasses chain into its JSON, Parcel and copy constructors and
 * its writeToParcel, so the base fields come first in a parcel. Ordering, equality and hashing all
 * go by ID.
 */
package de.weldetia.zennolin_api.model.events;

import android.os.Parcel;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.user.User;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class Invitation extends ChangeableBaseModel<Invitation> implements Comparable<Invitation> {

    @Nullable
    private Date created;
    @Nullable
    private User inviter;

    protected Invitation(Parcel in) {
        super(in);
        long temp = in.readLong();
        // writeToParcel stores a missing date as -1, which is turned back into null here. Any
        // other value is milliseconds since the epoch.
        this.created = (temp != -1) ? new Date(temp) : null;
        this.inviter = in.readParcelable(User.class.getClassLoader());
    }

    @Override
    public int compareTo(@Nonnull Invitation other) {
        // Long.compare avoids the overflow that subtracting two IDs could cause. IDs 3 and 10 give
        // a negative result.
        return Long.compare(this.getId(), other.getId());
    }

    /**
     * Gets the {@link Date} when the invitation was created
     *
     * @return the time at which this instance was created
     */
    @Nullable
    public Date getCreated() {
        return created;
    }

    /**
     * Gets the {@link User} who created the invitation
     *
     * @return the {@link User} who created the invitation
     */
    @Nullable
    public User getInviter() {
        return inviter;
    }

    @Override
    public boolean isChanged(Invitation newVersion) {
        // Only the inviter decides the result. A null new version counts as changed, and a new
        // version without an inviter counts as unchanged. An inviter appearing where none was set
        // counts as changed; otherwise the two inviters are compared.
        if (newVersion == null)
            return true;
        if (newVersion.getInviter() == null)
            return false;
        return (this.getInviter() == null) || this.getInviter().isChanged(newVersion.getInviter());
    }

    @Override
    public void mergeMissingFromOld(Invitation oldVersion) {
        if (getId() == -1)
            setId(oldVersion.getId());
        if (this.created == null)
            this.created = oldVersion.created;
        if (this.inviter == null)
            this.inviter = oldVersion.inviter;

    }

    @Keep
    public Invitation(@Nonnull ServerJsonObject jsonObject) {
        super(jsonObject);

        this.created = jsonObject.optAPIDate("created");
        this.inviter = jsonObject.optObject("inviter", User.class);
    }

    protected Invitation(@Nonnull Invitation other) {
        super(other);

        this.created = other.created;
        this.inviter = other.inviter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null)
            return false;
        else if (!Invitation.class.isAssignableFrom(obj.getClass()))
            return false;

        return getId().equals(((Invitation) obj).getId());
    }

    @Override
    public int hashCode() {
        // Uses only the ID, like equals. intValue keeps the low 32 bits, so distinct IDs may share
        // a hash, which the hashCode contract allows.
        return 1547 + getId().intValue();
    }

    @Override
    public void writeToParcel(@Nonnull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.created != null ? this.created.getTime() : -1);
        dest.writeParcelable(inviter, flags);
    }
}
