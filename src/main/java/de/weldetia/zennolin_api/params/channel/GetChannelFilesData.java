/*
 * Requests one page of a channel's files. limit and offset are set at construction and sent as
 * given, and a search term can be added through a chainable setter.
 */
package de.weldetia.zennolin_api.params.channel;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nullable;

public class GetChannelFilesData extends ConnectionData {
    private final long channelId;
    private final int limit, offset;
    @Nullable
    @CanBeUnset
    private String searchTerm;

    public GetChannelFilesData setSearchTerm(@Nullable String searchTerm) {
        this.searchTerm = searchTerm;
        return this;
    }

    public GetChannelFilesData(long channelId, int limit, int offset) {
        this.channelId = channelId;
        this.limit = limit;
        this.offset = offset;
        // Defaults to the empty string rather than null, so putOptional gets a non-null value
        // unless setSearchTerm(null) is called.
        searchTerm = "";
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .put("channel_id", channelId)
                .put("limit", limit)
                .put("offset", offset)
                .putOptional("searchTerm", searchTerm);
    }


}
