/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * style: a style (its address) with the images, sources and layers that the block adds to it once loaded.
 */
package com.mapbox.maps.extension.style

import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.image.ImageExtensionImpl
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

class StyleExtensionImpl private constructor(
    val styleUri: String,
    private val images: List<ImageExtensionImpl>,
    private val sources: List<Source>,
    private val layers: List<Layer>
) {

    /** Adds the images, sources and layers to the loaded style. */
    fun applyTo(style: Style) {
        images.forEach { style.addImage(it.imageId, it.bitmap) }
        sources.forEach { style.addStyleSource(it) }
        layers.forEach { style.addStyleLayer(it) }
    }

    class Builder(private val styleUri: String) {
        private val images = mutableListOf<ImageExtensionImpl>()
        private val sources = mutableListOf<Source>()
        private val layers = mutableListOf<Layer>()

        operator fun ImageExtensionImpl.unaryPlus() {
            images.add(this)
        }

        operator fun Source.unaryPlus() {
            sources.add(this)
        }

        operator fun Layer.unaryPlus() {
            layers.add(this)
        }

        fun build(): StyleExtensionImpl = StyleExtensionImpl(styleUri, images, sources, layers)
    }
}

/** The style at [styleUri] with what the block adds. */
fun style(styleUri: String, block: StyleExtensionImpl.Builder.() -> Unit): StyleExtensionImpl =
    StyleExtensionImpl.Builder(styleUri).apply(block).build()
