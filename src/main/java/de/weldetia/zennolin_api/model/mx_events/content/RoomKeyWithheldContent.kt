package de.weldetia.zennolin_api.model.mx_events.content

import de.weldetia.zennolin_api.model.encrypt.olm.MxKeyIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Content of a withheld room key: why a device does not get the key of a session.
 */
@Serializable
data class RoomKeyWithheldContent(
    val algorithm: MxKeyIdentifier.KeyAlgorithm = MxKeyIdentifier.KeyAlgorithm.MEGOLM,
    @SerialName("room_id")
    val roomId: String? = null,
    @SerialName("session_id")
    val sessionId: String? = null,
    @SerialName("sender_key")
    val senderKey: String,
    val code: String,
    val reason: String? = null
)
