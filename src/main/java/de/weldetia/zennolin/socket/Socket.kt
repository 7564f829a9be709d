/*
 * Bridges one socket connection to the rest of the app by turning raw socket callbacks into typed
 * events. addListeners installs callbacks on the SocketConn. Lifecycle callbacks store a
 * SocketStatus on the connection, log it with the push URL and call every registered status
 * listener. Data callbacks post events on the shared eventBus, mostly through postEvent, which
 * drops them until the UI has finished initialising. connect checks login state, then wires
 * listeners and opens the connection; reconnect is disconnect followed by connect;
 * authRequestVerifiedFlow wires only the lifecycle, auth-verified and key-sync callbacks for use
 * before login.
 */
package de.weldetia.zennolin.socket

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus
import de.weldetia.zennolin.extensions.createAsyncEventBus
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.SocketPushServiceUtils
import de.weldetia.zennolin.voip.signaling.incoming.RTCSignalEvent
import de.weldetia.zennolin_api.connection.socket.SocketConn
import de.weldetia.zennolin_api.connection.socket.SocketStatus
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.VerifiedAction
import de.weldetia.zennolin_api.model.encrypt.KeySyncMessage
import de.weldetia.zennolin_api.model.encrypt.olm.MxSocketDevice
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d.D2DRootMessage
import de.weldetia.zennolin_api.model.socket.KeySyncPayloadMessage
import de.weldetia.zennolin_api.model.socket.KeySyncRequestLocation
import de.weldetia.zennolin_api.model.socket.NotificationModel
import de.weldetia.zennolin_api.model.socket.object_changed.ObjectChanged
import de.weldetia.zennolin_api.model.voip.RTCSignal
import de.jalvirio.zennolin.stashlog.LogUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.settings.LoginInformation
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_helpers.AppInitHelper
import kotlinx.coroutines.flow.Flow
import org.json.JSONException
import org.json.JSONObject

object Socket {

    /**
     * A set, so registering the same listener twice keeps one entry; mutableSetOf keeps insertion
     * order, which is the order notifyStatusListeners calls them in.
     */
    private val statusChangedListeners: MutableCollection<SocketPushServiceUtils.OnSocketStatusChangedListener> = mutableSetOf()

    private val tag = Socket::class.java.simpleName

    /**
     * Every socket event ends up on this bus; the handlers below either post here directly or go
     * through postEvent's UI-init check.
     */
    @JvmField
    val eventBus: AsyncLifecycleEventBus = createAsyncEventBus()

    /**
     * Stores the status on the connection before notifying, so a listener that calls
     * getConnectionStatus from its callback already sees CONNECTED.
     */
    private fun connectListener(conn: SocketConn, loginInformation: LoginInformation, os: Array<out Any?>) {
        LogUtils.infoTag(tag, "Connect successful")
        val status = SocketStatus.CONNECTED

        conn.status = status

        conn.logDebug(" - connectListener - status: %s", status)
        conn.logDebug(" - socket url - %s", loginInformation.pushUrl)
        notifyStatusListeners(status)
    }

    /**
     * Reconnected is posted straight to the bus rather than through postEvent, so it is delivered
     * even before UI initialisation is done.
     */
    private fun reconnectListener(conn: SocketConn, loginInformation: LoginInformation, os: Array<out Any?>) {
        eventBus.post(SocketEvents.Reconnected())
        conn.logInfo("Reconnect successful")

        val status = SocketStatus.RECONNECT
        conn.status = status

        conn.logDebug(" - reconnectListener - status: %s", status)
        conn.logDebug(" - socket url - %s", loginInformation.pushUrl)
        notifyStatusListeners(status)
    }

    private fun reconnectAttemptListener(conn: SocketConn, loginInformation: LoginInformation, os: Array<out Any?>) {
        val status = SocketStatus.RECONNECT_ATTEMPT

        conn.status = status

        conn.logDebug(" - reconnectAttemptListener - status: %s", status)
        conn.logDebug(" - socket url - %s", loginInformation.pushUrl)
        notifyStatusListeners(status)
    }

    /**
     * Same steps as the other lifecycle handlers, but logged at error level, while a failed
     * reconnect in the next handler is logged as a warning.
     */
    private fun reconnectErrorListener(conn: SocketConn, loginInformation: LoginInformation, os: Array<out Any?>) {
        val status = SocketStatus.RECONNECT_ERROR

        conn.status = status

        conn.logError(" - reconnectErrorListener - status: %s", status)
        conn.logError(" - socket url - %s", loginInformation.pushUrl)
        notifyStatusListeners(status)
    }

    private fun reconnectFailedListener(conn: SocketConn, loginInformation: LoginInformation, os: Array<out Any?>) {
        val status = SocketStatus.RECONNECT_FAILED

        conn.status = status

        conn.logWarning(" - reconnectFailedListener - status: %s", status)
        conn.logWarning(" - socket url - %s", loginInformation.pushUrl)
        notifyStatusListeners(status)
    }

    /**
     * Wired in both full and pre-auth mode, so a verification can arrive before the user is logged
     * in.
     */
    private fun authRequestVerifiedListener(authSecret: String, action: VerifiedAction, secret: String?, clientPublicKey: String?, devicePublicKey: String?) {
        logDebug("<-- AuthRequestVerifiedEvent: $action")
        postEvent(SocketEvents.AuthRequestVerifiedEvent(authSecret, action, secret, clientPublicKey, devicePublicKey))
    }

    private fun keySyncMessageListener(message: KeySyncMessage) {
        postEvent(SocketEvents.KeySyncMessageReceivedEvent(message))
    }

    private fun notifiedListener(conn: SocketConn, notificationModel: NotificationModel) {
        conn.logInfo("Notified")
        postEvent(SocketEvents.Notified(notificationModel))
    }

    private fun userStartedTyping(chatType: ChatType, chatId: Long, senderId: Long) {
        postEvent(SocketEvents.UserStartedTyping(chatType, chatId, senderId))
    }

    private fun messageSync(message: Message) {
        postEvent(SocketEvents.MessageSync(message))
    }

    /**
     * Posts the ObjectChanged itself, not a wrapper, so subscribers match on its own type; a null
     * value is passed on unchanged.
     */
    private fun objectChanged(changed: ObjectChanged<*>?) {
        postEvent(changed)
    }

    private fun onlineStatusChange(userId: Long, online: Boolean) {
        postEvent(SocketEvents.OnlineStatusChange(userId, online))
    }

    private fun keyRequested(userId: Long, askingUserId: Long) {
        postEvent(SocketEvents.KeyRequested(userId, askingUserId))
    }

    private fun receivedKey(chatType: ChatType, chatId: Long) {
        postEvent(SocketEvents.ReceivedKey(chatType, chatId))
    }

    private fun keySyncRequest(deviceId: String, ip: String, location: KeySyncRequestLocation, timestamp: Long, worm: String) {
        postEvent(SocketEvents.KeySyncRequest(deviceId, ip, location, timestamp, worm))
    }

    /**
     * Like keySyncPayload below, this posts directly to the bus and so skips the UI-init check in
     * postEvent.
     */
    private fun keySyncAbort(deviceId: String, timestamp: Long) {
        eventBus.post(SocketEvents.KeySyncAbort(deviceId, timestamp))
    }

    /**
     * Only the payload is posted, not the KeySyncPayloadMessage around it.
     */
    private fun keySyncPayload(keySyncModel: KeySyncPayloadMessage) {
        eventBus.post(keySyncModel.payload)
    }

    private fun reviewedInvite() {
        postEvent(SocketEvents.ReviewedInvite())
    }

    @Suppress("UNUSED_PARAMETER")
    private fun connectionOpenListener(conn: SocketConn, loginInformation: LoginInformation, os: Array<out Any?>) {
        LogUtils.infoTag(tag, "(Re)connect successful")

        val status = SocketStatus.CONNECTED
        conn.status = status

        conn.logDebug(" - connectionOpenListener - status: %s", status)
        conn.logDebug(" - socket url - %s", loginInformation.pushUrl)
        notifyStatusListeners(status)
    }

    private fun rtcSignal(signal: RTCSignal) {
        postEvent(RTCSignalEvent(signal))
    }

    private fun authRequested(authType: LoginMethod, authSecret: String, initiatingDevicePublicKey: String?) {
        postEvent(SocketEvents.AuthRequestedEvent(authType, authSecret, initiatingDevicePublicKey))
    }

    private fun olmDeviceMessage(decryptedMessage: D2DRootMessage) {
        postEvent(SocketEvents.OlmDeviceToDeviceMessageEvent(decryptedMessage))
    }

    private fun olmOneTimeKeyClaimed(unclaimedKeysCount: Int) {
        postEvent(SocketEvents.OlmOneTimeKeyClaimedEvent(unclaimedKeysCount))
    }

    private fun mxDeviceEvent(deviceKeys: List<MxSocketDevice>, type: SocketConn.MxDeviceEvent) {
        postEvent(SocketEvents.MxDeviceEvent(deviceKeys, type))
    }

    /**
     * Reads args[0] without a size check, so the connection must pass at least one argument; an
     * empty array throws ArrayIndexOutOfBoundsException.
     */
    private fun connectErrorListener(conn: SocketConn, loginInformation: LoginInformation, args: Array<out Any?>) {
        conn.logError("Error")
        val status = SocketStatus.ERROR
        conn.status = status
        val error = args[0]
        // Details are logged only when the error is a JSONObject; any other type just gets the
        // status and URL logged below.
        if (error is JSONObject) {
            // optString yields an empty string if "message" is missing. The "data" lookup below
            // is guarded separately.
            conn.logError(" - connectErrorListener - message: %s", error.optString("message"))

            try {
                conn.logError(" - connectErrorListener - data: %s", error.getJSONObject("data"))
            } catch (e: JSONException) {
                conn.logError(" - connectErrorListener - no data found in error response")
            }

        }

        conn.logError(" - connectErrorListener - status: %s", status)
        conn.logError(" - socket url - %s", loginInformation.pushUrl)
        notifyStatusListeners(status)
    }

    /**
     * Disconnected is posted directly, bypassing postEvent, before the status changes.
     */
    private fun disconnectListener(conn: SocketConn, loginInformation: LoginInformation, args: Array<out Any?>) {
        eventBus.post(SocketEvents.Disconnected())

        conn.logInfo("Disconnect successful")
        // A reason that is not a String becomes null here and so ends as DISCONNECT.
        val event = args[0] as? String
        conn.logInfo("Reason for disconnect: $event")

        // An exact, case-sensitive match: "ping timeout" gives CONNECT_TIMEOUT, any other reason
        // or null gives DISCONNECT.
        val status = if (event == "ping timeout") SocketStatus.CONNECT_TIMEOUT else SocketStatus.DISCONNECT
        conn.status = status

        conn.logDebug(" - disconnectListener - status: %s", status)
        conn.logDebug(" - socket url - %s", loginInformation.pushUrl)
        notifyStatusListeners(status)
    }

    /**
     * Refuses to connect unless a socket id, a connection id and a set user id are all present;
     * each missing piece logs and returns without touching the connection.
     */
    @JvmStatic
    fun connect() {
        val conn = ConnectionUtils.getConnection().getSocketConn()
        logState()

        val loginInformation = Settings.getInstance().loginInformation

        // An already-connected, fully logged-in socket is torn down and rebuilt through reconnect,
        // which calls disconnect and then this method again; if isSocketConnected still reported
        // true afterwards, the two would keep calling each other.
        if (conn.isSocketConnected() && loginInformation.hasConnectionId() && !currentUserId.isUnsetLong()) {
            logInfo("Already connected, reconnect...")
            reconnect()
            return
        }

        if (loginInformation.getSocketId().isEmpty()) {
            logError("Could not connect to socket because socketID is empty.")
            return
        }

        if (!loginInformation.hasConnectionId()) {
            logError("Could not connect to socket because user is not logged in.")
            return
        }

        if (currentUserId.isUnsetLong()) {
            logError("Could not connect to socket because myUserID has not been set.")
            return
        }

        logInfo("connect()")
        // Callbacks are installed before conn.connect so that events raised by the connection
        // attempt already reach the handlers.
        addListeners()
        conn.connect()

        // The heartbeat is started only when not already running, so repeated connect calls do not
        // start a second one.
        if (!conn.isHeartbeatRunning)
            conn.startHeartbeat()
    }

    /**
     * Skips connect's login checks and wires listeners in pre-auth mode; the returned flow comes
     * from the connection's preAuthFlow.
     */
    @JvmStatic
    fun authRequestVerifiedFlow(): Flow<Boolean> {
        logDebug("Connecting to socket to listen for 'auth_request_verified' event")
        addListeners(isPreAuthConnection = true)
        return ConnectionUtils.getConnection().getSocketConn().preAuthFlow()
    }

    /**
     * The elvis branch returns early when getSocketConn yields null; otherwise the socket is
     * disconnected first and its heartbeat stopped afterwards.
     */
    @JvmStatic
    fun disconnect() {
        logInfo("Socket should be stopped...")
        val conn = ConnectionUtils.getConnection().getSocketConn()
            ?: return logInfo("SocketConn is null, -- NOT -- stopped")

        conn.disconnect()
        logInfo("Socket stopped")
        conn.stopHeartbeat()
    }

    @JvmStatic
    fun getConnectionStatus(): SocketStatus? = ConnectionUtils.getConnection().getSocketConn().status

    /**
     * The safe call means a missing connection hands null to isTrue instead of throwing.
     */
    @JvmStatic
    fun isConnected() = ConnectionUtils.getConnection().getSocketConn()?.isSocketConnected().isTrue()

    /**
     * Always disconnects, even when not connected; if connect's checks then fail, the socket stays
     * disconnected.
     */
    @JvmStatic
    fun reconnect() {
        disconnect()
        connect()
    }

    @JvmStatic
    fun addStatusChangedListener(statusChangedListener: SocketPushServiceUtils.OnSocketStatusChangedListener) {
        statusChangedListeners.add(statusChangedListener)
    }

    @JvmStatic
    fun removeStatusChangedListener(statusChangedListener: SocketPushServiceUtils.OnSocketStatusChangedListener) {
        statusChangedListeners.remove(statusChangedListener)
    }

    /**
     * Callbacks are assigned as properties, so each call replaces the previous handlers instead of
     * adding more. The lambdas capture the login information read here, so the logged push URL is
     * the one current when listeners were wired, not when the event fires.
     */
    fun addListeners(isPreAuthConnection: Boolean = false) {
        val information = Settings.getInstance().loginInformation
        val conn = ConnectionUtils.getConnection().getSocketConn()

        conn.apply {
            // The socket's "connect" and "open" events both arrive through onConnect.
            onConnect = { args -> connectListener(conn, information, args) }
            onConnectError = { args -> connectErrorListener(conn, information, args) }
            onDisconnected = { args -> disconnectListener(conn, information, args) }
            onReconnect = { args -> reconnectListener(conn, information, args) }
            onReconnectAttempt = { args -> reconnectAttemptListener(conn, information, args) }
            onReconnectError = { args -> reconnectErrorListener(conn, information, args) }
            onReconnectFailed = { args -> reconnectFailedListener(conn, information, args) }
            onAuthVerified = { authSecret, action, secret, clientPublicKey, devicePublicKey ->
                authRequestVerifiedListener(
                    authSecret,
                    action,
                    secret,
                    clientPublicKey,
                    devicePublicKey
                )
            }
        }

        // Pre-auth mode adds only the key-sync callback and returns; it clears nothing, so
        // callbacks set by an earlier full call stay in place.
        if (isPreAuthConnection) {
            conn.onKeySyncMessage = { keySyncMessage -> keySyncMessageListener(keySyncMessage) }

            return
        }

        conn.apply {
            onNotification = { notificationModel -> notifiedListener(conn, notificationModel) }
            onTypingStarted = { chatType, chatId, userId ->
                userStartedTyping(
                    chatType,
                    chatId,
                    userId
                )
            }
            onNewMessage = { message -> messageSync(message) }
            onObjectChanged = { objectChanged -> objectChanged(objectChanged) }
            onOnlineStatus = { userId, online ->
                onlineStatusChange(
                    userId,
                    online
                )
            }
            // As wired, onUserStartedTyping produces a KeyRequested event and onStartedTyping a
            // ReceivedKey event, while typing itself comes from onTypingStarted above.
            onUserStartedTyping = { userId, askingUserId -> keyRequested(userId, askingUserId) }
            onStartedTyping = { chatType, chatId -> receivedKey(chatType, chatId) }
            onKeySyncRequest = { deviceId, ip, location, timestamp, worm ->
                keySyncRequest(deviceId, ip, location, timestamp, worm)
            }
            // onDeviceIdTimestamp is routed to the key-sync abort event.
            onDeviceIdTimestamp = { deviceId, timestamp -> keySyncAbort(deviceId, timestamp) }
            onKeySyncPayload = { keySyncModel -> keySyncPayload(keySyncModel) }
            onInvite = { reviewedInvite() }
            // Device connect and disconnect events are posted directly to the bus, so they are not
            // held back by the UI-init check.
            deviceConnectionListener = object : SocketConn.OnDeviceConnectionListener {
                override fun onDeviceDisconnected(deviceID: String, ipAddress: String) {
                    eventBus.post(SocketEvents.DeviceDisconnectedEvent(deviceID, ipAddress))
                }

                override fun onDeviceConnected(deviceID: String, ipAddress: String) {
                    eventBus.post(SocketEvents.DeviceConnectedEvent(deviceID, ipAddress))
                }
            }
            onRtcSignal = { signal -> rtcSignal(signal) }
            onAuthRequest = { authType, authSecret, initiatingDevicePublicKey ->
                authRequested(
                    authType,
                    authSecret,
                    initiatingDevicePublicKey
                )
            }
            onDeviceToDevice = { decryptedMessage -> olmDeviceMessage(decryptedMessage) }
            onOneTimeKeyCount = { unclaimedKeysCount ->
                olmOneTimeKeyClaimed(
                    unclaimedKeysCount
                )
            }
            onMxDeviceEvent = { deviceKeys, type -> mxDeviceEvent(deviceKeys, type) }
        }
    }

    /**
     * Sends an event to all listeners after check, if ui init is done.
     *
     * @param event
     * the event to be sent
     */
    fun postEvent(event: Any?) {
        // Events arriving before UI initialisation is done are dropped, not queued; for example a
        // MessageSync received during startup never reaches subscribers.
        if (AppInitHelper.isUiInitDone()) eventBus.post(event)
    }

    /**
     * Logs login state, connection state and socket id before connect applies its checks, which
     * helps explain which check refused a connection.
     */
    private fun logState() {
        val conn = ConnectionUtils.getConnection().getSocketConn()
        val information = Settings.getInstance().loginInformation

        logInfo(
            "Init Socket\nLogged in: %b\nConnected: %b\nSocket_id: %s",
            information.hasConnectionId(), conn.isSocketConnected(), information.getSocketId()
        )
    }

    /**
     * Called on whichever thread the connection invokes its callback on; a listener that adds or
     * removes a listener while being notified would change the set during iteration and cause a
     * ConcurrentModificationException.
     */
    private fun notifyStatusListeners(socketStatus: SocketStatus) {
        for (listener in statusChangedListeners) {
            listener.onSocketStatusChanged(socketStatus)
        }
    }
}
