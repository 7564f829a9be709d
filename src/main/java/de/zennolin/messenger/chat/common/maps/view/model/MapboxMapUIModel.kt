/*
 * Wraps a Mapbox MapView as a data-binding observable model. It loads a map style carrying a
 * marker image and a symbol layer for GeoJSON features, and exposes progress and dark-mode
 * visibility to bound views. loadMap first sets up the logo, attribution and scale bar. It then
 * picks a custom style through MapboxUtils when custom maps exist, or the string-resource style
 * otherwise. Both paths end in loadStyleFromUri, whose success callback stores the Style,
 * localizes labels and hands off to the subclass's applyStyle. Subclasses supply onMapReady,
 * applyStyle and loadAvatars, and may override marginBottom and filterExpression.
 */
package de.zennolin.messenger.chat.common.maps.view.model

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.localization.localizeLabels
import com.mapbox.maps.extension.observable.eventdata.MapLoadingErrorEventData
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.image.image
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.delegates.listeners.OnMapLoadErrorListener
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import de.weldetia.konapp.BR
import de.weldetia.konapp.R
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.repository_room.cache.PerpetualCache
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.chat.common.maps.listener.OnMapStyleReadyListener
import de.zennolin.messenger.chat.common.maps.model.UICustomMapStyle
import de.zennolin.messenger.utils.MapboxUtils

abstract class MapboxMapUIModel(
    @get:JvmName("contextValue") protected val context: Context,
    val mapView: MapView
) : BaseObservable() {

    protected var style: Style? = null
    protected var geoJsonSource: GeoJsonSource? = null

    protected var featureCollection: FeatureCollection? = null

    private val logoEnabled: Boolean = true
    private val scaleBarEnabled: Boolean = true

    /**
     * Read only while a style is being built, so each cached bitmap is added again under its key
     * on every style load (for example after setMapStyle), while images put here after a load stay
     * off the current style until the next one.
     */
    val imageCache = PerpetualCache<String, Bitmap>()

    var isUseNameProperty: Boolean = true

    /**
     * Both the resource string and the marker bitmap are produced on first access, which happens
     * during the first style load rather than at construction.
     */
    private val styleUriLazy = lazy { readStyleUriResource() }
    private val markerBitmapLazy = lazy { loadMarkerBitmap() }

    /**
     * Captured once at construction, before loadMap writes a new margin, so the default
     * marginBottom always returns the plugin's initial value.
     */
    private val attributionMarginBottom = mapView.attribution.marginBottom

    private val styleUri: String by styleUriLazy
    val markerBitmap: Bitmap by markerBitmapLazy

    /**
     * The setter notifies the binding only when the value actually changes, so repeated identical
     * assignments cause no view refresh.
     */
    private var isDarkMode = MapboxUtils.hasMultipleMapStyles()
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.darkModeVisibility)
            }
        }
    /**
     * Like isDarkMode, a change here re-evaluates the bound progressVisibility.
     */
    var isProgress: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.progressVisibility)
            }
        }
    var isInteractive: Boolean = true

    @get:Bindable
    val darkModeVisibility: Int
        get() = isDarkMode.toVisibleVisibility()

    @get:Bindable
    val progressVisibility: Int
        get() = isProgress.toVisibleVisibility()

    open val marginBottom: Float
        get() = attributionMarginBottom
    /**
     * Null means the marker layer gets no filter and shows every feature in the source.
     */
    open val filterExpression: Expression?
        get() = null

    fun getContext(): Context = context

    private fun readStyleUriResource(): String {
        return context.getString(R.string.mapbox_map_style)
    }

    private fun loadMarkerBitmap(): Bitmap {
        return MapboxUtils.getMapMarkerIcon(context)
    }

    abstract fun onMapReady(mapboxMap: MapboxMap, listener: OnMapStyleReadyListener?)

    /**
     * Loads the map style.
     * @see applyStyle
     */
    private fun loadDefaultStyle(listener: OnMapStyleReadyListener?) {
        loadStyleFromUri(styleUri, listener)
    }

    private fun loadStyleFromUri(uri: String, listener: OnMapStyleReadyListener?) {
        // Icon taken from the feature's name property or the default marker image
        val markerImageKey = when (isUseNameProperty) {
            // As an expression token, each feature's icon is the image registered under its own
            // name value; a feature with name "anna" uses the bitmap added via addImage("anna",
            // ...).
            true -> "{${NAME_PROPERTY}}"
            false -> MARKER_IMAGE_ID
        }
        mapView.getMapboxMap().loadStyle(
            style(uri) {
                +image(MARKER_IMAGE_ID) { bitmap(markerBitmap) }
                +symbolLayer(MARKER_LAYER_ID, GEO_JSON_SOURCE_ID) {
                    iconImage(markerImageKey)
                    // Lets markers be drawn even when their icons collide, instead of hiding
                    // overlapping ones.
                    iconAllowOverlap(true)
                    filterExpression?.let { filter(it) }
                }
                if (imageCache.isNotEmpty()) {
                    imageCache.forEach { key, value ->
                        +image(key) { bitmap(value) }
                    }
                }
            },
            { style ->
                this@MapboxMapUIModel.style = style
                // Labels are localized to the first configured locale before applyStyle runs, so
                // subclasses receive an already localized style.
                context.resources.configuration.locales.get(0)?.let { style.localizeLabels(it) }
                applyStyle(style, listener)
            },
            object : OnMapLoadErrorListener {
                override fun onMapLoadError(eventData: MapLoadingErrorEventData) {
                    // Errors are only logged; the listener is not called, so a caller waiting on
                    // it gets no callback for a failed load.
                    this@MapboxMapUIModel.logError("MapStyle load error: ${eventData.message}")
                }
            }
        )
    }

    private fun loadCustomStyle(
        mapStyle: UICustomMapStyle?,
        styleChanged: Boolean,
        listener: OnMapStyleReadyListener?
    ) {
        // A null custom style falls back to the resource style URI.
        if (mapStyle == null) {
            return loadDefaultStyle(listener)
        }
        // styleChanged is true when reached from setMapStyle and false from loadMap; the resolved
        // path is loaded inside launchMainShortcut rather than directly in the callback.
        MapboxUtils.requestStyleFilePath(mapStyle, styleChanged) { styleUrl ->
            launchMainShortcut {
                loadStyleFromUri(styleUrl, listener)
            }
        }
    }

    fun setMapStyle(mapStyle: UICustomMapStyle?, listener: OnMapStyleReadyListener?) {
        loadCustomStyle(mapStyle, true, listener)
    }

    abstract fun applyStyle(style: Style, listener: OnMapStyleReadyListener?)

    // Can be used to add images to the map style from outside of MapboxMapUIModel
    fun addImage(identifier: String, bitmap: Bitmap) {
        imageCache.put(identifier, bitmap)
    }

    fun loadMap(listener: OnMapStyleReadyListener?) {
        // Logo, attribution and scale bar are configured before any style load starts, using the
        // marginBottom a subclass may override.
        mapView.logo.updateSettings {
            enabled = logoEnabled
            marginBottom = this@MapboxMapUIModel.marginBottom
        }
        mapView.attribution.updateSettings {
            marginBottom = this@MapboxMapUIModel.marginBottom
            // The icon tint is resolved from a theme attribute of the map view's own context.
            iconColor = mapView.context.resolveColor(R.attr.rowIconColor)
        }
        val scaleBarSettings = mapView.scalebar
        scaleBarSettings.enabled = scaleBarEnabled
        if (MapboxUtils.hasCustomMaps()) {
            val mapStyle = MapboxUtils.defaultCustomMapStyle
            loadCustomStyle(mapStyle, false, listener)
        } else {
            loadDefaultStyle(listener)
        }
    }

    open fun initGeoJsonSource() {
        geoJsonSource = GeoJsonSource.Builder(GEO_JSON_SOURCE_ID).build()
    }

    /**
     * Does nothing until both a feature collection is set and initGeoJsonSource has built the
     * source; otherwise it pushes the whole collection as the source's data.
     */
    fun updateFeatures() {
        val fc = featureCollection ?: return
        geoJsonSource?.featureCollection(fc)
    }

    abstract fun loadAvatars(callback: OnAvatarsReadyCallback?)

    open fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            putBoolean(PROGRESS_KEY, isProgress)
        }
    }

    open fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // A null bundle keeps the current value, while a bundle lacking the key yields false from
        // getBoolean.
        isProgress = savedInstanceState?.getBoolean(PROGRESS_KEY) ?: isProgress
    }

    fun interface OnAvatarsReadyCallback {
        fun onReady()
    }

    companion object {
        const val PROGRESS_KEY = "progress"
        const val GEO_JSON_SOURCE_ID = "GEO_JSON_SOURCE_ID"
        const val MARKER_IMAGE_ID = "MARKER_IMAGE_ID"
        const val MARKER_LAYER_ID = "MARKER_LAYER_ID"
        const val NAME_PROPERTY = "name"
        const val ANIMATION_DURATION_MS: Long = 1000L
        const val DEFAULT_ZOOM = 16.0
        const val MAX_ZOOM = 18.0
    }
}
