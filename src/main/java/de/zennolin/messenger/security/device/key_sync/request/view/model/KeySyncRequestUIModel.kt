/*
 * Shows where a key sync request came from on a Mapbox map and builds the dialog text that
 * describes that place. When the map is ready, the user's avatar is loaded asynchronously into the
 * image cache, and only then is the map loaded on the main thread. When applyStyle runs, it adds
 * the GeoJSON source, flies the camera to the location and publishes a single marker feature
 * tagged with the user's marker id. The location message picks a string resource from whichever of
 * city, region and country are non-empty, and every variant includes the IP address.
 */
package de.zennolin.messenger.security.device.key_sync.request.view.model

import android.content.Context
import android.graphics.BitmapFactory
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.getSource
import de.weldetia.konapp.R
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.utils.BitmapUtils
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.ImageFileUtils
import de.weldetia.zennolin.utils.utilSettings.DownloadProperties
import de.weldetia.zennolin_api.model.cloud.MediaDimension
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.socket.KeySyncRequestLocation
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.chat.common.maps.listener.OnMapStyleReadyListener
import de.zennolin.messenger.chat.common.maps.view.model.MapboxMapUIModel
import de.zennolin.messenger.core.extensions.flyToCoordinates
import de.zennolin.messenger.utils.MapboxUtils
import de.zennolin.messenger.utils.bitmap.OutlineBorderConfig
import java.io.FileInputStream
import java.io.IOException

/**
 * Location and IP address are fixed at construction, while the user can be swapped later; without
 * a user, no avatar is loaded and no marker is built.
 */
class KeySyncRequestUIModel(
    context: Context,
    mapView: MapView,
    private val location: KeySyncRequestLocation?,
    private val ipAddress: String?,
    myUser: UserLite? = null
) : MapboxMapUIModel(context, mapView) {

    /**
     * Replacing this through setUser does not redraw anything by itself, so it only takes effect
     * on the next avatar load or style application.
     */
    private var user: UserLite? = myUser

    /**
     * Resolved from resources once and returned by marginBottom on every read.
     */
    private val attributionMarginBottom = context.resources.getDimensionPixelSize(
        R.dimen.map_key_sync_attribution_margin_bottom
    ).toFloat()

    //  --------------------------------------------------------------------------------------------
    //     Fields and Properties
    //  --------------------------------------------------------------------------------------------
    private var markerFeature: Feature? = null

    //  --------------------------------------------------------------------------------------------
    //     Lifecycle -> State Updates
    //  --------------------------------------------------------------------------------------------

    override val marginBottom: Float get() = attributionMarginBottom

    override fun onMapReady(mapboxMap: MapboxMap, listener: OnMapStyleReadyListener?) {
        // A non-empty image cache means avatars were already loaded, so a repeated ready call
        // neither reloads the avatar nor reloads the map.
        if (imageCache.isNotEmpty()) return

        // With no user, loadAvatars returns without invoking this callback, so loadMap is not
        // reached through this path.
        loadAvatars(object : OnAvatarsReadyCallback {
            override fun onReady() {
                // onReady is called from inside the file listener, so loadMap is dispatched
                // through launchMainShortcut.
                launchMainShortcut { loadMap(listener) }
            }
        })
    }

    override fun applyStyle(style: Style, listener: OnMapStyleReadyListener?) {
        initGeoJsonSource()
        // The check keeps the source from being added a second time when the style is applied
        // again.
        if (style.getSource("GEO_JSON_SOURCE_ID") == null) {
            geoJsonSource?.let {
                style.addSource(it)
            }
        }
        moveCameraToLocation()
        // This runs after the source is attached, so the feature collection it sets lands on a
        // source that is already on the style.
        updateUserMarker()
    }

    override fun loadAvatars(callback: OnAvatarsReadyCallback?) {
        val user = this.user ?: return

        val source = ImageFileUtils.getImageSource(user, FileType.USER)

        // The cache is bypassed and no progress is shown, so every load fetches the avatar afresh
        // and stays silent.
        val properties = DownloadProperties.DownloadPropertiesBuilder()
            .useCache(false)
            .showProgress(false)
            .listener(object : FileUtils.GetFileInputStreamListener {
                // On failure the generic account icon is registered under the same marker id, so
                // the marker still has an image, and the callback still fires.
                override fun onFailure(error: Error?) {
                    addImage(
                        MapboxUtils.getLiteUserMarkerId(user),
                        BitmapFactory.decodeResource(getContext().resources, R.drawable.ic_account_circle)
                    )
                    callback?.onReady()
                }

                override fun onInputStream(fileStream: FileInputStream) {
                    val avatarBitmap = BitmapUtils.decodeCircleStream(
                        getContext(),
                        fileStream,
                        MediaDimension(
                            getContext().resources.getDimensionPixelSize(R.dimen.user_avatar_size),
                            getContext().resources.getDimensionPixelSize(R.dimen.user_avatar_size)
                        ),
                        OutlineBorderConfig(),
                        true
                    )
                    try {
                        // The stream is closed only after decoding has consumed it; a close error
                        // is logged and does not stop the callback.
                        fileStream.close()
                    } catch (e: IOException) {
                        logErrorWithException("failed to close the InputStream: ", e)
                    }
                    // A null decode adds no image, but onReady is still called so the map loads
                    // anyway.
                    if (avatarBitmap != null) {
                        addImage(MapboxUtils.getLiteUserMarkerId(user), avatarBitmap)
                    }
                    callback?.onReady()
                }
            })
            .build()

        FileUtils.loadFileAsyncWithProperties(
            getContext(),
            source,
            properties
        )
    }

    private fun moveCameraToLocation() {
        location?.let {
            // Nothing moves when the location is null; otherwise the camera flies to zoom level 10
            // with a duration argument of 5000.
            mapView.getMapboxMap().flyToCoordinates(
                latitude = it.latitude,
                longitude = it.longitude,
                zoom = 10.0,
                duration = 5000
            )
        }
    }

    private fun updateUserMarker() {
        val user = user ?: return
        if (location == null) return

        val markerId = MapboxUtils.getLiteUserMarkerId(user)
        // GeoJSON points take longitude first, so the longitude is passed first and the latitude second,
        // matching the camera call above.
        this.markerFeature = Feature.fromGeometry(
            Point.fromLngLat(
                location.longitude,
                location.latitude
            )
        )
            .apply {
                addStringProperty("name", markerId)
            }

        // The collection is rebuilt with just this one feature, replacing any earlier marker; the
        // non-null assertion relies on the assignment just above.
        featureCollection = FeatureCollection.fromFeature(markerFeature!!)
        featureCollection?.let { collection ->
            geoJsonSource?.featureCollection(collection)
        }
    }

    fun getLocation(): KeySyncRequestLocation? {
        return location
    }
    /**
     * The branches are checked in order, for example city "Bonn" with an empty region falls to the
     * city-or-region string with only the city filled in.
     */
    fun getLocationMessage(): CharSequence = when {
            location == null -> {
                getContext().getString(R.string.dialog_key_sync_request_message_unknown_location, ipAddress)
            }

            location.city.isNotEmpty() && location.region.isNotEmpty() -> {
                getContext().getString(R.string.dialog_key_sync_request_message_city_and_region, ipAddress, location.city, location.region)
            }

            location.city.isNotEmpty() && location.region.isEmpty() -> {
                getContext().getString(R.string.dialog_key_sync_request_message_city_or_region, ipAddress, location.city)
            }

            location.city.isEmpty() && location.region.isNotEmpty() -> {
                getContext().getString(R.string.dialog_key_sync_request_message_city_or_region, ipAddress, location.region)
            }

            location.city.isEmpty() && location.region.isEmpty() && location.country.isNotEmpty() -> {
                getContext().getString(R.string.dialog_key_sync_request_message_country, ipAddress, location.country)
            }

            else -> {
                // Reached only when city, region and country are all empty.
                getContext().getString(R.string.dialog_key_sync_request_message_unknown_location, ipAddress)
            }
        }.toSpannedFromHtml()

    fun getUser(): UserLite? = user
    fun getTitleResId(): Int = R.string.dialog_key_sync_request_title

    /**
     * Only the field changes here; the marker and avatar are not refreshed.
     */
    fun setUser(user: UserLite?) {
        this.user = user
    }

    fun getIpAddress() = ipAddress
}
