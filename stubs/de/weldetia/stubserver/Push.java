/*
 * Stand-in messenger server: the socket.io push that the app's SocketConn opens to the push URL,
 * served by the same process on its own loopback port over TLS (netty-socketio, with the
 * stand-in's certificate). A device names itself with the "userid" event ({hidden_id, device_id,
 * client_key}: the session of that client key on that device gives its user) or, before a login,
 * with "preauth" (its device id); "heartbeat" and "preauth" are answered through their acks.
 * When a user's first device registers or the last one goes, the other devices get
 * "online_status_change". Areas send events to the devices of the accounts they concern, and take
 * the events that the app emits.
 */
package de.weldetia.stubserver;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.MultiTypeArgs;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonElement;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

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

    /** The most arguments an event of the app carries. */
    private static final int MAX_ARGS = 6;
    private static final String DEVICE = "device_id";
    private static final String USER = "user_id";

    private final AccountStore accounts;
    private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();
    private final ObjectMapper json = new ObjectMapper();
    private SocketIOServer server;

    Push(AccountStore accounts) {
        this.accounts = accounts;
        on("userid", (client, args, ack) -> register(client, args));
        on("preauth", (client, args, ack) -> {
            if (!args.isEmpty() && args.get(0) != null) {
                ((Device) client).socket.set(DEVICE, args.get(0).toString());
            }
            ack.accept(new Object[]{!args.isEmpty()});
        });
        on("heartbeat", (client, args, ack) -> ack.accept(new Object[]{client.userId() != -1}));
        // The app acknowledges a received push by its hash; nothing is resent here, so it is only taken.
        on("acknowledge", (client, args, ack) -> {
        });
    }

    /** Starts listening on 127.0.0.1 (port 0 takes a free one). */
    void start(int port) throws Exception {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setKeyStore(new ByteArrayInputStream(new LoopbackTls().serverKeyStore()));
        config.setKeyStorePassword(LoopbackTls.TRUST_STORE_PASSWORD);
        config.setKeyStoreFormat("PKCS12");
        config.setSSLProtocol("TLS");
        server = new SocketIOServer(config);
        server.addDisconnectListener(socket -> {
            long userId = new Device(socket).userId();
            socket.del(USER);
            if (userId != -1 && devicesOf(userId).isEmpty()) {
                onlineChanged(userId, false);
            }
        });
        for (String event : listeners.keySet()) {
            listen(event);
        }
        server.start();
    }

    int port() {
        return server.getConfiguration().getPort();
    }

    void stop() {
        server.stop();
    }

    void on(String event, Listener listener) {
        List<Listener> list = listeners.computeIfAbsent(event, e -> new CopyOnWriteArrayList<>());
        list.add(listener);
        if (server != null && list.size() == 1) {
            listen(event);
        }
    }

    /** Sends the event to every connected device of the user. */
    void toUser(long userId, String event, Object... args) {
        for (Client client : devicesOf(userId)) {
            client.send(event, args);
        }
    }

    /** Sends the event to the connected device, if it is connected. */
    void toDevice(String deviceId, String event, Object... args) {
        for (SocketIOClient socket : server.getAllClients()) {
            Device device = new Device(socket);
            if (deviceId.equals(device.deviceId())) {
                device.send(event, args);
            }
        }
    }

    private void listen(String event) {
        Class<?>[] types = new Class<?>[MAX_ARGS];
        java.util.Arrays.fill(types, Object.class);
        server.addMultiTypeEventListener(event, (SocketIOClient socket, MultiTypeArgs data, AckRequest ackRequest) -> {
            Consumer<Object[]> ack = answer -> {
                if (ackRequest.isAckRequested()) {
                    ackRequest.sendAckData(plain(answer));
                }
            };
            for (Listener listener : listeners.getOrDefault(event, List.of())) {
                listener.onEvent(new Device(socket), new ArrayList<>(data.getArgs()), ack);
            }
        }, types);
    }

    /** userid: {hidden_id, device_id, client_key}; a live session of that key on that device names the user. */
    private void register(Client client, List<Object> args) {
        if (args.isEmpty() || !(args.get(0) instanceof Map)) {
            return;
        }
        Map<?, ?> data = (Map<?, ?>) args.get(0);
        String deviceId = String.valueOf(data.get("device_id"));
        Object key = data.get("client_key");
        AccountStore.Session session = accounts.session(key == null ? null : key.toString(), deviceId);
        SocketIOClient socket = ((Device) client).socket;
        socket.set(DEVICE, deviceId);
        if (session == null) {
            socket.del(USER);
            return;
        }
        long userId = session.user.get("id").getAsLong();
        boolean wasOnline = !devicesOf(userId).isEmpty();
        socket.set(USER, userId);
        if (!wasOnline) {
            onlineChanged(userId, true);
        }
    }

    private void onlineChanged(long userId, boolean online) {
        Map<String, Object> change = new HashMap<>();
        change.put("userId", userId);
        change.put("online", online);
        for (SocketIOClient socket : server.getAllClients()) {
            Device device = new Device(socket);
            if (device.userId() != -1 && device.userId() != userId) {
                device.send("online_status_change", change);
            }
        }
    }

    private List<Client> devicesOf(long userId) {
        List<Client> devices = new ArrayList<>();
        for (SocketIOClient socket : server.getAllClients()) {
            Device device = new Device(socket);
            if (device.userId() == userId) {
                devices.add(device);
            }
        }
        return devices;
    }

    /** Gson values become Jackson trees, which netty-socketio writes as they are. */
    private Object[] plain(Object[] args) {
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            try {
                out[i] = args[i] instanceof JsonElement ? json.readTree(args[i].toString()) : args[i];
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return out;
    }

    private final class Device implements Client {
        final SocketIOClient socket;

        Device(SocketIOClient socket) {
            this.socket = socket;
        }

        @Override
        public String deviceId() {
            return socket.has(DEVICE) ? socket.get(DEVICE) : null;
        }

        @Override
        public long userId() {
            Object id = socket.has(USER) ? socket.get(USER) : null;
            return id == null ? -1 : (Long) id;
        }

        @Override
        public void send(String event, Object... args) {
            socket.sendEvent(event, plain(args));
        }
    }
}
