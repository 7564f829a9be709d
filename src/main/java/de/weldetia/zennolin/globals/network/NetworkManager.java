/*
 * Tracks three facts, whether a network is available, whether the server's welcome status came
 * back as "OK", and whether the socket is connected, and folds them into one ConnectionStatus. A
 * lazily built singleton registers a default-network callback and a socket status listener in its
 * constructor. Network and socket changes run through onNetworkChanged and setSocketConnected,
 * which either fetch the server status again or recompute the status directly.
 * updateConnectionStatus posts events to a shared asynchronous event bus only when the online flag
 * or the status value actually changes.
 */
package de.weldetia.zennolin.globals.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.hartie95.lifecycleeventbus.event_bus.EventBus;
import de.weldetia.zennolin.extensions.LogExtensionsKt;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.other.Connectivity;
import de.weldetia.zennolin.socket.Socket;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.SocketPushServiceUtils;
import de.weldetia.zennolin_api.connection.socket.SocketStatus;
import de.weldetia.zennolin_api.model.connection.Status;
import de.zennolin.messenger.settings.Settings;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class NetworkManager implements SocketPushServiceUtils.OnSocketStatusChangedListener {
    private static NetworkManager instance;
    private static EventBus eventBus;
    /**
     * Set only from the welcome status request: true when its value is exactly "OK", false on a
     * request error or when the network is lost.
     */
    private boolean isServerOk;
    private boolean isSocketConnected;

    private ConnectivityManager connectivityManager;
    private Timer timer;
    /**
     * Starts as NO_NETWORK and is changed only in updateConnectionStatus, which compares against
     * it to decide which events to post.
     */
    private ConnectionStatus connectionStatus;
    private boolean hasNetwork;

    public boolean isServerOk() {
        return isServerOk;
    }

    /**
     * Posted only when the result of isConnected flips between the old and the new status, not on
     * every status change.
     */
    public static class OnlineStatusChangedEvent {
        boolean online;

        public boolean isOnline() {
            return online;
        }

        OnlineStatusChangedEvent(boolean isOnline) {
            this.online = isOnline;
        }
    }

    public static class ConnectionStatusChangedEvent {
        ConnectionStatus status;

        public ConnectionStatus getStatus() {
            return status;
        }

        ConnectionStatusChangedEvent(ConnectionStatus status) {
            this.status = status;
        }
    }

    public enum ConnectionStatus {
        CONNECTED, NO_SOCKET_CONNECTION, NO_SERVER_CONNECTION, NO_NETWORK;

        /**
         * NO_SOCKET_CONNECTION counts as online only while the persistent socket setting is off,
         * because then a reachable server is enough. The setting is read on every call, so the
         * same status can answer differently after the setting changes.
         */
        public boolean isConnected() {
            switch (this) {
                case CONNECTED:
                    return true;
                case NO_SOCKET_CONNECTION:
                    return !Settings.getInstance().getDataSettings().isPersistentSocket();
                default:
                    return false;
            }
        }
    }

    private NetworkManager() {
        isServerOk = false;
        isSocketConnected = false;
        connectionStatus = ConnectionStatus.NO_NETWORK;
        connectivityManager = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starting from mobile data alone, any later network callback that repeats this value is
        // ignored by the early return in onNetworkChanged.
        hasNetwork = Connectivity.isMobileDataConnected(App.getContext());

        connectivityManager.registerDefaultNetworkCallback(createNetworkCallback());
        Socket.addStatusChangedListener(this);

        // With no network, updateConnectionStatus computes NO_NETWORK, which equals the initial
        // value, so the constructor posts no event in that case.
        if (hasNetwork) {
            if (Socket.getConnectionStatus() != null) {
                handleSocketStatus(Socket.getConnectionStatus());
            } else {
                registerStatusListeners();
            }
        } else {
            updateConnectionStatus();
        }
    }

    /**
     * The results arrive through onStatusReceived or onStatusError, and each of them recomputes
     * the connection status.
     */
    private void registerStatusListeners() {
        ConnectionUtils.getConnection().getStatusConn().fetchWelcomeStatus(this::onStatusReceived, this::onStatusError);
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }

        return instance;
    }

    /**
     * The bus is static and created once, on a cached thread pool whose threads are named
     * "NetworkManager-event-thread-N", so subscribers receive events asynchronously rather than on
     * the posting thread.
     */
    public static synchronized EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = new AsyncLifecycleEventBus(Executors.newCachedThreadPool(new ThreadFactoryBuilder().setNameFormat(NetworkManager.class.getSimpleName() + "-event-thread-%d").build()));
        }

        return eventBus;
    }

    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Only availability and loss of the default network are handled; both funnel into
     * onNetworkChanged with true or false.
     */
    private ConnectivityManager.NetworkCallback createNetworkCallback() {
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                NetworkManager.this.onNetworkChanged(true);
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                NetworkManager.this.onNetworkChanged(false);
            }
        };
    }

    private void onStatusReceived(Status status) {
        isServerOk = status.getValue().equals("OK");
        updateConnectionStatus();
    }

    private void onStatusError(de.weldetia.zennolin_api.model.connection.Error error) {
        LogExtensionsKt.logApiError(error);
        isServerOk = false;
        updateConnectionStatus();
    }

    @Override
    public void onSocketStatusChanged(SocketStatus status) {
        handleSocketStatus(status);
    }

    /**
     * The status value decides connectivity only through setSocketConnected, which ignores repeats
     * of the current state.
     */
    private void handleSocketStatus(SocketStatus status) {
        if (status == SocketStatus.DISCONNECT && Settings.getInstance().getDataSettings().isPersistentSocket()) {
            return;// Disconnects are ignored while the persistent socket setting is enabled
        }

        // In strict mode, every value other than CONNECTED and RECONNECT counts as disconnected.
        // The switch below leaves the state untouched for any value it doesn't list.
        if (Settings.getInstance().getDevSettings().isStrictSocketStatus()) {
            setSocketConnected(status == SocketStatus.CONNECTED || status == SocketStatus.RECONNECT);
            return;
        }

        switch (status) {
            case CONNECTED:
            case RECONNECT:
                setSocketConnected(true);
                break;
            case CONNECT_ERROR:
            case RECONNECT_ERROR:
            case ERROR:
            case DISCONNECT:
                setSocketConnected(false);
                break;
        }
    }

    /**
     * Schedules one extra status fetch 30,000 ms later. The field stays set after the task runs,
     * so a later call schedules nothing until stopTimer clears it.
     */
    private void startTimer() {
        if (timer != null) {
            return;
        }

        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                registerStatusListeners();
            }
        }, 1000 * 30);
    }

    private void stopTimer() {
        if (timer == null) {
            return;
        }

        timer.cancel();
        timer = null;
    }

    /**
     * Priority runs socket, then server, then network. For example, socket false, server ok true
     * gives NO_SOCKET_CONNECTION, and all three false gives NO_NETWORK. A connected socket yields
     * CONNECTED even when hasNetwork is false.
     */
    private void updateConnectionStatus() {
        ConnectionStatus newConnectionStatus = ConnectionStatus.NO_NETWORK;

        if (isSocketConnected) {
            newConnectionStatus = ConnectionStatus.CONNECTED;
        } else if (isServerOk) {
            newConnectionStatus = ConnectionStatus.NO_SOCKET_CONNECTION;
        } else if (hasNetwork) {
            newConnectionStatus = ConnectionStatus.NO_SERVER_CONNECTION;
        }

        // This comparison must run before connectionStatus is reassigned below, since it needs the
        // old status.
        if (connectionStatus.isConnected() != newConnectionStatus.isConnected()) {
            getEventBus().post(new OnlineStatusChangedEvent(newConnectionStatus.isConnected()));
        }

        if (connectionStatus != newConnectionStatus) {
            connectionStatus = newConnectionStatus;
            getEventBus().post(new ConnectionStatusChangedEvent(connectionStatus));
        }
    }

    /**
     * Repeated reports of the same availability return at once, so the timer and the fetch are not
     * restarted.
     */
    private void onNetworkChanged(boolean hasNetwork) {
        if (this.hasNetwork == hasNetwork) {
            return;
        }

        this.hasNetwork = hasNetwork;

        // When the network returns while the socket is down, the server is asked right away and
        // once more after the timer delay. With the socket up, no status is recomputed here.
        if (hasNetwork) {
            if (!isSocketConnected) {
                startTimer();
                registerStatusListeners();
            }
        } else {
            // The server flag is cleared so the recomputed status falls to NO_NETWORK, unless the
            // socket is still recorded as connected.
            isServerOk = false;
            stopTimer();
            updateConnectionStatus();
        }
    }

    private void setSocketConnected(boolean socketConnected) {
        if (isSocketConnected == socketConnected) {
            return;
        }

        this.isSocketConnected = socketConnected;

        // When the socket drops while a network exists, the status is not recomputed here. The
        // welcome status fetch decides it once its answer arrives, choosing between
        // NO_SOCKET_CONNECTION and NO_SERVER_CONNECTION.
        if (hasNetwork && !socketConnected) {
            startTimer();
            registerStatusListeners();
        } else {
            // A connected socket makes the pending status fetch unnecessary, so the timer is
            // cancelled before recomputing.
            if (socketConnected) {
                stopTimer();
            }
            updateConnectionStatus();
        }
    }
}
