/*
 * Gives each key format the serial name that kotlinx serialization uses when encoding and decoding
 * it.
 */
package de.weldetia.zennolin_api.model.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Enum for possible Key formats
 */
@Serializable
enum class KeyFormat {
    @SerialName("pem")
    PEM,

    @SerialName("jwk")
    JWK,

    @SerialName("")
    UNKNOWN
}
