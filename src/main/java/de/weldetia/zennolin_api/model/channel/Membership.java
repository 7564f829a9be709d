/*
 * Holds the current user's membership in a channel as sent by the server: three-state flags (-1
 * unknown, 1 granted), the inviter and four optional dates. It is built from JSON or from a
 * parcel, and writeToParcel writes the same fields in the same order. Channel reads canWrite,
 * canManage, joined, confirmation and muted from it to decide about writing, managing, list
 * visibility, pending confirmation and mute state. equals compares every field, treating dates as
 * equal by value, while hashCode uses only the flags and the inviter.
 */
package de.weldetia.zennolin_api.model.channel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier;

import java.util.Date;

import javax.annotation.Nullable;

/**
 * Die vom Server zurückgegebene Mitgliedschaft in einem Chat
 */
public class Membership implements Parcelable {


    /**
     * Definiert das Mitgliedschaftsverhältnis
     */
    private byte member = -1;

    /**
     * Erlaubt das Verwalten des Channels
     */
    private byte mayManage = -1;

    /**
     * Erlaubt das Schreiben in einen Kanal
     */
    private byte write = -1;

    /**
     * Enthält als Wert die {@link de.weldetia.zennolin_api.model.User}-ID des Nutzers, welcher das Mitglied eingeladen hat.
     */
    private long invitedBy;

    /**
     * Die MxId des Nutzers, welcher die Einladung verschickte
     */
    private @Nullable
    MxUserIdentifier invitedByMxUserId;

    /**
     * Enthält als Wert das Einladungsdatum oder null
     */
    private @Nullable
    APIDate invitedAt;

    /**
     * Enthält als Wert das Beitrittsdatum oder null
     */
    private @Nullable
    APIDate joined;

    /**
     * Enthält als Wert das Bestätigungsdatum oder null
     */
    private @Nullable
    APIDate confirmation;

    /**
     * Enthält als Wert das Stummschaltungsdatum oder null
     */
    private @Nullable
    APIDate muted;


    @Keep
    public Membership(ServerJsonObject jsonObject) {
        this.member = jsonObject.optByte("is_member");
        this.mayManage = jsonObject.optByte("may_manage");
        this.write = jsonObject.optByte("write");
        // -1 marks an unknown inviter.
        this.invitedBy = jsonObject.optLong("invited_by", -1L);
        // The inviter's id arrives as a string and is turned into an MxUserIdentifier here; the
        // parcel stores the string form and converts it back the same way.
        this.invitedByMxUserId = MxUserIdentifier.fromString(jsonObject.optString("invited_by_mx_user_id", null));
        this.invitedAt = jsonObject.optAPIDate("invited_at");
        this.joined = jsonObject.optAPIDate("joined");
        this.confirmation = jsonObject.optAPIDate("confirmation");
        this.muted = jsonObject.optAPIDate("muted");
    }

    /**
     * Erstellt ein Objekt neu
     */
    public Membership() {
    }

    /**
     * The read order must match writeToParcel field for field; a mismatch shifts every later
     * value.
     */
    protected Membership(Parcel in) {
        this.member = in.readByte();
        this.mayManage = in.readByte();
        this.write = in.readByte();
        this.invitedBy = in.readLong();
        // The string written by writeToParcel, or null, is turned back into an identifier with the
        // same conversion as in the JSON constructor.
        this.invitedByMxUserId = MxUserIdentifier.fromString(in.readString());
        this.invitedAt = in.readParcelable(APIDate.class.getClassLoader());
        this.joined = in.readParcelable(APIDate.class.getClassLoader());
        this.confirmation = in.readParcelable(APIDate.class.getClassLoader());
        this.muted = in.readParcelable(APIDate.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.member);
        dest.writeByte(this.mayManage);
        dest.writeByte(this.write);
        dest.writeLong(this.invitedBy);
        // A missing inviter id is written as a null string; the other fields are written directly.
        dest.writeString(this.invitedByMxUserId == null ? null : this.invitedByMxUserId.toString());
        dest.writeParcelable(this.invitedAt, flags);
        dest.writeParcelable(this.joined, flags);
        dest.writeParcelable(this.confirmation, flags);
        dest.writeParcelable(this.muted, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Membership> CREATOR = new Creator<Membership>() {
        @Override
        public Membership createFromParcel(Parcel source) {
            return new Membership(source);
        }

        @Override
        public Membership[] newArray(int size) {
            return new Membership[size];
        }
    };

    public byte getMember() {
        return member;
    }

    public void setMember(byte member) {
        this.member = member;
    }

    public boolean isMember() {
        // Only 1 counts as a member; 0 and the unknown value -1 both give false. canManage and
        // canWrite use the same rule.
        return member == 1;
    }

    public byte getMayManage() {
        return mayManage;
    }

    public void setMayManage(byte mayManage) {
        this.mayManage = mayManage;
    }

    public boolean canManage() {
        return mayManage == 1;
    }

    public byte getWrite() {
        return write;
    }

    public void setWrite(byte write) {
        this.write = write;
    }

    public boolean canWrite() {
        return write == 1;
    }

    public long getInvitedBy() {
        return invitedBy;
    }

    public void setInvitedBy(long invitedBy) {
        this.invitedBy = invitedBy;
    }

    public @Nullable
    APIDate getInvitedAt() {
        return invitedAt;
    }

    public void setInvitedAt(@Nullable APIDate invitedAt) {
        this.invitedAt = invitedAt;
    }

    public @Nullable
    APIDate getJoined() {
        return joined;
    }

    public void setJoined(@Nullable APIDate joined) {
        this.joined = joined;
    }

    public @Nullable
    APIDate getConfirmation() {
        return confirmation;
    }

    public void setConfirmation(@Nullable APIDate confirmation) {
        this.confirmation = confirmation;
    }

    public @Nullable
    APIDate getMuted() {
        return muted;
    }

    public void setMuted(@Nullable APIDate muted) {
        this.muted = muted;
    }

    public @Nullable
    MxUserIdentifier getInvitedByMxUserId() {
        return invitedByMxUserId;
    }

    public void setJoinedDate(Date joined) {
        // Converts a plain Date into the APIDate stored here; the two setters below do the same
        // for their dates.
        this.joined = APIDate.fromDateOrNull(joined);
    }

    public void setConfirmationDate(@Nullable Date confirmation) {
        this.confirmation = APIDate.fromDateOrNull(confirmation);
    }

    public void setMutedDate(@Nullable Date muted) {
        this.muted = APIDate.fromDateOrNull(muted);
    }

    public void setInvitedByMxUserId(@Nullable MxUserIdentifier invitedByMxUserId) {
        this.invitedByMxUserId = invitedByMxUserId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        // Subclasses are accepted, too; every field below must match for the result to be true.
        if (!Membership.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        final Membership other = (Membership) obj;
        if (this.member != other.member) {
            return false;
        }
        if (this.mayManage != other.mayManage) {
            return false;
        }
        if (this.write != other.write) {
            return false;
        }
        if (this.invitedBy != other.invitedBy) {
            return false;
        }
        // Inviter ids are compared by their string form, so two separate identifier objects with
        // the same text are equal; two nulls are equal, and null never equals a non-null value.
        if (this.invitedByMxUserId != null && other.invitedByMxUserId != null) {
            if (!this.invitedByMxUserId.toString().equals(other.invitedByMxUserId.toString())) {
                return false;
            }
        } else if (this.invitedByMxUserId != other.invitedByMxUserId) {
            return false;
        }

        // The dates are compared with compareTo, so two instances for the same instant count as
        // equal; the same null rule as for the inviter id applies.
        if (this.invitedAt != null && other.invitedAt != null) {
            if (this.invitedAt.compareTo(other.invitedAt) != 0) {
                return false;
            }
        } else if (this.invitedAt != other.invitedAt) {
            return false;
        }

        if (this.joined != null && other.joined != null) {
            if (this.joined.compareTo(other.joined) != 0) {
                return false;
            }
        } else if (this.joined != other.joined) {
            return false;
        }

        if (this.confirmation != null && other.confirmation != null) {
            if (this.confirmation.compareTo(other.confirmation) != 0) {
                return false;
            }
        } else if (this.confirmation != other.confirmation) {
            return false;
        }

        if (this.muted != null && other.muted != null) {
            if (this.muted.compareTo(other.muted) != 0) {
                return false;
            }
        } else if (this.muted != other.muted) {
            return false;
        }

        // mayManage has already been checked above, so this always returns true. The hashCode
        // below uses the same fields except the dates.
        return this.mayManage == other.mayManage;
    }

    @Override
    public int hashCode() {
        // The byte flags are widened to int, so -1 stays -1 in the hash. The dates are left out,
        // which still fits equals because equal memberships always share the hashed fields.
        int result = member;
        result = 31 * result + mayManage;
        result = 31 * result + write;
        // Folds the long into an int by XOR-ing its upper and lower halves. Example: invitedBy -1
        // gives 0xFFFFFFFF00000000 after the XOR, and the int cast leaves 0.
        result = 31 * result + (int) (invitedBy ^ (invitedBy >>> 32));
        // The string form is hashed, which matches equals comparing the ids by their string form.
        result = 31 * result + (invitedByMxUserId == null ? 0 : invitedByMxUserId.toString().hashCode());
        return result;
    }
}
