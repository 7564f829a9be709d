/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * flyTo: moves the camera (the stand-in draws nothing, so it moves at once) and MapAnimationOptions.
 */
package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

class MapAnimationOptions private constructor(val duration: Long?) {

    class Builder {
        private var duration: Long? = null

        fun duration(duration: Long): Builder = apply { this.duration = duration }

        fun build(): MapAnimationOptions = MapAnimationOptions(duration)
    }
}

/** Moves the camera to the options; without rendering there is nothing to animate. */
fun MapboxMap.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) {
    setCamera(cameraOptions)
}
