/*
 * Names the two Matrix encryption algorithms: Olm for one-to-one device messages and Megolm for
 * group sessions.
 */
package de.weldetia.zennolin_api.model.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MxMessagingAlgorithms {
    @SerialName("m.olm.v1.curve25519-aes-sha2")
    OLM_RATCHET,
    @SerialName("m.megolm.v1.aes-sha2")
    MEGOLM_RATCHET
}
