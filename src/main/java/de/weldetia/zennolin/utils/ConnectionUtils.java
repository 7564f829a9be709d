package de.weldetia.zennolin.utils;

import de.weldetia.zennolin_api.connection.Connection;

/**
 * Util class to provide easy access to the zennolin connection.
 */
public class ConnectionUtils {
	/**
	 * Always returns the shared Connection singleton.
	 */
	public static Connection getConnection() {
		return Connection.getInstance();
	}
}
