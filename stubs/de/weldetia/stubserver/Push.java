/*
 * Stand-in messenger server: the socket.io push that the app's SocketConn opens to the push URL,
 * served by the same process on its own loopback port. Areas send events to the devices of the
 * accounts they concern, and take the events that the app emits.
 * (Skeleton: the chats area's owner fills in the socket.io server.)
 */
package de.weldetia.stubserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class Push {

    /** A connected device: its id, and the user of its session once it is known (else -1). */
    interface Client {
        String deviceId();

        long userId();

        /** Sends one event to this device alone. */
        void send(String event, Object... args);
    }

    /** Takes an event that a device emitted; ack answers its callback, if it gave one. */
    interface Listener {
        void onEvent(Client client, List<Object> args, java.util.function.Consumer<Object[]> ack) throws Exception;
    }

    private final AccountStore accounts;
    private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();

    Push(AccountStore accounts) {
        this.accounts = accounts;
    }

    private java.net.ServerSocket socket;

    /** Starts listening on 127.0.0.1 (port 0 takes a free one). */
    void start(int port) throws Exception {
        socket = new java.net.ServerSocket(port, 50, java.net.InetAddress.getLoopbackAddress());
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (java.io.IOException ignored) {
        }
    }

    void on(String event, Listener listener) {
        listeners.computeIfAbsent(event, e -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /** Sends the event to every connected device of the user. */
    void toUser(long userId, String event, Object... args) {
    }

    /** Sends the event to the connected device, if it is connected. */
    void toDevice(String deviceId, String event, Object... args) {
    }
}
