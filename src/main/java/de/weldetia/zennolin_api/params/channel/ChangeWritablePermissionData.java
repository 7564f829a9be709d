/*
 * Permission change whose value is sent under the writable key; the channel id and permission
 * handling come from ChangePermissionData.
 */
package de.weldetia.zennolin_api.params.channel;

import de.weldetia.zennolin_api.model.enums.ChatPermission;

public class ChangeWritablePermissionData extends ChangePermissionData {
    public ChangeWritablePermissionData(long channelId, ChatPermission permission) {
        super(channelId, permission);
    }

    @Override
    protected String getPermissionKey() {
        return "writable";
    }
}
