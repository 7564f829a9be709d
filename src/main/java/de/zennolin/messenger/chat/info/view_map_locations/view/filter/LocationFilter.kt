/*
 * Lists the filter choices for the map locations view, each pairing a label string resource with
 * the content type it lets through.
 */
package de.zennolin.messenger.chat.info.view_map_locations.view.filter

import de.weldetia.konapp.R
import de.weldetia.zennolin_api.model.enums.ContentType

enum class LocationFilter(val stringRes: Int, val contentType: ContentType) {
  OPTION_ALL(R.string.location_filter_option_all, ContentType.NONE),
  OPTION_STATIC_LOCATIONS(R.string.location_filter_option_locations, ContentType.LOCATION),
  OPTION_LIVE_LOCATIONS(R.string.location_filter_option_live_locations, ContentType.LIVE_LOCATION);

  fun shouldContentBeShown(contentType: ContentType): Boolean {
    // NONE works as a wildcard, so OPTION_ALL passes every type, while OPTION_LIVE_LOCATIONS
    // passes only LIVE_LOCATION.
    if (this.contentType == ContentType.NONE) return true
    return this.contentType == contentType
  }
}
