package de.weldetia.zennolin.socket

import de.weldetia.zennolin_api.connection.socket.SocketConn
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.auth.VerifiedAction
import de.weldetia.zennolin_api.model.encrypt.KeySyncMessage
import de.weldetia.zennolin_api.model.encrypt.olm.MxSocketDevice
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d.D2DRootMessage
import de.weldetia.zennolin_api.model.socket.KeySyncRequestLocation
import de.weldetia.zennolin_api.model.socket.NotificationModel

/**
 * Plain classes carry no data and use identity equality, so two Connected instances are never
 * equal; check these events by type, not by value.
 */
interface SocketEvents {
    // Connection state events without data
    class Connected
    /**
     * Sent as its own event, apart from Connected, so a listener can tell a first connection from
     * a restored one.
     */
    class Reconnected
    class Disconnected

    class ReviewedInvite

    /**
     * Data classes compare by their fields, so two events carrying equal payloads count as
     * duplicates in sets or distinct-filters.
     */
    data class Notified(val messageModel: NotificationModel)
    data class MessageSync(val message: Message)

    /**
     * The sender and chat are given by ID only; typing state is keyed by chatType plus chatID,
     * since an ID alone does not say which kind of chat it belongs to.
     */
    data class UserStartedTyping(val chatType: ChatType, val chatID: Long, val senderID: Long)
    data class OnlineStatusChange(val userID: Long, val isOnline: Boolean)

    /**
     * This event indicates that [askingUser] requested the key of [userID].
     */
    data class KeyRequested(var userID: Long, var askingUser: Long)

    /**
     * A base key sync request with common parameter
     */
    open class BaseKeySyncRequest(val deviceID: String, val timestamp: Long) {
        /**
         * Values are equal, if the devices are equal.
         */
        override fun equals(other: Any?): Boolean {
            // Equality holds across subclasses: a KeySyncRequest and a KeySyncAbort for the same
            // device compare equal, and different timestamps never make two requests unequal.
            if (other !is BaseKeySyncRequest) {
                return false
            }
            // Only deviceID counts, so a set or map of pending requests keeps one entry per
            // device; adding a newer request for that device does not replace the stored one.
            return this.deviceID == other.deviceID
        }

        override fun hashCode(): Int {
            // Must depend on deviceID alone to stay consistent with equals; the factor 7 leaves
            // that rule unchanged.
            return deviceID.hashCode() * 7
        }
    }

    /**
     * This event indicates a device requests an olm key sync of a device.<br>
     */
    class KeySyncRequest(
        deviceID: String,
        val ip: String,
        val location: KeySyncRequestLocation,
        timestamp: Long,
        val worm: String
    ) : BaseKeySyncRequest(deviceID, timestamp)

    /**
     * This event indicates a device request to abort the olm key sync of this device<br>
     */
    class KeySyncAbort(deviceID: String, timestamp: Long) : BaseKeySyncRequest(deviceID, timestamp)

    /**
     * This event indicates a Message with a key sync information was received<br>
     */
    data class KeySyncMessageReceivedEvent(val message: KeySyncMessage)

    /**
     * A authRequest was initiated
     */
    data class AuthRequestedEvent(val authType: LoginMethod, val authSecret: String, val devicePublicKey: String?)

    /**
     * A authRequest was allowed or dismissed from another device
     */
    data class AuthRequestVerifiedEvent(
        val authSecret: String,
        val action: VerifiedAction,
        val clientKey: String?,
        val encCommunicationKey: String?,
        val publicKey: String?
    )

    /**
     * @param devices           list of the devices that the event happened for
     * @param type              the kind of device event
     */
    data class MxDeviceEvent(val devices: List<MxSocketDevice>, val type: SocketConn.MxDeviceEvent)

    /**
     * A key for the given chat was received
     */
    data class ReceivedKey(val chatType: ChatType, val chatID: Long)

    /**
     * A message sent between the devices of the currently active user.
     *
     * @param deviceToDeviceMessage the message which was sent between the devices of the currently active user.
     */
    data class OlmDeviceToDeviceMessageEvent(val deviceToDeviceMessage: D2DRootMessage)

    /**
     * This event is used to notify that a one time key was claimed
     *
     * @param newOneTimeKeyCount the new count of one time keys
     */
    data class OlmOneTimeKeyClaimedEvent(val newOneTimeKeyCount: Int)

    // Device connection events, data describes the device ID and IP address of the device
    open class DeviceConnectionChangedEvent(val deviceID: String, val ipAddress: String)

    /**
     * Event representing a device that just connected to the server
     *
     * @param deviceID the ID of the device that connected
     * @param ipAddress the IP address of the device
     */
    class DeviceConnectedEvent(deviceID: String, ipAddress: String) : DeviceConnectionChangedEvent(deviceID, ipAddress)

    /**
     * Event representing a device that just disconnected from the server
     *
     * @param deviceID the ID of the device that disconnected
     * @param ipAddress the IP address of the device
     */
    class DeviceDisconnectedEvent(deviceID: String, ipAddress: String) : DeviceConnectionChangedEvent(deviceID, ipAddress)
}
