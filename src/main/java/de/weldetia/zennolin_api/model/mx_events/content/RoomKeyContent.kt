package de.weldetia.zennolin_api.model.mx_events.content

import de.weldetia.zennolin_api.model.encrypt.olm.MxKeyIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload des Key-Transfers: enthält den Megolm-Sitzungsschlüssel einer Session eines Raums.
 */
@Serializable
data class RoomKeyContent(
    val algorithm: MxKeyIdentifier.KeyAlgorithm = MxKeyIdentifier.KeyAlgorithm.MEGOLM,
    @SerialName("chain_index")
    val chainIndex: Int,
    @SerialName("org.matrix.msc3061.shared_history")
    val sharedHistory: Boolean? = false,
    @SerialName("room_id")
    val roomId: String,
    @SerialName("session_id")
    val sessionId: String,
    @SerialName("session_key")
    val sessionKey: String
)
