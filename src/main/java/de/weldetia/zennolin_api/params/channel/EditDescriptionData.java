/*
 * Sets a channel's description by appending channel_id and description to the parent's parameters.
 * Both values are fixed at construction and sent with plain put.
 */
package de.weldetia.zennolin_api.params.channel;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class EditDescriptionData extends ConnectionData {
    private final long channelId;
    private final String description;

    public EditDescriptionData(long channelId, String description) {
        this.channelId = channelId;
        this.description = description;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("channel_id", channelId).put("description", description);
    }
}
