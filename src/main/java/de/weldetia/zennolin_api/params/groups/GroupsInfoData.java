package de.weldetia.zennolin_api.params.groups;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Holds the post data for requesting group information
 */
public class GroupsInfoData extends ConnectionData {

    private final long groupId, companyId;
    private final String groupName;

    /**
     * Constructor.
     *
     * @param groupId   id of the group
     * @param companyId id of the company the group belongs to
     * @param groupName name of the group
     */
    public GroupsInfoData(long groupId, long companyId, String groupName) {
        this.groupId = groupId;
        this.companyId = companyId;
        this.groupName = groupName;
    }

    /**
     * Sends the company id under the key "company", not "company_id".
     */
    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("group_id", groupId).put("company", companyId).putString("group_name", groupName);
    }
}
