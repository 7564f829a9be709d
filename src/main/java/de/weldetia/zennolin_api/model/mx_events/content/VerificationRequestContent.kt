package de.weldetia.zennolin_api.model.mx_events.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Content of a verification request event.
 *
 * @param fromDevice The device ID which is initiating the request.
 * @param methods The verification methods supported by the sender.
 * @param timestamp required The timestamp for when the request was made.
 * @param transactionId required The ID which will be used throughout the verification process.
 */
@Serializable
data class VerificationRequestContent(
    @SerialName("from_device") val fromDevice: String,
    @SerialName("methods") val methods: List<String>,
    @SerialName("timestamp") val timestamp: Long,
    @SerialName("transaction_id") val transactionId: String
)
