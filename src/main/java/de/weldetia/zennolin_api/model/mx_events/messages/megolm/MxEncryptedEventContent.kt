/*
 * Holds the content of an encrypted event as both serializable and Parcelable data. Only the
 * session ID must be given; algorithm defaults to MEGOLM, and device ID and sender key may be
 * absent.
 */
package de.weldetia.zennolin_api.model.mx_events.messages.megolm

import android.os.Parcelable
import de.weldetia.zennolin_api.model.encrypt.olm.MxKeyIdentifier
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parcelize generates the Parcelable code, while SerialName maps the snake_case JSON keys onto the
 * camel-case properties.
 */
@Parcelize
@Serializable
data class MxEncryptedEventContent(
        val algorithm: MxKeyIdentifier.KeyAlgorithm = MxKeyIdentifier.KeyAlgorithm.MEGOLM,
        val ciphertext: String = "",
        @SerialName("session_id")
        val sessionID: String,
        @SerialName("device_id")
        val deviceID: String? = null,
        @SerialName("sender_key")
        val senderKey: String? = null
) : Parcelable
