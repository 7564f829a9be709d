/*
 * Asks for information on one channel, with an optional company id and a deprecated members
 * switch. Both optional fields start at -1 and change only through their setters. buildParams
 * sends channel_id first.
 */
package de.weldetia.zennolin_api.params.channel;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class InfoData extends ConnectionData {
    private final long channelId;
    /**
     * Holds -1 until setCompanyId runs; buildParams passes it to putOptional under the key
     * company.
     */
    @CanBeUnset
    private long companyId = -1;
    /**
     * Deprecated together with its setter; it stays -1 unless setWithoutMembers runs, then holds 1
     * or 0.
     */
    @Deprecated
    @CanBeUnset
    private byte withoutMembers = -1;

    public InfoData(long channelId) {
        this.channelId = channelId;
    }

    public InfoData setCompanyId(long companyId) {
        this.companyId = companyId;
        return this;
    }

    @Deprecated
    public InfoData setWithoutMembers(boolean withoutMembers) {
        this.withoutMembers = (byte) (withoutMembers ? 1 : 0);
        return this;
    }

    @Nonnull
    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .put("channel_id", channelId)
                .putOptional("company", companyId)
                .putByteIfSet("without_members", withoutMembers);
    }
}
