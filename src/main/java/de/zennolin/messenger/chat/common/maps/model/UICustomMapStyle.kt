/*
 * Holds mutable map style settings, each defaulting to an empty string or MapType.UNKNOWN.
 */
package de.zennolin.messenger.chat.common.maps.model

import de.weldetia.zennolin_api.model.company.maps.MapType

data class UICustomMapStyle(
    var protocol: String = "",
    var server: String = "",
    var type: MapType = MapType.UNKNOWN,
    var path: String = "",
    var name: String = ""
) {
    /**
     * Recomputed on every read as protocol followed directly by server, with no separator added
     * and path left out.
     */
    val baseUrl: String
        get() = protocol.plus(server)
}
