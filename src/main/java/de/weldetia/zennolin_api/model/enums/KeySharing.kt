/*
 * Lists the key sharing modes, each with its own serial name for kotlinx, such as "D2D" for
 * DEVICE_TO_DEVICE and "U2U" for USER_TO_USER.
 */
package de.weldetia.zennolin_api.model.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Enum for possible Key sharing types.
 */
@Serializable
enum class KeySharing {
    @SerialName("Forbidden")
    FORBIDDEN,

    @SerialName("D2D")
    DEVICE_TO_DEVICE,

    @SerialName("U2U")
    USER_TO_USER,

    @SerialName("Backup")
    BACKUP,
}
