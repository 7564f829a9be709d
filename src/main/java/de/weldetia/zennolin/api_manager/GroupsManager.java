/*
 * Wraps the groups part of the API connection. Each public method forwards its request data to the
 * connection and routes the result to the caller's listener, calling onSuccess with the groups, or
 * calling onFailure and then logging the API error.
 */
package de.weldetia.zennolin.api_manager;

import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.interfaces.api_calls.GroupsCallbacks;
import de.weldetia.zennolin_api.params.groups.GetCompanyGroupsData;
import de.weldetia.zennolin_api.params.groups.GroupsInfoData;

public class GroupsManager extends ApiManagerBase {

    public static void fetchCompanyGroups(GetCompanyGroupsData companyGroupsData, GroupsCallbacks.GetCompanyGroupsListener listener) {
        // With null request data or a null listener the call returns at once, and the listener is
        // never called back.
        if (companyGroupsData == null || listener == null) {
            return;
        }

        getConnection().getGroupsConn().getCompanyGroups(companyGroupsData,
                groups -> listener.onSuccess(groups),
                error -> onCompanyGroupsError(listener, error));
    }

    private static void onCompanyGroupsError(GroupsCallbacks.GetCompanyGroupsListener listener,
                                             de.weldetia.zennolin_api.model.connection.Error error) {
        // The listener learns of the failure before the error is logged, and it receives no error
        // details.
        listener.onFailure();
        LogExtensionsKt.logApiError(error);
    }

    public static void fetchGroupsInfo(GroupsInfoData groupsInfoData,
                                       GroupsCallbacks.GroupsInfoListener listener) {
        if (groupsInfoData == null || listener == null) {
            return;
        }

        getConnection().getGroupsConn().getGroupsInfo(groupsInfoData,
                groups -> listener.onSuccess(groups),
                error -> onGroupsInfoError(listener, error));
    }

    private static void onGroupsInfoError(GroupsCallbacks.GroupsInfoListener listener,
                                          de.weldetia.zennolin_api.model.connection.Error error) {
        listener.onFailure();
        LogExtensionsKt.logApiError(error);
    }
}
