/*
 * Owns one socket.io connection to the push server and turns its named events into calls on the
 * public callback properties. Public methods emit outbound events, and private listener fields
 * route each inbound event to a companion handler that parses the payload and invokes the matching
 * callback. The socket is built lazily by setupSocket and rebuilt by reconnect. Every emit goes
 * through getOrCreateSocket, so it is dropped when no socket could be built. connect and
 * preAuthFlow both clear all listeners, then register either the full set or the pre-auth pair
 * before connecting. autoReconnect, set by connect() and cleared by disconnect(), decides whether
 * reconnect connects.
 */
package de.weldetia.zennolin_api.connection.socket

import android.util.Log
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.connection.socket.listeners.ObjectEmitterListener
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.customs.ServerJsonArray
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.VerifiedAction
import de.weldetia.zennolin_api.model.encrypt.KeySyncMessage
import de.weldetia.zennolin_api.model.encrypt.olm.MxSocketDevice
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d.D2DRootMessage
import de.weldetia.zennolin_api.model.socket.AcknowledgeData
import de.weldetia.zennolin_api.model.socket.KeySyncPayloadMessage
import de.weldetia.zennolin_api.model.socket.KeySyncRequestLocation
import de.weldetia.zennolin_api.model.socket.NotificationModel
import de.weldetia.zennolin_api.model.socket.SocketRegisterData
import de.weldetia.zennolin_api.model.socket.object_changed.MessageChanged
import de.weldetia.zennolin_api.model.socket.object_changed.ObjectChanged
import de.weldetia.zennolin_api.model.voip.RTCSignal
import de.weldetia.zennolin_api.model.voip.toServerJsonObject
import de.jalvirio.zennolin.stashlog.LogUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logWarning
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.security.NoSuchAlgorithmException
import java.util.Timer
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLContext
import kotlin.concurrent.fixedRateTimer
import kotlin.time.Duration.Companion.minutes

class SocketConn {

    private val logTag: String = "SocketConn"

    /**
     * Read once at construction, so every later setupSocket, including the one in reconnect, uses
     * this cached value rather than the current APIConfig.pushUrl.
     */
    private val serverUrl: String = APIConfig.pushUrl

    /**
     * Set from outside and read only by isConnecting; a null status counts as not connecting.
     */
    var status: SocketStatus? = null
    /**
     * Fed by both receiving_key event spellings with the chat type and the conversation or channel
     * id.
     */
    var onStartedTyping: ((type: ChatType, id: Long) -> Unit)? = null
    /**
     * Fed by the key_request event with user_id and asking_user; each is -1 when absent.
     */
    var onUserStartedTyping: ((userId: Long, askingUser: Long) -> Unit)? = null
    var onNewMessage: ((message: Message) -> Unit)? = null
    var onReconnect: ((Array<out Any?>) -> Unit)? = null
    var onObjectChanged: ((ObjectChanged<*>) -> Unit)? = null
    var onReconnectFailed: ((Array<out Any?>) -> Unit)? = null
    var onInvite: (() -> Unit)? = null
    var onReconnectError: ((Array<out Any?>) -> Unit)? = null
    var onReconnectAttempt: ((Array<out Any?>) -> Unit)? = null
    /**
     * Receives the socket's disconnect arguments, and after a manual disconnect an array holding
     * only "manual".
     */
    var onDisconnected: ((Array<out Any?>) -> Unit)? = null
    var onManualDisconnect: ((Array<out Any?>) -> Unit)? = null
    /**
     * Fired both for the socket connect event and for the manager open event.
     */
    var onConnect: ((Array<out Any?>) -> Unit)? = null
    /**
     * Receives an array whose only element is the original error argument array.
     */
    var onConnectError: ((Array<out Any?>) -> Unit)? = null
    var onNotification: ((NotificationModel) -> Unit)? = null
    var onRtcSignal: ((RTCSignal) -> Unit)? = null
    var onOnlineStatus: ((userId: Long, online: Boolean) -> Unit)? = null
    /**
     * Fed by the user-started-typing event with the chat type, chat id and typing user id taken
     * from positional arguments.
     */
    var onTypingStarted: ((type: ChatType, id: Long, userId: Long) -> Unit)? = null
    var onKeySyncMessage: ((KeySyncMessage) -> Unit)? = null
    var onKeySyncPayload: ((KeySyncPayloadMessage) -> Unit)? = null
    var onKeySyncRequest: ((deviceId: String, ip: String, location: KeySyncRequestLocation, timestamp: Long, worm: String) -> Unit)? = null
    /**
     * Fed by the key_sync_abort event.
     */
    var onDeviceIdTimestamp: ((deviceId: String, timestamp: Long) -> Unit)? = null
    var deviceConnectionListener: OnDeviceConnectionListener? = null
    var onAuthRequest: ((method: LoginMethod, authSecret: String, deviceKey: String?) -> Unit)? = null
    var onAuthVerified: ((authSecret: String, action: VerifiedAction, clientKey: String?, encCommunicationKey: String?, pubKeyServer: String?) -> Unit)? = null
    var onDeviceToDevice: ((D2DRootMessage) -> Unit)? = null
    var onOneTimeKeyCount: ((Int) -> Unit)? = null
    /**
     * Receives the parsed device list together with the event, new_mx_device or removed_mx_device,
     * that delivered it.
     */
    var onMxDeviceEvent: ((List<MxSocketDevice>, MxDeviceEvent) -> Unit)? = null
    /**
     * Overwritten by every successful setupSocket call; it stays null until one setup succeeds.
     */
    private var socket: Socket? = null
    /**
     * True after a user-initiated connect() and false after disconnect(); reconnect() only
     * connects again while it is true.
     */
    private var autoReconnect = false

    /**
     * Properties initialize in declaration order, so this block runs before the listener and
     * heartbeat fields below exist. setupSocket only needs logTag, serverUrl and socket, all
     * declared above. A socket property with an initializer declared below this block would
     * overwrite what setupSocket stored.
     */
    init {
        LogUtils.debugTag(logTag, "********* SocketConn *******\n________ %s _______", serverUrl)
        setupSocket()
    }

    /**
     * Notified from new_device_connected and device_disconnected with device_id and ip_address;
     * optString turns each missing field into an empty string.
     */
    interface OnDeviceConnectionListener {
        fun onDeviceDisconnected(deviceID: String, ipAddress: String)
        fun onDeviceConnected(deviceID: String, ipAddress: String)
    }

    /**
     * Each constant's text is the name of the socket event it is dispatched from.
     */
    enum class MxDeviceEvent(val text: String) {
        NEW(NEW_MX_DEVICE),
        REMOVED(REMOVED_MX_DEVICE),
    }

    /**
     * The listener fields below are created once per instance so the same references can be passed
     * to both on and off. Each only forwards to a companion handler together with this connection.
     */
    private val notificationListener: ObjectEmitterListener<NotificationModel> =
        ObjectEmitterListener(NotificationModel::class.java) { model ->
            onNotificationEvent(this, model)
        }

    private val connectListener: Emitter.Listener = Emitter.Listener { objects ->
        handleConnect(this, objects)
    }

    private val connectErrorListener: Emitter.Listener = Emitter.Listener { objects ->
        handleConnectError(this, objects)
    }

    /**
     * Registered on the manager, not on the socket, and routed to onConnect just like the connect
     * event.
     */
    private val openListener: Emitter.Listener = Emitter.Listener { objects ->
        handleOpen(this, objects)
    }

    private val disconnectListener: Emitter.Listener = Emitter.Listener { objects ->
        onDisconnect(this, objects)
    }

    /**
     * The manager's "reconnect" event is routed to onReconnectEvent, which also re-sends
     * the user registration.
     */
    private val reconnectListener: Emitter.Listener = Emitter.Listener { objects ->
        onReconnectEvent(this, objects)
    }

    private val messageSyncListener: ObjectEmitterListener<Message> =
        ObjectEmitterListener(Message::class.java) { message ->
            onNewMessageEvent(this, message)
        }

    /**
     * Bound to key_request; it forwards user_id and asking_user to onUserStartedTyping.
     */
    private val keyRequestListener: JsonListenerAdapter = jsonListener { obj ->
        onUserStartedTypingEvent(this, obj)
    }

    private val newInviteListener: JsonListenerAdapter = jsonListener { obj ->
        onInviteEvent(this, obj)
    }

    private val objectChangeListener: ServerJsonListenerAdapter = serverJsonListener { obj ->
        onObjectChangedEvent(this, obj)
    }

    private val messageChangedListener: ServerJsonArrayListenerAdapter = serverJsonArrayListener { array ->
        onMessageChanged(this, array)
    }

    /**
     * Registered for both receiving_key spellings; it forwards to onStartedTyping.
     */
    private val typingListener: JsonListenerAdapter = jsonListener { obj ->
        onTypingStartedEvent(this, obj)
    }

    /**
     * Takes raw emitter arguments rather than JSON, because user-started-typing sends positional
     * values.
     */
    private val userTypingListener: Emitter.Listener =
        Emitter.Listener { objects ->
            onStartedTypingEvent(this, objects)
        }

    private val onlineStatusListener: JsonListenerAdapter = jsonListener { obj ->
        onOnlineStatusEvent(this, obj)
    }

    private val keySyncRequestListener: JsonListenerAdapter =
        jsonListener { obj -> onKeySyncRequestEvent(this, obj) }

    /**
     * Bound to key_sync_abort; it reports the aborting device id and timestamp.
     */
    private val keySyncAbortListener: JsonListenerAdapter = jsonListener { obj ->
        onDeviceIdTimestampEvent(this, obj)
    }

    private val keySyncPayloadListener: JsonListenerAdapter = jsonListener { obj ->
        onKeySyncPayloadEvent(this, obj)
    }

    private val newDeviceConnectedListener: JsonListenerAdapter = jsonListener { obj ->
        handleDeviceConnected(this, obj)
    }

    private val deviceDisconnectedListener: JsonListenerAdapter = jsonListener { obj ->
        handleDeviceDisconnected(this, obj)
    }

    private val authRequestedListener: JsonListenerAdapter = jsonListener { obj ->
        handleAuthRequest(this, obj)
    }

    private val authVerifiedListener: JsonListenerAdapter = jsonListener { obj ->
        handleAuthVerified(this, obj)
    }

    /**
     * Registered only in pre-auth mode, for encrypted_data_from_device.
     */
    private val encryptedDataListener: JsonListenerAdapter = jsonListener { obj ->
        onKeySyncMessageEvent(this, obj)
    }

    private val reconnectAttemptListener: Emitter.Listener =
        Emitter.Listener { objects ->
            onReconnectAttemptEvent(this, objects)
        }

    /**
     * A failed reconnect is reported through onReconnectFailed.
     */
    private val reconnectFailedListener: Emitter.Listener =
        Emitter.Listener { objects ->
            onReconnectFailedEvent(this, objects)
        }

    /**
     * A reconnect error is reported through onReconnectError.
     */
    private val reconnectErrorListener: Emitter.Listener =
        Emitter.Listener { objects ->
            onReconnectErrorEvent(this, objects)
        }

    private val signalListener: ObjectEmitterListener<RTCSignal> =
        ObjectEmitterListener(RTCSignal::class.java) { signal ->
            onSignalEvent(this, signal)
        }

    private val deviceToDeviceListener: JsonListenerAdapter = jsonListener { json ->
        onDeviceToDeviceMessage(this, json)
    }

    private val oneTimeKeyClaimedListener: JsonListenerAdapter = jsonListener { json ->
        onOneTimeKeyCountEvent(this, json)
    }

    private val newMxDeviceListener: ServerJsonArrayListenerAdapter = serverJsonArrayListener { json ->
        onNewMxDevice(this, json)
    }

    private val removedMxDeviceListener: ServerJsonArrayListenerAdapter = serverJsonArrayListener { json ->
        onRemovedMxDevice(this, json)
    }

    /**
     * User-initiated connect, which turns on autoReconnect.
     */
    fun connect() = connect(false)

    /**
     * Clears and re-registers the full listener set, connects, then sends the user registration.
     * With isReconnect true, autoReconnect is left as it is.
     */
    fun connect(isReconnect: Boolean) {
        if (!isReconnect) {
            autoReconnect = true
        }
        // Nothing happens when no socket could be built.
        getOrCreateSocket()?.let { sock ->
            removeListeners(sock)
            registerListeners(false)
            sock.connect()
            // Emitted right after connect() without waiting for the connect event; the socket.io
            // client buffers emits until the connection is up.
            sendUserId(SocketRegisterData())
            // This often logs false, because socket.io connects asynchronously.
            LogUtils.infoTag(logTag, "connected:" + sock.connected())
        }
    }

    /**
     * Cold flow that emits one Boolean. It is false when no socket exists or no ack arrives within
     * five seconds, and otherwise the value from the preauth ack. Only the pre-auth listeners are
     * attached, so lifecycle callbacks such as onConnect and onDisconnected are not fired by this
     * connection.
     */
    fun preAuthFlow(): Flow<Boolean> = flow {
        val sock = getOrCreateSocket()
        if (sock == null) {
            logWarning("Socket is null, couldn't connect for pre auth.")
            emit(false)
            return@flow
        }

        // Closes any live connection first, so the following connect starts a fresh session that
        // carries only the pre-auth listeners.
        sock.close()
        removeListeners(sock)
        registerListeners(true)

        sock.connect()
        // withTimeout throws TimeoutCancellationException, a CancellationException, after 5000 ms;
        // the catch turns it into a false result.
        val result = try {
            awaitPreAuthResult()
        } catch (e: CancellationException) {
            this@SocketConn.logDebug("Pre auth wasn't successful, timeout.")
            emit(false)
            return@flow
        }
        // Connection state is only logged; result is emitted whether or not the socket reports
        // connected.
        if (sock.connected()) {
            this@SocketConn.logDebug("Connected to socket. Pre auth success? $result")
        } else {
            this@SocketConn.logWarning("Not connected to socket.")
        }

        emit(result)
    }.flowOn(Dispatchers.IO)

    /**
     * Creates a socket first if none exists, then clears autoReconnect so reconnect() stays idle
     * afterwards.
     */
    fun disconnect() {
        disconnectSocket(getOrCreateSocket())
        autoReconnect = false
    }

    /**
     * Sends device id and client id as two separate positional arguments.
     */
    fun requestKeySync() = emitEvent(KEY_SYNC_REQUEST, APIConfig.deviceId, APIConfig.clientId)

    /**
     * 5 minutes = 300000 ms, used both as the first delay and as the period.
     */
    private val heartbeatInterval = 5.minutes.inWholeMilliseconds
    private var heartbeatTimer: Timer? = null

    /**
     * True from startHeartbeat until stopHeartbeat sets the timer back to null.
     */
    val isHeartbeatRunning: Boolean get() = heartbeatTimer != null
    fun startHeartbeat() {
        // Cancels any running timer first, so at most one heartbeat timer exists.
        stopHeartbeat()
        logDebug("Start socket heartbeat")
        // Runs on a daemon thread, so it does not keep the JVM alive. The first heartbeat goes out
        // 300000 ms after start, not immediately.
        heartbeatTimer = fixedRateTimer(daemon = true, initialDelay = heartbeatInterval, period = heartbeatInterval) {
            this@SocketConn.logDebug("Emit socket heartbeat")
            sendHeartbeat()
        }
    }

    /**
     * Sends {"messageID": id} on report_message; a JSONException is logged and nothing is sent.
     */
    fun reportMessage(messageID: Long) {
        val json = JSONObject()
        try {
            json.put("messageID", messageID)
            emitEvent(REPORT_MESSAGE, json)
        } catch (ex: JSONException) {
            logErrorWithException("JSON error:", ex)
        }
    }

    fun stopHeartbeat() {
        heartbeatTimer?.apply {
            cancel()
            heartbeatTimer = null
            this@SocketConn.logDebug("Stopped socket heartbeat")
        }
    }

    /**
     * Captures the current socket, builds a fresh one through setupSocket, then disconnects the
     * captured one. That disconnect fires onDisconnected("manual") and strips the old socket's
     * listeners. The new socket connects only when status reports wasConnecting and autoReconnect
     * is set; otherwise it stays unconnected until connect() is called.
     */
    fun reconnect() {
        // The old reference must be taken before setupSocket overwrites the socket field, or the
        // new socket would be the one disconnected. With no socket yet, getOrCreateSocket builds
        // one that is then immediately disconnected.
        getOrCreateSocket().also { sock ->
            setupSocket()
            sock?.let {
                disconnectSocket(it)
            }
        }
        // connect(true) re-registers the listeners on the new socket and keeps autoReconnect
        // unchanged.
        if (this.isConnecting() && autoReconnect) {
            val isReconnection = true
            connect(isReconnection)
            LogUtils.debugTag(logTag, "connect socket...")
        }
    }

    /**
     * Retries setupSocket on every call while the socket is null, so callers can still get null
     * after a failed setup.
     */
    private fun getOrCreateSocket(): Socket? {
        if (socket == null) {
            setupSocket()
        }
        return socket
    }

    fun sendSignal(signal: RTCSignal) = emitEvent(SIGNAL, signal.toServerJsonObject())

    /**
     * Sends {"userID": id} on report_user; a JSONException is logged and nothing is sent.
     */
    fun reportUser(userID: Long) {
        val json = JSONObject()
        try {
            json.put("userID", userID)
            emitEvent(REPORT_USER, json)
        } catch (ex: JSONException) {
            logErrorWithException("JSON error:", ex)
        }
    }

    /**
     * Emits four positional arguments: device id, client id, the chat type's text and the id as a
     * decimal string, so 42 is sent as "42".
     */
    fun startedTyping(type: ChatType, id: Long) =
        emitEvent(STARTED_TYPING, APIConfig.deviceId, APIConfig.clientId, type.text, id.toString())

    /**
     * Expects listeners to have been removed beforehand, since Emitter.on appends and an already
     * attached listener would then fire twice.
     */
    private fun registerListeners(isPreAuth: Boolean) {
        getOrCreateSocket()?.also { sock ->
            sock.on(AUTH_REQUEST_VERIFIED, authVerifiedListener)

            // In pre-auth mode only the encrypted device data event is registered in addition.
            sock.on(
                when (isPreAuth) {
                    true -> ENCRYPTED_DATA_FROM_DEVICE
                    else -> {
                        // This branch attaches the full listener set as a side effect and then
                        // yields REMOVED_MX_DEVICE. The outer sock.on call then pairs that event
                        // with removedMxDeviceListener. encryptedDataListener is not attached in
                        // this mode.
                        sock.on("connect", connectListener)
                        sock.on("connect_error", connectErrorListener)
                        sock.on("disconnect", disconnectListener)
                        // Reconnection and open events come from the Manager returned by io(), not
                        // from the socket itself.
                        sock.io().on("reconnect", reconnectListener)
                        sock.io().on("reconnect_attempt", reconnectAttemptListener)
                        sock.io().on("reconnect_failed", reconnectFailedListener)
                        sock.io().on("reconnect_error", reconnectErrorListener)
                        sock.io().on("open", openListener)
                        sock.on(NOTIFICATION, notificationListener)
                        sock.on(MESSAGE_SYNC, messageSyncListener)
                        sock.on(USER_STARTED_TYPING, userTypingListener)
                        sock.on(NEW_INVITE, newInviteListener)
                        sock.on(OBJECT_CHANGE, objectChangeListener)
                        sock.on(ONLINE_STATUS_CHANGE, onlineStatusListener)
                        sock.on(MESSAGE_CHANGED, messageChangedListener)
                        sock.on(KEY_REQUEST, keyRequestListener)
                        // Both event spellings share one listener, so a payload on either one
                        // reaches onStartedTyping.
                        sock.on(RECIEVING_KEY, typingListener)
                        sock.on(RECEIVING_KEY, typingListener)
                        sock.on(KEY_SYNC_REQUEST, keySyncRequestListener)
                        sock.on(KEY_SYNC_ABORT, keySyncAbortListener)
                        sock.on(KEY_SYNC_PAYLOAD, keySyncPayloadListener)
                        sock.on(NEW_DEVICE_CONNECTED, newDeviceConnectedListener)
                        sock.on(DEVICE_DISCONNECTED, deviceDisconnectedListener)
                        sock.on(AUTH_REQUESTED, authRequestedListener)
                        sock.on(SIGNAL, signalListener)
                        sock.on(DEVICE_TO_DEVICE_MESSAGE, deviceToDeviceListener)
                        sock.on(ONE_TIME_KEY_CLAIMED, oneTimeKeyClaimedListener)
                        sock.on(NEW_MX_DEVICE, newMxDeviceListener)
                        REMOVED_MX_DEVICE
                    }
                }, when (isPreAuth) {
                    // Must line up with the event chosen above: encryptedDataListener for
                    // pre-auth, removedMxDeviceListener otherwise.
                    true -> encryptedDataListener
                    else -> removedMxDeviceListener
                }
            )
        }
    }

    /**
     * Sends device and client id on key_sync_abort, the same event this connection listens to for
     * aborts from other devices.
     */
    fun abortKeySync() {
        emitEvent(KEY_SYNC_ABORT, APIConfig.deviceId, APIConfig.clientId)
    }

    fun sendEncryptedData(message: KeySyncMessage) {
        emitEvent(SEND_ENCRYPTED_DATA_TO_DEVICE, message.toJson())
    }

    /**
     * Builds {encrypted_private_key, encrypted_private_key_jwk} and sends it after the device id
     * and client id. The JWK string is parsed into a nested object.
     */
    fun sendKeySyncPayload(encryptedPrivateKeyPem: String?, encryptedPrivateKeyJwk: String?) {
        val encryptedPrivateKeyJson = JSONObject()
        try {
            encryptedPrivateKeyJson.put("encrypted_private_key", encryptedPrivateKeyPem)
            // An invalid JWK string throws a JSONException, which is logged, and nothing is
            // emitted. A null value makes org.json drop that key instead of storing null.
            encryptedPrivateKeyJson.put("encrypted_private_key_jwk", encryptedPrivateKeyJwk?.let { JSONObject(it) })
            emitEvent(KEY_SYNC_PAYLOAD, APIConfig.deviceId, APIConfig.clientId, encryptedPrivateKeyJson)
        } catch (e: JSONException) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e))
        }
    }

    /**
     * Emits preauth with the device id and suspends until PreAuthAckListener resumes it. After
     * 5000 ms withTimeout cancels the wait and throws.
     */
    private suspend fun awaitPreAuthResult(): Boolean = withTimeout(5_000) {
        suspendCancellableCoroutine<Boolean> { continuation ->
            emitWithAck(PREAUTH, arrayOf(APIConfig.deviceId), PreAuthAckListener(continuation))
        }
    }

    /**
     * Spreads the varargs so each value becomes its own socket.io argument; a null socket makes
     * this a no-op.
     */
    private fun emitEvent(event: String, vararg objects: Any?) {
        val sock = getOrCreateSocket()
        sock?.emit(event, *objects)
    }

    /**
     * Passes the array and the ack to the socket's emit overload that takes an ack; without a
     * socket nothing is sent.
     */
    private fun emitWithAck(event: String, objects: Array<out Any?>, ack: Ack?) {
        val sock = getOrCreateSocket()
        sock?.emit(event, objects, ack)
    }

    /**
     * The heartbeat carries no arguments, and its ack is only logged.
     */
    private fun sendHeartbeat() {
        emitWithAck(HEARTBEAT, emptyArray(), Ack { args ->
            onHeartbeatAck(this, args)
        })
    }

    /**
     * Parsing is skipped when no handler is set; a list that fails to parse is logged and dropped.
     */
    private fun dispatchMxDevices(json: ServerJsonArray, event: MxDeviceEvent) {
        val handler = onMxDeviceEvent ?: return
        val devices = json.toArrayList(MxSocketDevice::class.java)
        if (devices == null) {
            LogUtils.errorTag(logTag, "Could not parse MxSocketDevice from json: $json")
            return
        }

        handler.invoke(devices, event)
    }

    /**
     * Emits the raw Long id as the only argument.
     */
    fun markMessageRead(messageId: Long) = emitEvent(MESSAGE_READ, messageId)

    fun acknowledge(data: AcknowledgeData) = emitEvent(ACKNOWLEDGE, data.toJsonObject())

    /**
     * A new SocketRegisterData is built at each call site, both on connect and on reconnect.
     */
    private fun sendUserId(data: SocketRegisterData) = emitEvent(USER_ID, data.toJson())

    /**
     * Removes the listeners after disconnect, then reports the manual disconnect through
     * onDisconnected with the single argument "manual". A null socket does nothing.
     */
    private fun disconnectSocket(socket: Socket?) {
        LogUtils.debugTag(logTag, "disconnect socket...")
        socket?.apply {
            disconnect()
            removeListeners(this)
            onDisconnected?.invoke(arrayOf("manual"))
            LogUtils.infoTag(logTag, "disconnected")
        }
    }

    /**
     * Detaches every listener that registerListeners can attach in either mode. A listener added
     * there must also be removed here, or it would fire twice after the next connect.
     */
    private fun removeListeners(socket: Socket) {
        socket.off(NOTIFICATION, notificationListener)
        socket.off(MESSAGE_SYNC, messageSyncListener)
        socket.off(USER_STARTED_TYPING, userTypingListener)
        socket.off(NEW_INVITE, newInviteListener)
        socket.off(OBJECT_CHANGE, objectChangeListener)
        socket.off(ONLINE_STATUS_CHANGE, onlineStatusListener)
        socket.off(MESSAGE_CHANGED, messageChangedListener)
        socket.off(KEY_REQUEST, keyRequestListener)
        socket.off(RECIEVING_KEY, typingListener)
        socket.off(RECEIVING_KEY, typingListener)
        socket.off(KEY_SYNC_REQUEST, keySyncRequestListener)
        socket.off(KEY_SYNC_ABORT, keySyncAbortListener)
        socket.off(KEY_SYNC_PAYLOAD, keySyncPayloadListener)
        socket.off(NEW_DEVICE_CONNECTED, newDeviceConnectedListener)
        socket.off(DEVICE_DISCONNECTED, deviceDisconnectedListener)
        socket.off(AUTH_REQUESTED, authRequestedListener)
        socket.off(AUTH_REQUEST_VERIFIED, authVerifiedListener)
        socket.off(ENCRYPTED_DATA_FROM_DEVICE, encryptedDataListener)
        socket.off(DEVICE_TO_DEVICE_MESSAGE, deviceToDeviceListener)
        socket.off(ONE_TIME_KEY_CLAIMED, oneTimeKeyClaimedListener)
        socket.off(NEW_MX_DEVICE, newMxDeviceListener)
        socket.off(REMOVED_MX_DEVICE, removedMxDeviceListener)

        socket.off("connect", connectListener)
        socket.off("connect_error", connectErrorListener)
        socket.off("disconnect", disconnectListener)
        socket.io().off("reconnect", reconnectListener)
        socket.io().off("reconnect_attempt", reconnectAttemptListener)
        socket.io().off("reconnect_failed", reconnectFailedListener)
        socket.io().off("reconnect_error", reconnectErrorListener)
        socket.io().off("open", openListener)

        socket.off(SIGNAL, signalListener)
    }

    /**
     * Builds a new socket for serverUrl and stores it in socket. On any of the caught errors it
     * only logs, leaving the previous socket value in place, which is null on first use.
     */
    private fun setupSocket() {
        try {
            LogUtils.debugTag(logTag, "********* setup socket *******")
            // Installs a fresh SSLContext as the process-wide default. The null arguments give it
            // the default key managers, trust managers and random source.
            val sslContext: SSLContext = SSLContext.getInstance("SSL")
            sslContext.init(null, null, null)
            SSLContext.setDefault(sslContext)
            val opts = IO.Options().apply {
                // forceNew gives each socket its own Manager, so a rebuilt socket does not share
                // the old connection.
                forceNew = true
                port = 443
                secure = true
                // 10 * 1000L = 10000 ms connection timeout.
                timeout = 10 * 1000L
                decoder = ServerJsonDecoder()
            }

            // Moves a non-root URL path into opts.path: a URL ending in /push connects to the bare
            // origin with opts.path set to /push. An empty path or "/" leaves the URL unchanged.
            val path: String? = URI.create(serverUrl).path
            var requestPath = serverUrl
            path?.let {
                if (path.isNotEmpty() && path != "/") {
                    requestPath = serverUrl.replace(path, "")
                    opts.path = it
                }
            }

            val uri = URI(requestPath)
            socket = IO.socket(uri, opts)
        } catch (e: NoSuchAlgorithmException) {
            LogUtils.errorTag(logTag, e.toString())
        } catch (e: URISyntaxException) {
            LogUtils.errorTag(logTag, e.toString())
        } catch (e: MalformedURLException) {
            LogUtils.errorTag(logTag, e.toString())
        }
    }

    /**
     * Creates the socket as a side effect when it is missing; returns false when creation fails.
     */
    fun isSocketConnected(): Boolean {
        val sock = getOrCreateSocket()
        return sock != null && sock.connected()
    }

    /**
     * Used only by reconnect.
     */
    private fun isConnecting(): Boolean {
        return getOrCreateSocket() != null && status?.wasConnecting() == true
    }

    /**
     * Static handlers receive the connection explicitly, because companion members have no
     * instance of their own.
     */
    companion object {
        private const val MESSAGE_SYNC = "message_sync"
        private const val MESSAGE_CHANGED = "message_changed"
        private const val NEW_INVITE: String = "new_invite"
        private const val OBJECT_CHANGE = "object_change"
        private const val DEVICE_DISCONNECTED = "device_disconnected"
        private const val NEW_DEVICE_CONNECTED = "new_device_connected"
        private const val KEY_SYNC_ABORT = "key_sync_abort"
        private const val KEY_SYNC_REQUEST = "key_sync_request"
        private const val RECEIVING_KEY = "receiving_key"
        private const val RECIEVING_KEY = "recieving_key"
        private const val KEY_REQUEST = "key_request"
        private const val AUTH_REQUESTED = "auth_requested"
        private const val AUTH_REQUEST_VERIFIED = "auth_request_verified"
        private const val ENCRYPTED_DATA_FROM_DEVICE = "encrypted_data_from_device"
        private const val SEND_ENCRYPTED_DATA_TO_DEVICE = "send_encrypted_data_to_device"
        private const val KEY_SYNC_PAYLOAD = "key_sync_payload"
        private const val PREAUTH = "preauth"
        private const val SIGNAL = "signal"
        private const val REPORT_USER = "report_user"
        private const val REPORT_MESSAGE = "report_message"
        private const val STARTED_TYPING = "started-typing"
        private const val ONLINE_STATUS_CHANGE = "online_status_change"
        private const val USER_STARTED_TYPING = "user-started-typing"
        private const val ONE_TIME_KEY_CLAIMED = "one_time_key_claimed"
        private const val NOTIFICATION = "notification"
        private const val DEVICE_TO_DEVICE_MESSAGE = "device_to_device_message"
        private const val NEW_MX_DEVICE = "new_mx_device"
        private const val REMOVED_MX_DEVICE = "removed_mx_device"
        private const val HEARTBEAT = "heartbeat"
        private const val USER_ID = "userid"
        private const val ACKNOWLEDGE = "acknowledge"
        private const val MESSAGE_READ = "message_read"

        private fun jsonListener(listener: (JSONObject) -> Unit): JsonListenerAdapter =
            JsonListenerAdapter(listener)

        private fun serverJsonListener(listener: (ServerJsonObject) -> Unit): ServerJsonListenerAdapter =
            ServerJsonListenerAdapter(listener)

        private fun serverJsonArrayListener(listener: (ServerJsonArray) -> Unit): ServerJsonArrayListenerAdapter =
            ServerJsonArrayListenerAdapter(listener)

        /**
         * Runs only when onAuthVerified is set. auth_secret defaults to an empty string, while
         * client_key, encCommunicationKey and publicKey become null when absent.
         */
        private fun handleAuthVerified(conn: SocketConn, json: JSONObject) {
            conn.onAuthVerified?.let {
                val authSecret = json.optString("auth_secret")
                val action = VerifiedAction.findByKey(json.optString("action"))
                it.invoke(
                    /* authSecret = */ authSecret,
                    /* action = */ action,
                    /* clientKey = */ json.optString("client_key", null),
                    /* encCommunicationKey = */ json.optString("encCommunicationKey", null),
                    /* pubKeyServer = */ json.optString("publicKey", null)
                )
            }
        }

        /**
         * auth_type is mapped through LoginMethod.findByKey, auth_secret defaults to an empty
         * string, and a missing devicePublicKey becomes null.
         */
        private fun handleAuthRequest(conn: SocketConn, json: JSONObject) {
            conn.onAuthRequest?.let {
                val type = LoginMethod.findByKey(json.optString("auth_type"))
                val secret = json.optString("auth_secret")
                val id = json.optString("devicePublicKey", null)
                it.invoke(type, secret, id)
            }
        }

        /**
         * Wraps the argument array as the single element of a new array, so the callback finds the
         * original arguments at index 0.
         */
        private fun handleConnectError(conn: SocketConn, os: Array<out Any?>) {
            conn.onConnectError?.let {
                it.invoke(arrayOf(os))
            }
        }

        private fun handleConnect(conn: SocketConn, objects: Array<out Any?>) {
            conn.onConnect?.invoke(objects)
        }

        /**
         * The manager's open event also reports through onConnect, so one connection can trigger
         * onConnect once for open and once for connect.
         */
        private fun handleOpen(conn: SocketConn, os: Array<out Any?>) {
            conn.onConnect?.invoke(os)
        }

        private fun onDisconnect(conn: SocketConn, objects: Array<out Any?>) {
            conn.onDisconnected?.invoke(objects)
        }

        private fun handleDeviceConnected(conn: SocketConn, json: JSONObject) {
            conn.deviceConnectionListener?.let {
                val deviceId = json.optString("device_id")
                val ip = json.optString("ip_address")
                it.onDeviceConnected(deviceId, ip)
            }
        }

        private fun handleDeviceDisconnected(conn: SocketConn, json: JSONObject) {
            conn.deviceConnectionListener?.let {
                val deviceId = json.optString("device_id")
                val ip = json.optString("ip_address")
                it.onDeviceDisconnected(deviceId, ip)
            }
        }

        /**
         * Re-serializes the JSONObject and decodes it as D2DRootMessage; any decoding exception is
         * logged and the callback is skipped.
         */
        private fun onDeviceToDeviceMessage(conn: SocketConn, json: JSONObject) {
            conn.onDeviceToDevice?.let { deviceToDeviceHandle ->
                val message = try {
                    Serializers.encodingJson.decodeFromString(
                        D2DRootMessage.Companion.serializer(),
                        json.toString()
                    )
                } catch (e: Exception) {
                    conn.logErrorWithException("invalidPayload for device to device message", e)
                    return
                }
                deviceToDeviceHandle.invoke(message)
            }
        }

        /**
         * A missing or non-Boolean first argument is logged as false; nothing else reacts to the
         * ack.
         */
        private fun onHeartbeatAck(conn: SocketConn, objects: Array<out Any?>) {
            ((objects.firstOrNull() as? Boolean) ?: false).also { ackd ->
                conn.logDebug("Heartbeat was acknowledged: $ackd")
            }
        }

        /**
         * Missing fields arrive as -1.
         */
        private fun onUserStartedTypingEvent(conn: SocketConn, obj: JSONObject) {
            conn.onUserStartedTyping?.invoke(
                obj.optLong("user_id", -1),
                obj.optLong("asking_user", -1)
            )
        }

        /**
         * deviceId falls back to "unknown" and timestamp to -1.
         */
        private fun onDeviceIdTimestampEvent(conn: SocketConn, json: JSONObject) {
            conn.onDeviceIdTimestamp?.let {
                val deviceId = json.optString("device_id", "unknown")
                val timestamp = json.optLong("timestamp", -1)
                it.invoke(deviceId, timestamp)
            }
        }

        private fun onKeySyncMessageEvent(conn: SocketConn, json: JSONObject) {
            conn.onKeySyncMessage?.let {
                val message = KeySyncMessage(json)
                it.invoke(message)
            }
        }

        /**
         * Decodes the payload through the same serializer setup as device-to-device messages.
         * Because invoke sits inside the try, an exception thrown by the callback itself is also
         * caught and logged as an invalid payload.
         */
        private fun onKeySyncPayloadEvent(conn: SocketConn, json: JSONObject) {
            conn.onKeySyncPayload?.let {
                try {
                    val payload = Serializers.encodingJson.decodeFromString(
                        KeySyncPayloadMessage.Companion.serializer(),
                        json.toString()
                    )
                    it.invoke(payload)
                } catch (e: Exception) {
                    conn.logErrorWithException("invalidPayload for key sync", e)
                }
            }
        }

        /**
         * deviceId and ip fall back to "unknown", timestamp to -1, and worm to an empty string.
         */
        private fun onKeySyncRequestEvent(conn: SocketConn, json: JSONObject) {
            conn.onKeySyncRequest?.let {
                val deviceId = json.optString("device_id", "unknown")
                val ip = json.optString("ip_address", "unknown")
                val timestamp = json.optLong("timestamp", -1)
                // The location object is read through a ServerJsonObject built from the serialized
                // payload.
                val location = KeySyncRequestLocation(ServerJsonObject(json.toString()).optJSONObject("location"))
                val worm = json.optString("worm")

                it.invoke(deviceId, ip, location, timestamp, worm)
            }
        }

        /**
         * Each entry that parses as a Message becomes one MessageChanged callback, and entries for
         * which getObject returns null are skipped. All entries share one APIDate taken before the
         * loop: a three-entry array with one bad entry gives two callbacks with the same date.
         * Without onObjectChanged only the log line runs.
         */
        private fun onMessageChanged(conn: SocketConn, changes: ServerJsonArray) {
            LogUtils.debugTag(conn.logTag, "Socket messageChanged")
            conn.onObjectChanged?.let {
                val event = MessageChanged.Event.MESSAGE_CHANGED
                val date = APIDate()

                for (i in 0 until changes.length()) {
                    changes.getObject(i, Message::class.java)?.let { message ->
                        it.invoke(MessageChanged(date, event, message))
                    }
                }
            }
        }

        private fun onNewMessageEvent(conn: SocketConn, message: Message) {
            conn.onNewMessage?.invoke(message)
        }

        private fun onNewMxDevice(conn: SocketConn, json: ServerJsonArray) =
            conn.dispatchMxDevices(json, MxDeviceEvent.NEW)

        private fun onRemovedMxDevice(conn: SocketConn, json: ServerJsonArray) =
            conn.dispatchMxDevices(json, MxDeviceEvent.REMOVED)

        private fun onNotificationEvent(conn: SocketConn, model: NotificationModel) {
            conn.onNotification?.invoke(model)
        }

        /**
         * Parses before checking for a callback, so a null result is logged even when nobody
         * listens. Each parsed change is delivered in its own callback call.
         */
        private fun onObjectChangedEvent(conn: SocketConn, obj: ServerJsonObject) {
            val objects = ObjectChangedParser.parseObjectChanged(obj)
            if (objects == null) {
                LogUtils.infoTag(conn.logTag, "ObjectChanged is null.")
                return
            }
            conn.onObjectChanged?.let { o ->
                objects.forEach { o.invoke(it) }
            }
        }

        /**
         * -1 when newOneTimeKeyCount is missing or not numeric.
         */
        private fun onOneTimeKeyCountEvent(conn: SocketConn, json: JSONObject) {
            conn.onOneTimeKeyCount?.let {
                it.invoke(json.optInt("newOneTimeKeyCount", -1))
            }
        }

        /**
         * userId defaults to -1 and online to false.
         */
        private fun onOnlineStatusEvent(conn: SocketConn, json: JSONObject) {
            conn.onOnlineStatus?.let {
                it.invoke(json.optLong("userId", -1), json.optBoolean("online"))
            }
        }

        /**
         * conversation_id wins when both ids are present. The callback is skipped unless one id is
         * present and resolves to something other than -1. For {"conversation_id": 42} it gets
         * (CONVERSATION, 42); for {"channel_id": "abc"} optLong yields -1 and nothing is sent.
         */
        private fun onTypingStartedEvent(conn: SocketConn, obj: JSONObject) {
            conn.onStartedTyping?.let {
                var id: Long = -1
                var type: ChatType? = null

                if (obj.has("conversation_id")) {
                    id = obj.optLong("conversation_id", -1)
                    type = ChatType.CONVERSATION
                } else if (obj.has("channel_id")) {
                    id = obj.optLong("channel_id", -1)
                    type = ChatType.CHANNEL
                }

                if (type != null && id != -1L) {
                    it.invoke(type, id)
                }
            }
        }

        /**
         * The payload is only logged; the callback receives no arguments.
         */
        private fun onInviteEvent(conn: SocketConn, obj: JSONObject) {
            conn.onInvite?.let {
                LogUtils.debugTag("Socket-recive-invite", obj.toString())
                it.invoke()
            }
        }

        /**
         * The registration is sent before onReconnect runs.
         */
        private fun onReconnectEvent(conn: SocketConn, objects: Array<out Any?>) {
            conn.sendUserId(SocketRegisterData())
            conn.onReconnect?.invoke(objects)
        }

        private fun onReconnectFailedEvent(conn: SocketConn, objects: Array<out Any?>) {
            conn.onReconnectFailed?.invoke(objects)
        }

        private fun onReconnectErrorEvent(conn: SocketConn, objects: Array<out Any?>) {
            conn.onReconnectError?.invoke(objects)
        }

        private fun onReconnectAttemptEvent(conn: SocketConn, objects: Array<out Any?>) {
            conn.onReconnectAttempt?.invoke(objects)
        }

        private fun onSignalEvent(conn: SocketConn, signal: RTCSignal) {
            LogUtils.debugTag(conn.logTag, "Signal %s", signal.signalType.text)
            conn.onRtcSignal?.invoke(signal)
        }

        /**
         * Expects at least three positional arguments: a chat type key string, the chat id and the
         * user id. The ids go through toString().toLong(), so both 12 and "12" become 12L. Fewer
         * arguments, a non-String first argument or a non-numeric id throw inside the listener.
         */
        private fun onStartedTypingEvent(conn: SocketConn, objects: Array<out Any?>) {
            conn.onTypingStarted?.invoke(
                ChatType.findByKey(objects[0] as String),
                objects[1].toString().toLong(),
                objects[2].toString().toLong(),
            )
        }
    }
}
