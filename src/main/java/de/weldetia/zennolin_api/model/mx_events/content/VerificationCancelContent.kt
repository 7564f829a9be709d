package de.weldetia.zennolin_api.model.mx_events.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Content of a verification cancel event.
 *
 * @param transactionId The transaction id
 * @param code why the verification was cancelled
 * @param reason readable reason
 */
@Serializable
data class VerificationCancelContent(
    @SerialName("transaction_id") val transactionId: String,
    @SerialName("code") val code: String,
    @SerialName("reason") val reason: String
)
