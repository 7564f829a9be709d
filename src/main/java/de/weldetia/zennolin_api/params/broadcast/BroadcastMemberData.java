/*
 * Adds a members JSON array to the list id for member changes on a broadcast list. Either
 * constructor ends with a list, so buildParams treats both alike.
 */
package de.weldetia.zennolin_api.params.broadcast;

import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;

import java.util.ArrayList;
import java.util.List;

public class BroadcastMemberData extends BroadcastIdData {
    private final List<Long> members;

    /**
     * Only the reference is stored, so changes the caller makes to the list before buildParams
     * runs show up in the request.
     */
    public BroadcastMemberData(long listId, List<Long> members) {
        super(listId);
        this.members = members;
    }

    /**
     * Wraps the single id in a one-element list, e.g. memberId 7 becomes [7].
     */
    public BroadcastMemberData(long listId, long memberId) {
        super(listId);
        this.members = new ArrayList<>();
        members.add(memberId);
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().putJsonArray("members", new ServerJsonArray(members));
    }
}
