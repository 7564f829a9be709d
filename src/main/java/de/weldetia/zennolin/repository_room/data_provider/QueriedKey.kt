/*
 * Immutable value pairing a user identifier and a numeric scId with OlmDeviceKeys.
 */
package de.weldetia.zennolin.repository_room.data_provider

import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.encrypt.olm.OlmDeviceKeys

data class QueriedKey(
    val userID: MxUserIdentifier,
    val scId: Long,
    val deviceKeys: OlmDeviceKeys
)
