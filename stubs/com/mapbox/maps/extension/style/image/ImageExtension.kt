/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * image: an image that a style extension adds to the style.
 */
package com.mapbox.maps.extension.style.image

import android.graphics.Bitmap

class ImageExtensionImpl private constructor(val imageId: String, val bitmap: Bitmap) {

    class Builder(val imageId: String) {
        private var bitmap: Bitmap? = null

        fun bitmap(bitmap: Bitmap): Builder = apply { this.bitmap = bitmap }

        fun build(): ImageExtensionImpl =
            ImageExtensionImpl(imageId, bitmap ?: throw IllegalStateException("No bitmap for image $imageId"))
    }
}

/** An image of the given id, with the bitmap the block sets. */
fun image(imageId: String, block: ImageExtensionImpl.Builder.() -> Unit): ImageExtensionImpl =
    ImageExtensionImpl.Builder(imageId).apply(block).build()
