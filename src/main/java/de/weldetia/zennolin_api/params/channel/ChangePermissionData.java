/*
 * Base for channel permission changes. It sends channel_id and then the permission's getType()
 * value under a key the subclass chooses. Subclasses only supply that key, as the writable and
 * inviteable variants do.
 */
package de.weldetia.zennolin_api.params.channel;

import de.weldetia.zennolin_api.model.enums.ChatPermission;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public abstract class ChangePermissionData extends ConnectionData {
    private final long channelId;
    private final ChatPermission permission;

    public ChangePermissionData(long channelId, ChatPermission permission) {
        this.channelId = channelId;
        this.permission = permission;
    }

    /**
     * Called during buildParams, so it must not rely on subclass fields being set.
     */
    protected abstract String getPermissionKey();

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("channel_id", channelId)
                .put(getPermissionKey(), permission.getType());
    }
}
