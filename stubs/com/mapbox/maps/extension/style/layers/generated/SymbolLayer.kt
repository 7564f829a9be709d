/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * SymbolLayer: icons and text at the features' points.
 */
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {

    fun filter(filter: Expression): SymbolLayer = apply { this.filter = filter }

    fun iconImage(iconImage: String): SymbolLayer = apply { properties["icon-image"] = iconImage }

    fun iconAllowOverlap(iconAllowOverlap: Boolean): SymbolLayer = apply { properties["icon-allow-overlap"] = iconAllowOverlap }

    fun iconAnchor(iconAnchor: IconAnchor): SymbolLayer = apply { properties["icon-anchor"] = iconAnchor }

    fun iconOffset(iconOffset: List<Double>): SymbolLayer = apply { properties["icon-offset"] = iconOffset }

    fun textField(textField: Expression): SymbolLayer = apply { properties["text-field"] = textField }

    fun textSize(textSize: Double): SymbolLayer = apply { properties["text-size"] = textSize }

    fun textColor(textColor: Int): SymbolLayer = apply { properties["text-color"] = textColor }

    fun textIgnorePlacement(textIgnorePlacement: Boolean): SymbolLayer = apply { properties["text-ignore-placement"] = textIgnorePlacement }

    fun textAllowOverlap(textAllowOverlap: Boolean): SymbolLayer = apply { properties["text-allow-overlap"] = textAllowOverlap }
}

/** A symbol layer set up by the block. */
fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayer.() -> Unit): SymbolLayer =
    SymbolLayer(layerId, sourceId).apply(block)
