package de.weldetia.zennolin_api.model.encrypt.jwk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The operations a JSON Web Key may be used for ("key_ops").
 */
@Serializable
enum class KeyOperation {
    @SerialName("encrypt")
    ENCRYPT,

    @SerialName("decrypt")
    DECRYPT
}
