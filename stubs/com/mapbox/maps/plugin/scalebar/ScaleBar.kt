/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * scalebar: the settings of the scale bar of a map view (the stand-in draws none).
 */
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView
import java.util.WeakHashMap

class ScaleBarPlugin {
    var enabled: Boolean = true
}

private val plugins = WeakHashMap<MapView, ScaleBarPlugin>()

val MapView.scalebar: ScaleBarPlugin
    get() = synchronized(plugins) { plugins.getOrPut(this) { ScaleBarPlugin() } }
