/*
 * Names one user within one channel for a management action. buildParams sends user_id before
 * channel_id.
 */
package de.weldetia.zennolin_api.params.channel;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class UserManageData extends ConnectionData {
    private final long channelId, userId;

    public UserManageData(long channelId, long userId) {
        this.channelId = channelId;
        this.userId = userId;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("user_id", userId).put("channel_id", channelId);
    }
}
