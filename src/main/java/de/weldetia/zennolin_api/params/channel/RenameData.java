/*
 * Renames a channel by appending channel_id and channel_name to the parent's parameters. Both
 * values are final once constructed, and the name is marked non-null.
 */
package de.weldetia.zennolin_api.params.channel;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class RenameData extends ConnectionData {
    private final long channelId;
    @Nonnull
    private final String channelName;

    public RenameData(long channelId, @Nonnull String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("channel_id", channelId).put("channel_name", channelName);
    }

}
