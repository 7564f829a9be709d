package de.weldetia.zennolin_api.connection.socket

/**
 * These statuses describe the socket connection lifecycle. Every value except DISCONNECT and
 * UNKNOWN counts as part of a connection attempt.
 */
enum class SocketStatus {
    /**
     * An unknown Socket Status was received
     */
    UNKNOWN,

    /**
     * Once connected, this  is emitted.
     */
    CONNECTED,

    /**
     * The Socket has disconnected.
     */
    DISCONNECT,

    /**
     * The Socket failed to connect to the server.
     */
    CONNECT_FAILED,

    /**
     * An error occured during socket connect.
     */
    CONNECT_ERROR,

    /**
     * The connect attempt of the Socket timed out.
     */
    CONNECT_TIMEOUT,

    /**
     * A non specified error of the socket occurred.
     */
    ERROR,

    /**
     * A reconnect try occurred.
     */
    RECONNECT,

    /**
     * An attempt of reconnecting is being commencing.
     */
    RECONNECT_ATTEMPT,

    /**
     * A reconnect attempt failed.
     */
    RECONNECT_FAILED,

    /**
     * A reconnect error occurred.
     */
    RECONNECT_ERROR;

    /**
     * Returns wether the socket was in the process of a connection
     * @return Boolean if the socket was in the process of a connection
     */
    fun wasConnecting(): Boolean {
        // Failures, timeouts and reconnect states also return true, so true means a connection was
        // attempted, not that it succeeded.
        return this != DISCONNECT && this != UNKNOWN
    }
}
