package de.zennolin.messenger.chat.info.view_map_locations.view.listener

import de.weldetia.zennolin_api.model.user.location.Location

/**
 * Opens a location of the map in an external map app, under the given label.
 */
fun interface OpenLocationExternalListener {
    fun onOpenLocationExternal(location: Location, label: String)
}
