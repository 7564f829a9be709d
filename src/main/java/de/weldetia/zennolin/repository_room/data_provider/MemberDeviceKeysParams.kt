/*
 * Holds the per-user key query parameters later wrapped into MxQueryKeysData.
 */
package de.weldetia.zennolin.repository_room.data_provider

import de.weldetia.zennolin_api.params.encrypt.MxKeyQueryParams

internal data class MemberDeviceKeysParams(
        val params: List<MxKeyQueryParams>
)
