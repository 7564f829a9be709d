package de.weldetia.zennolin_api.model.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Enum for possible typed of key pairs.
 */
@Serializable
enum class KeyPairType {
    @SerialName("encryption")
    ENCRYPTION,

    @SerialName("signing")
    SIGNING,

    @SerialName("all")
    ALL,

    /**
     * The empty serial name lets an empty type string decode to UNKNOWN.
     */
    @SerialName("")
    UNKNOWN
}
