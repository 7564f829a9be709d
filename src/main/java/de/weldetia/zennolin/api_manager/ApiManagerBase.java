/*
 * Gives the API manager subclasses one shared accessor for the app's current connection.
 */
package de.weldetia.zennolin.api_manager;

import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin_api.connection.Connection;

class ApiManagerBase {

    /**
     * Delegates to ConnectionUtils on each call, so subclasses get whatever connection that
     * utility currently returns.
     */
    protected static Connection getConnection() {
        return ConnectionUtils.getConnection();
    }

}
