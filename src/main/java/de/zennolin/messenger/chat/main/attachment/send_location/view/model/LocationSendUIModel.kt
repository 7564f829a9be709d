/*
 * Holds the state for picking a location to send on a Mapbox map and mirrors it as a single
 * GeoJSON feature. The chosen point lives in locationToSend and can come from a device fix
 * (onCurrentLocationReady), a map tap, or restored state. Each of these goes through
 * updateLocation, which stores the point and rebuilds the feature. The feature's "name" property
 * selects either the user's avatar image (live mode) or a fixed pin image. When the map is ready,
 * the avatar is loaded first, and only then are gestures registered and the map loaded. When
 * isInteractive is set, applyStyle starts a one-off location request whose timeout replaces the
 * searching snackbar with a not-found one.
 */
package de.zennolin.messenger.chat.main.attachment.send_location.view.model

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.databinding.Bindable

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.dsl.cameraOptions
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.plugin.gestures.addOnMapClickListener

import de.weldetia.konapp.BR
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.utils.BitmapUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.ImageFileUtils
import de.weldetia.zennolin.utils.utilSettings.DownloadProperties
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.location.factory.DefaultLocationFactory
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.chat.common.maps.listener.OnMapStyleReadyListener
import de.zennolin.messenger.chat.common.maps.listener.PermissionProxy
import de.zennolin.messenger.chat.common.maps.view.model.MapboxMapUIModel
import de.zennolin.messenger.chat.main.attachment.send_location.view.LocationSendFragmentMapbox
import de.zennolin.messenger.core.extensions.flyToAndroidLocation
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.utils.MapboxUtils

import java.io.FileInputStream
import java.io.IOException

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

class LocationSendUIModel(
    context: Context,
    mapView: MapView,
    uiModelCallbacks: LocationSendFragmentMapbox.UiModelCallbacks,
    permissionProxy: PermissionProxy,
    private var _myUser: UserLite? = null,
    private var _selectedShareOptionsPosition: Int = LocationShareOptions.OPTION_ONCE.ordinal,
) : MapboxMapUIModel(context, mapView) {

    // Set when the share mode changes; the next location update not made by the user re-centers the camera
    private var recenterPending = false
    /**
     * Holds the feature most recently built by updateLocationFeature.
     */
    private var lastFeature: Feature? = null

    @Bindable
    var locationToSend: Location? = null
        set(value) {
            // Notifies only on a real change; hasLocationToSend is bound to the same property id,
            // so it refreshes along with this.
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.locationToSend)
            }
        }

    /**
     * These three getters are all bound to the selectedShareOptionsPosition id, so the UI re-reads
     * them whenever the position changes.
     */
    @get:Bindable("selectedShareOptionsPosition")
    val selectedShareOption: LocationShareOptions
        get() = LocationShareOptions.fromPosition(selectedShareOptionsPosition)

    @get:Bindable("selectedShareOptionsPosition")
    @get:StringRes
    val shareOptionLabel: Int
        get() = if (isLiveLocationSelected) R.string.share_live_location else R.string.send_current_location

    @get:Bindable("selectedShareOptionsPosition")
    val isLiveLocationSelected: Boolean
        get() = selectedShareOption.isLiveLocation

    val callbacks: LocationSendFragmentMapbox.UiModelCallbacks
    private val permissionProxy: PermissionProxy
    override val marginBottom: Float

    init {
        this.callbacks = uiModelCallbacks
        this.permissionProxy = permissionProxy
        marginBottom = context.resources.getDimensionPixelSize(R.dimen.map_attribution_margin_bottom).toFloat()
    }

    @get:Bindable
    var myUser: UserLite? by bindDelegate(this::_myUser)

    @get:Bindable
    var selectedShareOptionsPosition: Int by bindDelegate(this::_selectedShareOptionsPosition) { oldValue, newValue ->
        onShareOptionChanged(
            oldValue,
            newValue
        )
    }

    //region Snackbars
    private var searchingSnackbar: Snackbar
    private var notFoundSnackbar: Snackbar
    private var handler: Handler
    private val searchTimeoutRunnable: Runnable
    //endregion

    init {
        // Both snackbars are built once and reused; they are indefinite, so they stay until
        // dismissed explicitly.
        searchingSnackbar = Snackbar.make(mapView, R.string.searching_location, BaseTransientBottomBar.LENGTH_INDEFINITE)

        notFoundSnackbar = Snackbar.make(mapView, R.string.snackbar_message_location_not_found, BaseTransientBottomBar.LENGTH_INDEFINITE).setAction(R.string.check) {
            openLocationSettings(context, it)
        }
        // Posts to the main looper so the timeout callback touches the snackbars on the UI thread.
        handler = Handler(Looper.getMainLooper())
        searchTimeoutRunnable = Runnable {
            dismissSearchingAndShowNotFound()
        }
    }


    //region FUNCTIONS
    private fun placeMarkerAtCurrent() {
        val loc = locationToSend ?: return
        updateLocationFeature(loc.latitude, loc.longitude)
    }

    private fun moveCamera(location: Location, animate: Boolean = true) {
        val pointFull = Point.fromLngLat(
            location.longitude,
            location.latitude
        )
        // Animated moves fly the camera; otherwise it jumps straight to the point at DEFAULT_ZOOM.
        if (animate) {
            mapView.mapboxMap.flyToAndroidLocation(location, DEFAULT_ZOOM, ANIMATION_DURATION_MS)
        } else mapView.mapboxMap.setCamera(
            cameraOptions {
                center(pointFull)
                zoom(DEFAULT_ZOOM)
            }
        )
    }

    private fun dismissSearchingAndShowNotFound() {
        searchingSnackbar.dismiss()

        // The not-found message appears only if no location arrived before the timeout.
        if (locationToSend == null) {
            notFoundSnackbar.show()
        }
    }

    private fun onShareOptionChanged(oldValue: Int, newValue: Int) {
        val oldIsLive = LocationShareOptions.fromPosition(oldValue).isLiveLocation
        val newIsLive = LocationShareOptions.fromPosition(newValue).isLiveLocation

        // Only a switch between live and non-live matters; moving between two non-live options
        // returns here.
        if (oldIsLive == newIsLive) return

        // Mode changed — re-center
        centerOnLocation(keepZoomLevel = false)
        // centerOnLocation does nothing when no location is known yet, so the next non-user update
        // performs the re-center instead.
        recenterPending = true

        // Place marker at current known location for the new mode (avatar or pin)
        placeMarkerAtCurrent()

        callbacks.onLiveLocationModeChanged(newIsLive)
    }

    private fun openLocationSettings(c: Context, v: View) {
        c.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun startLocationRequest() {
        // With permission, it shows the searching snackbar, asks the callback for a fix and arms
        // the timeout; without it, it hands off to the permission proxy.
        if (PermissionsManager.areLocationPermissionsGranted(context)) {
            searchingSnackbar.show()
            callbacks.onSingleLocationRequested()
            handler.postDelayed(searchTimeoutRunnable, SEARCH_TIMEOUT.inWholeMilliseconds)
        } else {
            permissionProxy.onPermissionResult()
        }
    }

    private fun getDefaultZoom(): Double {
        // Live mode uses a fixed zoom of 18.0, and every other option uses DEFAULT_ZOOM.
        if (isLiveLocationSelected) {
            return 18.0
        }
        return DEFAULT_ZOOM
    }

    private fun setupGestures(mapboxMap: MapboxMap, onMapStyleReadyListener: OnMapStyleReadyListener?) {
        // In live mode a tap is not consumed and the location stays as it is. Otherwise the tapped
        // point becomes the location with byUser true, so it never triggers a pending re-center.
        mapboxMap.addOnMapClickListener { point ->

            if (isLiveLocationSelected) return@addOnMapClickListener false

            updateLocationFromCoordinates(
                point.latitude(),
                point.longitude(),
                true
            )
            return@addOnMapClickListener true
        }

        // Loading the map comes after the tap listener is registered.
        loadMap(onMapStyleReadyListener)
    }

    fun startLocating() {
        startLocationRequest()
    }

    fun centerOnLocation(keepZoomLevel: Boolean = true) {
        val loc = locationToSend ?: return
        // With keepZoomLevel true the current camera zoom is reused; otherwise the mode's default
        // is used.
        val zoom = if (keepZoomLevel) mapView.mapboxMap.cameraState.zoom else getDefaultZoom()
        mapView.mapboxMap.flyToAndroidLocation(loc, zoom, ANIMATION_DURATION_MS)
    }

    fun updateLocationFromCoordinates(latitude: Double, longitude: Double, byUser: Boolean = false) {
        // Builds a Location with an empty provider name in which only latitude and longitude are
        // set.
        val mockLocation = Location("").apply {
            this.latitude = latitude
            this.longitude = longitude
        }
        updateLocation(mockLocation, byUser)
    }

    fun updateLocation(location: Location, byUser: Boolean = false) {
        locationToSend = location

        // A pending re-center is consumed only by updates that do not come from the user, such as
        // a device fix or restored state.
        if (!byUser) {
            if (recenterPending) {
                centerOnLocation(keepZoomLevel = false)
                recenterPending = false
            }
        }

        updateLocationFeature(location.latitude, location.longitude)
    }

    fun getLiveShareOptionIndex(): Int {
        // Returns toVisibleVisibility of whether the LIVE_LOCATION feature is enabled;
        // getLiveLocationShareOptionIndex returns the same value.
        return toVisibleVisibility(FeatureUtils.isFeatureEnabled("LIVE_LOCATION"))
    }

    fun getLiveLocationShareOptionIndex(): Int {
        return toVisibleVisibility(FeatureUtils.isFeatureEnabled("LIVE_LOCATION"))
    }

    //endregion


    override fun onMapReady(mapboxMap: MapboxMap, onMapStyleReadyListener: OnMapStyleReadyListener?) {
        // Runs only while imageCache is empty. Gestures and map loading wait for the avatar
        // callback and are then run on the UI thread.
        if (imageCache.isEmpty()) {
            loadAvatars(object : OnAvatarsReadyCallback {
                override fun onReady() {
                    GUIUtils.runOnUiThread {
                        setupGestures(mapboxMap, onMapStyleReadyListener)
                    }
                }
            })
        }
    }

    override fun loadAvatars(callback: OnAvatarsReadyCallback?) {
        // Without a user this returns without invoking the callback.
        val user = myUser ?: return
        val avatarSource =
            ImageFileUtils.createFileSource(user, FileType.USER)
        // Downloads the avatar without progress UI or a notification.
        val propertiesBuilder = DownloadProperties.DownloadPropertiesBuilder().showProgress(false).showNotification(false)

        FileUtils.loadFileAsyncWithProperties(
            context,
            avatarSource,
            propertiesBuilder.listener(object : FileUtils.GetFileInputStreamListener {
                // On failure, ic_account_circle is registered under the user's marker id, so the
                // live-mode feature still resolves to an image.
                override fun onFailure(error: Error?) {
                    val id = MapboxUtils.getLiteUserMarkerId(user)
                    val defaultImage = BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.ic_account_circle
                    )
                    addImage(id, defaultImage)
                    callback?.onReady()
                }

                override fun onInputStream(fileStream: FileInputStream) {
                    val image =
                        BitmapUtils.getUserAvatarForMap(context, fileStream, null, false)
                    // The stream is closed after decoding; a failure to close is only logged.
                    try {
                        fileStream.close()
                    } catch (e: IOException) {
                        logErrorWithException("failed to close the InputStream: ", e)
                    }

                    // If decoding yields null, no image is added, but the callback still fires.
                    image?.let { addImage(MapboxUtils.getLiteUserMarkerId(user), it) }
                    callback?.onReady()
                }
            }
            ).build()
        )
    }

    fun onCurrentLocationReady(location: Location) {
        // Updates the marker and the camera for the found location and stops the search timeout
        logDebug("onCurrentLocationReady() ${location.latitude}, ${location.longitude}")

        // updateLocation may already re-center if a mode switch is pending; moveCamera then flies
        // to the fix regardless.
        updateLocation(location)
        moveCamera(location)

        // Cancelling the timeout keeps the not-found snackbar from appearing after a fix has
        // already arrived.
        handler.removeCallbacks(searchTimeoutRunnable)
        searchingSnackbar.dismiss()
        notFoundSnackbar.dismiss()
    }

    override fun applyStyle(style: Style, onMapStyleReadyListener: OnMapStyleReadyListener?) {
        isProgress = false

        // The source is created and filled before it is added to the style, so the marker appears
        // as soon as the source is added.
        initGeoJsonSource()
        updateFeatures()

        geoJsonSource?.let {
            style.addSource(it)
        }

        // Clearing isInteractive makes the automatic location request happen only once, even if
        // the style is applied again.
        if (isInteractive) {
            startLocationRequest()
            isInteractive = false
        }
    }


    companion object {
        /**
         * Bundle keys used by onSaveInstanceState and onRestoreInstanceState.
         */
        const val SHARE_OPTION_KEY = "share_option"
        const val LOCATION_KEY = "location"
        val SEARCH_TIMEOUT: Duration = 20.seconds
    }
    // == UI Model State handling ==

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the share option position and the chosen location, which may be null.
        outState.putInt(SHARE_OPTION_KEY, selectedShareOptionsPosition)
        outState.putParcelable(LOCATION_KEY, locationToSend)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        val bundle = savedInstanceState ?: return
        // Assigning through the delegate runs onShareOptionChanged. A missing key reads as 0.
        selectedShareOptionsPosition = bundle.getInt(SHARE_OPTION_KEY)
        val last = BundleCompat.getParcelable(
            bundle,
            LOCATION_KEY,
            Location::class.java
        )
        last?.let {
            // The location is restored with byUser false, so a re-center armed by the option
            // restore just above is applied to it.
            updateLocation(it)
        }
    }

    @Bindable("locationToSend")
    fun hasLocationToSend(): Boolean {
        return locationToSend != null
    }

    fun toZennolinLocation(): de.weldetia.zennolin_api.model.user.location.Location? {
        val loc = locationToSend ?: return null
        // Returns null when no location is chosen. Otherwise the timed location takes its duration
        // from the selected option and the user id from Settings.
        return DefaultLocationFactory().createTimedLocation(
            loc.latitude,
            loc.longitude,
            selectedShareOption.time,
            Settings.getInstance().userInformation.userID
        )
    }

    private fun updateLocationFeature(latitude: Double, longitude: Double){
        // GeoJSON points take longitude first, then latitude.
        val point = Point.fromLngLat(longitude, latitude)
        val markerId =
            if (isLiveLocationSelected) MapboxUtils.getLiteUserMarkerId(myUser)
            else "MARKER_IMAGE_ID"
        val feature = Feature.fromGeometry(point).apply {
            this.addStringProperty("name", markerId)
        }
        lastFeature = feature

        // The collection is replaced with this single feature, so only one marker is ever shown.
        val newCollection = FeatureCollection.fromFeature(feature)
        featureCollection = newCollection

        // Before applyStyle the source may be null; in that case the new collection is only kept
        // in featureCollection.
        featureCollection?.let {
            geoJsonSource?.featureCollection(it)
        }
    }
}
