/*
 * Collects an edit to one channel of a company. The two ids are fixed at construction, and every
 * other field starts unset and changes only through chainable setters. buildParams appends the ids
 * first and then passes each optional field through putOptional, putByteIfSet or
 * putStringIfNotNull rather than plain put.
 */
package de.weldetia.zennolin_api.params.channel;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.model.enums.ChatPermission;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nullable;

/**
 * Edits a chat channel.
 */
public class EditData extends ConnectionData {
    private final long company, channel;
    @Nullable
    @CanBeUnset
    private String channelName, description, password;
    /**
     * Tri-state flags: -1 until the matching setter runs, then 1 for true and 0 for false. No
     * setter returns a flag to -1.
     */
    @CanBeUnset
    private byte visible = -1, canLeave = -1, showActivities = -1, showMembershipActivities = -1;
    /**
     * Unlike the other optional strings, this one goes through putStringIfNotNull in buildParams.
     */
    @Nullable
    private String mxRoomIdentifier;

    /**
     * UNSET by default, so buildParams() can always call getTypeForParams() on them.
     */
    @CanBeUnset
    private ChatPermission writable = ChatPermission.UNSET, inviteable = ChatPermission.UNSET;

    public EditData(long company, long channel) {
        this.company = company;
        this.channel = channel;
    }

    public EditData setCanLeave(boolean canLeave) {
        this.canLeave = (byte) (canLeave ? 1 : 0);
        return this;
    }

    public EditData setDescription(@Nullable String description) {
        this.description = description;
        return this;
    }

    public EditData setChannelName(@Nullable String channelName) {
        this.channelName = channelName;
        return this;
    }

    /**
     * Maps true to MANAGER and false to ALL.
     */
    public EditData setInviteableFlag(boolean inviteable) {
        this.inviteable = inviteable ? ChatPermission.MANAGER : ChatPermission.ALL;
        return this;
    }

    /**
     * The argument must not be null, because buildParams calls getTypeForParams on this field.
     */
    public EditData setInviteable(ChatPermission inviteable) {
        this.inviteable = inviteable;
        return this;
    }

    public EditData setMxRoomIdentifier(@Nullable String mxRoomIdentifier) {
        this.mxRoomIdentifier = mxRoomIdentifier;
        return this;
    }

    /**
     * The one value feeds both password and password_repeat in buildParams, so the two always
     * match.
     */
    public EditData setPassword(@Nullable String password) {
        this.password = password;
        return this;
    }

    public EditData setShowActivities(boolean showActivities) {
        this.showActivities = (byte) (showActivities ? 1 : 0);
        return this;
    }

    public EditData setShowMembershipActivities(boolean showMembershipActivities) {
        this.showMembershipActivities = (byte) (showMembershipActivities ? 1 : 0);
        return this;
    }

    public EditData setVisible(boolean visible) {
        this.visible = (byte) (visible ? 1 : 0);
        return this;
    }

    /**
     * Maps true to SELECTED and false to ALL, so a true writable flag and a true inviteable flag
     * give different levels.
     */
    public EditData setWritableFlag(boolean writable) {
        this.writable = writable ? ChatPermission.SELECTED : ChatPermission.ALL;
        return this;
    }

    /**
     * The argument must not be null, because buildParams calls getTypeForParams on this field.
     */
    public EditData setWritable(ChatPermission writable) {
        this.writable = writable;
        return this;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        // The company id goes out as company_id here, while VisibleData uses the key company.
        return super.buildParams()
                .put("company_id", company)
                .put("channel_id", channel)
                .putOptional("channel_name", channelName)
                .putOptional("description", description)
                .putOptional("password", password)
                .putOptional("password_repeat", password)
                .putByteIfSet("visible", visible)
                .putByteIfSet("can_leave", canLeave)
                .putOptional("writable", writable.getTypeForParams())
                .putOptional("inviteable", inviteable.getTypeForParams())
                .putByteIfSet("show_activities", showActivities)
                .putByteIfSet("show_membership_activities", showMembershipActivities)
                .putStringIfNotNull("mx_room_identifier", mxRoomIdentifier);
    }

    /**
     * The channel id is the only field exposed; the company id has no getter.
     */
    public long getChannelId() {
        return channel;
    }
}
