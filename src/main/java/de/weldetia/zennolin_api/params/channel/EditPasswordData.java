/*
 * Sets a channel password with a single password entry beside channel_id. Unlike EditData, it
 * sends no password_repeat.
 */
package de.weldetia.zennolin_api.params.channel;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class EditPasswordData extends ConnectionData {
    private final long channelId;
    @Nonnull
    private final String password;

    public EditPasswordData(long channelId, @Nonnull String password) {
        this.channelId = channelId;
        this.password = password;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("channel_id", channelId).put("password", password);
    }
}
