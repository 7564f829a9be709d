/*
 * Wraps the permissions endpoints. Only the get request is wired to a call, and its reply is
 * written to the debug log under this class's tag. Errors go to the OnErrorListener through the
 * ListenerModel.
 */
package de.weldetia.zennolin_api.connection;

import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.params.permissions.GetPermissionsData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;
import de.jalvirio.zennolin.stashlog.LogUtils;

public class PermissionsConn extends BaseConn {
    /**
     * The tag under which the debug log lines from logResponse appear.
     */
    private static final String tag = "PermissionsConn";

    //<editor-fold desc="Paths">
    private static final String getPermissionsPath = "/permissions/get";
    private static final String createPermissionsPath = "/permissions/create";
    private static final String editPermissionsPath = "/permissions/edit";
    private static final String deletePermissionsPath = "/permissions/delete";
    private static final String addUsersPath = "/permissions/add_users";
    private static final String removeUsersPath = "/permissions/remove_users";
    //</editor-fold>

    //<editor-fold desc="Interfaces">
    public interface GetPermissionsListener {
        void onPermissions();
    }
    //</editor-fold>

    protected PermissionsConn(ConnectionManager manager) {
        super(manager);
    }

    //<editor-fold desc="Handlers">
    private static void logResponse(ServerJsonObject response) {
        // The whole reply is written as one debug line, tagged with the class tag.
        LogUtils.debugTag(tag, response.toString());
    }
    //</editor-fold>

    //<editor-fold desc="Connection Calls">
    public void getPermissions(@NonNull GetPermissionsData params,
                               @NonNull GetPermissionsListener listener,
                               @NonNull OnErrorListener errListener) {
        // A successful reply goes to logResponse; transport errors reach errListener through the
        // ListenerModel.
        sendRequest(getPermissionsPath, params, new ConnectionTaskManaged.ListenerModel(response -> logResponse(response), errListener));
    }
    //</editor-fold>
}
