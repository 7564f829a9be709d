/*
 * Leaves a channel by sending only its id as channel_id on top of the parent's parameters.
 */
package de.weldetia.zennolin_api.params.channel;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class LeaveData extends ConnectionData {
    private final long channelId;

    public LeaveData(long channelId) {
        this.channelId = channelId;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("channel_id", channelId);
    }
}
