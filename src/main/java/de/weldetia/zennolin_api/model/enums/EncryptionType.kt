package de.weldetia.zennolin_api.model.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Enum for all supported Encryption types.
 */
@Serializable
enum class EncryptionType {
    /**
     * The wire name is capitalised, so the serial name must match "Megolm" exactly.
     */
    @SerialName("Megolm")
    MEGOLM,
}
