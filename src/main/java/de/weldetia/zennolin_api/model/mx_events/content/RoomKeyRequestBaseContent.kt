package de.weldetia.zennolin_api.model.mx_events.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Basisklasse des Raumschlüssel-Anfrageinhalts.
 */
@Serializable
sealed class RoomKeyRequestBaseContent {
    /**
     * request: Es wird ein Megolm-Session-Key (Raumschlüssel) angefragt.
     *
     * request_cancellation: Eine bereits angestoßene Schlüsselanfrage wird zurückgezogen.
     */
    @Serializable
    enum class Action(val value: String) {
        /**
         * The serialized form uses the SerialName string, not value; keep the two identical so
         * that code reading value produces the same string that appears on the wire.
         */
        @SerialName("request")
        REQUEST("request"),
        /**
         * Renaming this enum constant does not change the serialized form; only changing the
         * SerialName does.
         */
        @SerialName("request_cancellation")
        CANCEL("request_cancellation")
    }

    /**
     * Aktion: request oder request_cancellation
     */
    abstract var action: Action

    /**
     * ID der Schlüsselanfrage.
     */
    abstract var requestID: String

    /**
     * Eindeutige Geräte-ID, über die das Gerät eines Nutzers identifiziert werden kann.
     */
    abstract var requestingDeviceId: String
}
