/*
 * Lists the history-sharing scopes, decoded by kotlinx.serialization from the lowercase names
 * given in @SerialName.
 */
package de.weldetia.zennolin_api.model.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ShareHistory {
    @SerialName("all") ALL,
    @SerialName("pending_members") PENDING_MEMBERS,
    @SerialName("members_only") MEMBERS_ONLY
}
