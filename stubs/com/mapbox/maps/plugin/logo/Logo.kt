/*
 * Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served here (and would draw with
 * the native libmapbox-maps): a plain map without rendering.
 * logo: the settings of the logo of a map view (the stand-in draws none).
 */
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView
import java.util.WeakHashMap

class LogoSettings {
    var enabled: Boolean = true
    var marginBottom: Float = 4f
}

class LogoPlugin {
    private val settings = LogoSettings()

    val enabled: Boolean
        get() = settings.enabled

    fun updateSettings(block: LogoSettings.() -> Unit) {
        settings.block()
    }
}

private val plugins = WeakHashMap<MapView, LogoPlugin>()

val MapView.logo: LogoPlugin
    get() = synchronized(plugins) { plugins.getOrPut(this) { LogoPlugin() } }
