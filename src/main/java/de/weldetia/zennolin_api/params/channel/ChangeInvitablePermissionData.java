/*
 * Permission change whose value is sent under the inviteable key; the channel id and permission
 * handling come from ChangePermissionData.
 */
package de.weldetia.zennolin_api.params.channel;

import de.weldetia.zennolin_api.model.enums.ChatPermission;

public class ChangeInvitablePermissionData extends ChangePermissionData {
    public ChangeInvitablePermissionData(long channelId, ChatPermission permission) {
        super(channelId, permission);
    }

    @Override
    protected String getPermissionKey() {
        return "inviteable";
    }
}
