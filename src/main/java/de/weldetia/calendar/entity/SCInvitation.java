/*
 * Links an invited user and an inviter with a response state and a timestamp;
 * Appointment.isVisibleTo reads the inviter and checks for ACCEPTED. The nested enum gives each
 * state a drawable resource for display.
 */
package de.weldetia.calendar.entity;

import de.weldetia.calendar.R;

import java.io.Serializable;

public class SCInvitation implements Serializable {
    private long invitationId;
    private SCUser invitedUser;
    private SCUser inviter;
    private SCInvitationType type;
    private long timestamp;

    public long getInvitationId() {
        return invitationId;
    }

    public SCInvitationType getType() {
        return type;
    }

    public SCUser getInviter() {
        return inviter;
    }

    public SCUser getInvitedUser() {
        return invitedUser;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setInvitationId(long invitationId) {
        this.invitationId = invitationId;
    }

    public void setInviter(SCUser inviter) {
        this.inviter = inviter;
    }

    public void setInvitedUser(SCUser invitedUser) {
        this.invitedUser = invitedUser;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Sets only the users and the type; invitationId and timestamp stay zero until their setters
     * run.
     */
    public SCInvitation(SCUser invitedUser, SCUser inviter, SCInvitationType type) {
        this.invitedUser = invitedUser;
        this.inviter = inviter;
        this.type = type;
    }

    public enum SCInvitationType {
        ACCEPTED(R.drawable.participate_accept),
        REJECTED(R.drawable.participate_reject),
        PENDING(R.drawable.participate_pending),
        /**
         * Carries -1 in place of a drawable resource, so getDrawableId for CREATOR returns a value
         * that is not a resource id.
         */
        CREATOR(-1);

        private int drawableId;

        SCInvitationType(int drawableId) {
            this.drawableId = drawableId;
        }

        public int getDrawableId() {
            return drawableId;
        }
    }
}
