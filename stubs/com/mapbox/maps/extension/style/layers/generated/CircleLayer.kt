/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * CircleLayer: circles at the features' points.
 */
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer

class CircleLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {

    fun filter(filter: Expression): CircleLayer = apply { this.filter = filter }

    fun circleColor(circleColor: Int): CircleLayer = apply { properties["circle-color"] = circleColor }

    fun circleRadius(circleRadius: Double): CircleLayer = apply { properties["circle-radius"] = circleRadius }
}
