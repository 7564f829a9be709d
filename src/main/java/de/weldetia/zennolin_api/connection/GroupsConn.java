package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.user.Group;
import de.weldetia.zennolin_api.params.groups.GetCompanyGroupsData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

import java.util.List;

/**
 * This class handles all group stuff.
 */

public class GroupsConn extends BaseConn {

	/**
	 * The log tag is not used anywhere in the code shown for this class.
	 */
	private static final String logTag = "GroupsConn";

	private static final String companyGroupsPath = "/groups/get_company_groups";

	GroupsConn(ConnectionManager connectionManager) { super(connectionManager); }

	/**
	 * The error path depends on whether "groups" could be read; a missing list is reported as a
	 * JSON error, and a read list is handed to the listener if one was passed.
	 */
	private void handleCompanyGroups(OnGetCompanyGroups listener, OnErrorListener errorListener, ServerJsonObject data) {
		List<Group> companyGroups = data.optArrayList("groups", Group.class);
		if (companyGroups != null) {
			if (listener != null) listener.onCompanyGroupsLoaded(companyGroups);
		} else {
			notifyJsonError(errorListener, companyGroupsPath);
		}
	}

	public void getCompanyGroups(GetCompanyGroupsData data, OnGetCompanyGroups listener, OnErrorListener errorListener) {
		sendRequest(companyGroupsPath, data, new ConnectionTaskManaged.ListenerModel(json -> handleCompanyGroups(listener, errorListener, json), errorListener));
	}

	/* ---------------------------------------------
	 *
	 *    Listeners for requests
	 *
   ---------------------------------------------*/
	public interface OnGetCompanyGroups {
		void onCompanyGroupsLoaded(List<Group> companyGroups);
	}
}
