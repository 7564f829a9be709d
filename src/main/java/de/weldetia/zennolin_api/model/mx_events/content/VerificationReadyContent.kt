package de.weldetia.zennolin_api.model.mx_events.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Content of a verification ready event.
 *
 * @param fromDevice Your device id
 * @param methods Verification methods acknowledged by your device
 * @param transactionId The transaction id
 */
@Serializable
data class VerificationReadyContent(
    @SerialName("from_device") val fromDevice: String,
    @SerialName("methods") val methods: List<String>,
    @SerialName("transaction_id") val transactionId: String
)
