/*
 * Sends company requests (details, memberships, quitting, settings) through BaseConn and turns
 * each JSON reply into a typed callback. Each public method pairs a route constant with a private
 * handler wrapped in a ConnectionTaskManaged.ListenerModel. A transport failure goes straight to
 * the OnErrorListener, while a reply that parses to null is reported by the handler as a JSON
 * error naming its route. Quitting works differently: it goes through connectForSuccessListeners,
 * only a boolean comes back, and handleQuit maps that flag to a result or an error.
 */
package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.Error.ErrorCode;
import de.weldetia.zennolin_api.model.company.Company;
import de.weldetia.zennolin_api.model.company.CompanySettings;
import de.weldetia.zennolin_api.params.base.ConnectionData;
import de.weldetia.zennolin_api.params.company.CompanyData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

import java.util.ArrayList;

/**
 * Class for Company related Requests.
 */
public class CompanyConn extends BaseConn {
    /**
     * Besides selecting the endpoint, each route is passed to createJsonError, so a reply that
     * cannot be read produces an error naming the route it came from.
     */
    public static final String MEMBER_PATH = "/company/member";
    public static final String SETTINGS_PATH = "/company/settings";
    public static final String DETAILS_PATH = "/company/details";
    public static final String QUIT_PATH = "/company/quit";
    // -------------------------------------------------------------------------------------------------- //
    // ----- Callback interfaces ------------------------------------------------------------------------ //
    // -------------------------------------------------------------------------------------------------- //
    public interface DetailsListener {
        void onResult(Company company);
    }

    public interface MemberListener {
        void onResult(ArrayList<Company> list);
    }

    public interface QuitListener {
        /**
         * Called without data, and only when the quit reply reports success.
         */
        void onResult();
    }

    public interface SettingsListener {
        void onResult(CompanySettings settings);
    }
    // -------------------------------------------------------------------------------------------------- //
    // ----- Response handlers -------------------------------------------------------------------------- //
    // -------------------------------------------------------------------------------------------------- //
    private void handleDetails(final DetailsListener listener,
                               final OnErrorListener errorListener, final ServerJsonObject object) {
        // A null result is reported through createJsonError with DETAILS_PATH instead of calling
        // the listener, so the listener never receives null.
        Company company = object.optObject("company", Company.class);
        if (company != null) {
            listener.onResult(company);
        } else {
            errorListener.onError(createJsonError(DETAILS_PATH));
        }
    }

    private void handleMembers(final MemberListener listener,
                               final OnErrorListener errorListener, final ServerJsonObject object) {
        // Only a null list from optArrayList becomes an error; any non-null list, empty or not, is
        // passed on as it is.
        ArrayList<Company> list = object.optArrayList("companies", Company.class);
        if (list != null) {
            listener.onResult(list);
        } else {
            errorListener.onError(createJsonError(MEMBER_PATH));
        }
    }

    /**
     * Static because it uses no instance state; it builds its own error rather than calling
     * createJsonError, since the failure here is a false success flag and not an unreadable reply.
     */
    private static void handleQuit(final QuitListener listener,
                                   final OnErrorListener errorListener, final boolean successData) {
        if (successData) {
            listener.onResult();
        } else {
            // The fully qualified name is needed because a plain Error would resolve to
            // java.lang.Error.
            errorListener.onError(
                    new de.weldetia.zennolin_api.model.connection.Error(ErrorCode.UNKNOWN_ERROR,
                            "No success while leaving company."));
        }
    }

    private void handleSettings(final SettingsListener listener,
                                final OnErrorListener errorListener, final ServerJsonObject object) {
        CompanySettings companySettings = object.optObject("settings", CompanySettings.class);
        if (companySettings != null) {
            listener.onResult(companySettings);
        } else {
            errorListener.onError(createJsonError(SETTINGS_PATH));
        }
    }

    // -------------------------------------------------------------------------------------------------- //
    // ----- Conn Methods ------------------------------------------------------------------------------- //
    // -------------------------------------------------------------------------------------------------- //

    /**
     * Get details of one's company
     *
     * @param params        Request Parameters
     * @param listener      {@link DetailsListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void getDetails(final CompanyData params, final DetailsListener listener,
                           final OnErrorListener errorListener) {
        sendRequest(DETAILS_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleDetails(listener, errorListener, json), errorListener));
    }

    /**
     * Get companies a user is a member of
     *
     * @param listener      {@link MemberListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void getMembers(final MemberListener listener, final OnErrorListener errorListener) {
        // No caller parameters exist for this route, so an empty ConnectionData is sent.
        sendRequest(MEMBER_PATH, new ConnectionData(), new ConnectionTaskManaged.ListenerModel(
                json -> handleMembers(listener, errorListener, json), errorListener));
    }

    /**
     * Quit a company
     *
     * @param params        Request Parameters
     * @param listener      {@link QuitListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void quit(final CompanyData params, final QuitListener listener,
                     final OnErrorListener errorListener) {
        // The reply is reduced to a success flag by connectForSuccessListeners; the lambda adapts
        // that flag to QuitListener, while transport errors reach errorListener directly.
        connectForSuccessListeners(QUIT_PATH, params, successData -> handleQuit(listener, errorListener, successData), errorListener);
    }

    /**
     * Get company setting values
     *
     * @param params        Request Parameters
     * @param listener      {@link SettingsListener} that handles response
     * @param errorListener {@link OnErrorListener} that handles response errors
     */
    public void getSettings(final CompanyData params, final SettingsListener listener,
                            final OnErrorListener errorListener) {
        sendRequest(SETTINGS_PATH, params, new ConnectionTaskManaged.ListenerModel(
                json -> handleSettings(listener, errorListener, json), errorListener));
    }

    /**
     * Package-private: Connection creates it and passes in the ConnectionManager shared by all
     * connectors.
     */
    CompanyConn(ConnectionManager connectionManager) {
        super(connectionManager);
    }
}
