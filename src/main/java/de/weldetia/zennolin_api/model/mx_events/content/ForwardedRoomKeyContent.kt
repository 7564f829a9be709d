package de.weldetia.zennolin_api.model.mx_events.content

import de.weldetia.zennolin_api.model.encrypt.olm.MxKeyIdentifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Content of a forwarded room key: a Megolm session key that another device passes on.
 */
@Serializable
data class ForwardedRoomKeyContent(
    val algorithm: MxKeyIdentifier.KeyAlgorithm = MxKeyIdentifier.KeyAlgorithm.MEGOLM,
    @SerialName("room_id")
    val roomId: String,
    @SerialName("session_id")
    val sessionId: String,
    @SerialName("session_key")
    val sessionKey: String,
    @SerialName("sender_key")
    val senderKey: String,
    @SerialName("sender_claimed_ed25519_key")
    val senderClaimedEd25519Key: String? = null,
    @SerialName("forwarding_curve25519_key_chain")
    val forwardingCurve25519KeyChain: List<String> = emptyList()
)
