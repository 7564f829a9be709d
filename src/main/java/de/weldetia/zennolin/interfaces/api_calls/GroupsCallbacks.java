/*
 * Nests listener interfaces for loading groups, each with a success method and an argument-free
 * onError.
 */
package de.weldetia.zennolin.interfaces.api_calls;

import de.weldetia.zennolin_api.model.user.Group;

import java.util.List;

public class GroupsCallbacks extends BaseCallbacks {
    public interface GetCompanyGroupsListener {
        void onCompanyGroupsLoaded(List<Group> groups);

        void onError();
    }

    public interface GroupsInfoListener {
        void onGroupInfoLoaded(Group group);

        void onError();
    }
}
