/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * MapLoadingErrorEventData: why a style could not be loaded.
 */
package com.mapbox.maps.extension.observable.eventdata

data class MapLoadingErrorEventData(val type: String, val message: String)
