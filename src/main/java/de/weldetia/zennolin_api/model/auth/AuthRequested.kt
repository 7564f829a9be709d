/*
 * Decodes an authentication request reply with kotlinx.serialization into a success flag and a
 * ratelimit_until date read through APIDateSerializer.
 */
package de.weldetia.zennolin_api.model.auth

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.APIDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AuthRequested internal constructor(
    @SerialName("ratelimit_until")
    @Serializable(with = APIDateSerializer::class)
    public val rateLimit: APIDate = APIDate(-1),
    public val success: Boolean
)
