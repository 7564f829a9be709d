/*
 * Identifies a broadcast list by id, sent as list_id. BroadcastMemberData and BroadcastRenameData
 * extend it, so their parameters carry the id before their own entries.
 */
package de.weldetia.zennolin_api.params.broadcast;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class BroadcastIdData extends ConnectionData {
    private final long listId;

    public BroadcastIdData(long listId) {
        this.listId = listId;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("list_id", listId);
    }
}
