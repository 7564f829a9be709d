/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * Layer: a layer of a style, drawing the features of one source; here it keeps its properties and filter, and finds its features at a place of the view.
 */
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression

abstract class Layer(val layerId: String, val sourceId: String) {

    /** The layer's properties by their style name. */
    val properties = mutableMapOf<String, Any?>()

    var filter: Expression? = null
        protected set
}

/** Adds the layer to the style. */
fun Style.addLayer(layer: Layer) {
    addStyleLayer(layer)
}
