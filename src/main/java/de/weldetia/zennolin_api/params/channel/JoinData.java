/*
 * Joins a channel by id, with an optional password. Both values are final, so a new instance is
 * needed for a different password.
 */
package de.weldetia.zennolin_api.params.channel;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nullable;

/**
 * Joins a chat channel
 */
public class JoinData extends ConnectionData {
    private final long channelId;
    /**
     * Null for a join without a password; it is passed to putOptional rather than put.
     */
    @Nullable
    @CanBeUnset
    private final String password;

    public JoinData(long channelId, @Nullable String password) {
        this.channelId = channelId;
        this.password = password;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("channel_id", channelId).putOptional("password", password);
    }

}
