/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * Source: where a style's features come from.
 */
package com.mapbox.maps.extension.style.sources

import com.mapbox.geojson.Feature
import com.mapbox.maps.Style

abstract class Source(val sourceId: String) {

    /** The features the source holds now. */
    abstract val features: List<Feature>
}

/** Adds the source to the style. */
fun Style.addSource(source: Source) {
    addStyleSource(source)
}

/** The style's source of that id, if it has one. */
fun Style.getSource(sourceId: String): Source? = getStyleSource(sourceId)
