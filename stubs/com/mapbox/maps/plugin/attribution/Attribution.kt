/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * attribution: the settings of the attribution button of a map view (the stand-in draws none).
 */
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView
import java.util.WeakHashMap

class AttributionSettings {
    var enabled: Boolean = true
    var iconColor: Int = 0xFF1E8CAB.toInt()
    var marginBottom: Float = 4f
}

class AttributionPlugin {
    private val settings = AttributionSettings()

    val marginBottom: Float
        get() = settings.marginBottom

    val iconColor: Int
        get() = settings.iconColor

    fun updateSettings(block: AttributionSettings.() -> Unit) {
        settings.block()
    }
}

private val plugins = WeakHashMap<MapView, AttributionPlugin>()

val MapView.attribution: AttributionPlugin
    get() = synchronized(plugins) { plugins.getOrPut(this) { AttributionPlugin() } }
