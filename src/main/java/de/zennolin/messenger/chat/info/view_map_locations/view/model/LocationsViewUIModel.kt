/*
 * Shows users' locations on a map as GeoJSON point features and handles taps on markers, clusters
 * and info windows. setUserLocations fills userLocations, keyed by user id. refreshFeatures turns
 * each entry into a feature with name, selected, info_window, show_location and location_type
 * properties, stores it in the inherited featureCollection and may move the camera once. The
 * avatar images are then loaded on a thread pool, and the block passed to loadMap inflates one
 * info-window view per user. Each view is drawn to a bitmap, cached and registered as a style
 * image under its info-window id. applyStyle builds the source, the info-window layer and the
 * optional cluster layers for each new style, and re-adds the cached bitmaps. handleMapClick
 * checks the info-window layer, the cluster layer and the marker layer to open a location
 * externally, zoom into a cluster or toggle a selection.
 */
package de.zennolin.messenger.chat.info.view_map_locations.view.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.eq
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.get
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.has
import com.mapbox.maps.extension.style.expressions.generated.Expression.Companion.literal
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import de.weldetia.konapp.R
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.MapInfoWindowAvatarBinding
import de.weldetia.zennolin.databinding.MapInfoWindowBinding
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.isUnsetDouble
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.unsetDouble
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.utils.BitmapUtils
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.ImageFileUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin.utils.utilSettings.DownloadProperties
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.location.LiveLocation
import de.weldetia.zennolin_api.model.user.location.StaticLocation
import de.weldetia.zennolin_api.model.user.location.isLiveAndActive
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.chat.common.maps.listener.OnMapStyleReadyListener
import de.zennolin.messenger.chat.common.maps.view.model.MapboxMapUIModel
import de.zennolin.messenger.chat.info.view_map_locations.data.model.UserMapLocation
import de.zennolin.messenger.chat.info.view_map_locations.view.filter.LocationFilter
import de.zennolin.messenger.chat.info.view_map_locations.view.listener.OpenLocationExternalListener
import de.zennolin.messenger.core.extensions.flyToBounds
import de.zennolin.messenger.core.extensions.flyToCoordinates
import de.zennolin.messenger.core.extensions.flyToUserLocation
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.utils.MapboxUtils
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Map UI model for the chat location view. It keeps the per-user locations, the selection state
 * and the info-window bitmaps, and feeds them to the inherited map handling.
 */
class LocationsViewUIModel(context: Context, mapView: MapView) :
    MapboxMapUIModel(context, mapView) {

    /**
     * Read only by setSelected. While it is false, each setSelected call first clears the selected
     * flag on the feature recorded in selectedFeature.
     */
    private var hasSelectedFeature: Boolean = false
    /**
     * The last feature passed to setSelected, whether it was selected or deselected.
     */
    private var selectedFeature: Feature? = null

    /**
     * Vertical pixel distance between a marker's anchor and the bottom of its info window: half
     * the avatar height plus a bottom margin. For example, an avatar 96 px high and an 8 px margin
     * give 48 + 8 = 56 px.
     */
    private val infoWindowOffset = (
        BitmapUtils.getUserAvatarHeight(
            context,
            false
        ) / 2 + context.resources.getDimensionPixelSize(R.dimen.user_avatar_info_window_margin_bottom)
    )
    /**
     * Keyed by user id. setUserLocations replaces its contents, and updateLiveLocation changes the
     * location of an existing entry in place.
     */
    val userLocations: MutableMap<Long, UserMapLocation> = mutableMapOf()
    /**
     * Info-window bitmaps keyed by infoWindowId. applyStyle adds every entry to each newly applied
     * style, so the windows survive a style reload.
     */
    private val bitmapCache: HashMap<String, Bitmap> by lazy { HashMap<String, Bitmap>() }
    /**
     * Bindings keyed by the same info-window ids. handleInfoWindowClick measures the open-external
     * button through them to hit-test taps.
     */
    private val bindingCache: HashMap<String, ViewDataBinding> by lazy { HashMap<String, ViewDataBinding>() }
    /**
     * Fixed-size pool on which loadAvatars and updateUserAvatar run their avatar file loads.
     */
    private val executor = Executors.newFixedThreadPool(
        App.THREAD_COUNT
    )

    /**
     * createFeature marks only the feature of this user as selected. The unsetLong() value means
     * no user is preselected.
     */
    var selectedUserId: Long = unsetLong()
    var externalListener: OpenLocationExternalListener? = null
    /**
     * The setter acts only when the value changes. Assigning the current filter again leaves the
     * features untouched.
     */
    var locationFilter: LocationFilter = LocationFilter.OPTION_ALL
        set(value) {
            if (field != value) {
                field = value
                // Clears all selections, recomputes each feature's show_location flag and pushes
                // the result.
                refreshSelectionAndFilter()
            }
        }

    companion object {
        /**
         * If setUserLocations receives more users than this, it sets isUseNameProperty to false.
         * loadAvatars then skips loading avatars, and the info windows use the plain layout
         * instead of the avatar layout.
         */
        const val MAX_USER_MARKERS = 32

        /**
         * Keys of the JSON properties written into each feature and read back by the layer
         * filters, the click handling and updateVisibility.
         */
        private const val SELECTED_KEY = "selected"
        private const val SHOW_LOCATION_KEY = "show_location"
        private const val LOCATION_TYPE_KEY = "location_type"
        private const val INFO_WINDOW_KEY = "info_window"
        /**
         * Layer ids shared by the code that adds the layers and the click queries that target
         * them.
         */
        private const val INFO_WINDOW_LAYER_ID = "info_window_layer_id"
        private const val CLUSTER_CIRCLE_LAYER_ID = "cluster_circle_layer_id"
    }

    /**
     * One string serves as the style image name, as the key in both caches and as the feature's
     * info_window property. For example, a user named Ann with id 7 gives "info-window_Ann_7". A
     * null user makes the id part the text "null".
     */
    private fun infoWindowId(user: IUser?): String {
        return "info-window_${StringUtils.getUserName(user)}_${user?.id}"
    }

    /**
     * Adds a symbol layer that draws, for selected features only, the image named by each
     * feature's info_window property. The image is anchored at its bottom and lifted above the
     * marker. The listener is notified only after the layer is added.
     */
    private fun addInfoWindowLayer(style: Style, listener: OnMapStyleReadyListener?) {
        style.addLayer(
            symbolLayer(INFO_WINDOW_LAYER_ID, "GEO_JSON_SOURCE_ID") {
                // This evaluates to the token "{info_window}". The map replaces the token per
                // feature with that property's value, so each selected feature shows its own
                // bitmap.
                iconImage("{$INFO_WINDOW_KEY}")
                iconAnchor(IconAnchor.BOTTOM)
                iconAllowOverlap(true)
                // A negative y offset moves the icon up by infoWindowOffset pixels, so it clears
                // the marker.
                iconOffset(listOf(0.0, -infoWindowOffset.toDouble()))
                filter(eq(get(SELECTED_KEY), literal(true)))
            }
        )

        listener?.onMapStyleReady()
    }

    /**
     * Returns whether the [feature] is currently selected.
     */
    private fun isSelected(feature: Feature): Boolean {
        // A feature without the selected property counts as not selected.
        return feature.getBooleanProperty(SELECTED_KEY) ?: false
    }

    /**
     * Determine whether the click was relevant on the info window.
     */
    private fun handleInfoWindowClick(
        feature: Feature,
        screenPoint: ScreenCoordinate,
        symbolScreenPoint: ScreenCoordinate
    ): Boolean {
        // The info_window property is the cache key under which inflateInfoWindow stored the
        // binding for this window.
        val infoWindow = feature.getStringProperty(INFO_WINDOW_KEY)
        val binding = bindingCache[infoWindow]
        // The button depends on the layout that inflateInfoWindow chose. A binding of the other
        // type, or a missing one, yields null.
        val button = if (isUseNameProperty) {
            (binding as? MapInfoWindowAvatarBinding)?.openExternalIcon
        } else {
            (binding as? MapInfoWindowBinding)?.openExternalImage
        }

        // With a null button the rect stays empty. An empty rect contains no point, so the tap is
        // not treated as a hit.
        val rect = Rect()
        button?.getHitRect(rect)
        // The hit rect is relative to the window's root view. Adding the symbol's screen point is
        // the first step toward screen coordinates.
        rect.offset(
            symbolScreenPoint.x.toInt(),
            symbolScreenPoint.y.toInt()
        )

        binding?.let {
            // Half the marker height, taken from the avatar size in avatar mode or from
            // markerBitmap otherwise. Worked example: symbol at (500,800), button rect
            // (150,10,190,50), root 200x120, infoWindowOffset 56 and offset 24 give the screen
            // rect (550,610,590,650).
            val offset = if (isUseNameProperty) {
                context.resources.getDimensionPixelOffset(R.dimen.user_avatar_size) / 2
            } else markerBitmap.height / 2
            // The window is centred on the symbol horizontally and sits above it by the offset,
            // the window height and half the marker.
            rect.offset(
                -binding.root.measuredWidth / 2,
                -(infoWindowOffset + binding.root.measuredHeight + offset)
            )
        }

        // The feature must also still exist, matched by name, in the current featureCollection. A
        // rendered window whose feature was replaced is ignored.
        if (rect.contains(screenPoint.x.toInt(), screenPoint.y.toInt()) && isFeatureInCollection(
                feature
            )
        ) {
            val point = feature.geometry() as Point
            // The info-window id is passed as the title only if the privacy setting allows sharing
            // usernames. Otherwise the generic location string is used.
            val title =
                if (Settings.getInstance().privacySettings.shareUsernameExternally) infoWindow
                else context.getString(R.string.location)

            externalListener?.onOpenLocationExternal(
                StaticLocation(
                    point.latitude(),
                    point.longitude()
                ), title
            )

            // True means the tap hit the button and was passed to externalListener.
            return true
        }

        return false
    }

    /**
     * Determine whether the click was inside the info window bounds, on a marker or another map place.
     */
    private fun handleMapClick(point: Point): Boolean {
        // Every query below is asynchronous. The method returns true at once and does not wait for
        // the results.
        val mapboxMap = mapView.mapboxMap
        val screenPoint = mapboxMap.pixelForCoordinate(point)

        // Only the info-window layer is queried first, so a tap on an open window wins over the
        // marker beneath it.
        mapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry.valueOf(screenPoint),
            RenderedQueryOptions(listOf(INFO_WINDOW_LAYER_ID), null)
        ) { expected ->
            if (expected.isError) {
                this@LocationsViewUIModel.logError(
                    "onMapClicked() error on info window layer feature query: ${expected.error}"
                )
            } else {
                val features = expected.value

                when {
                    // Nothing was hit on the info-window layer, so the cluster layer and the
                    // marker layer are queried next.
                    features.isNullOrEmpty() -> {
                        // Clicked on a place on the map
                        mapboxMap.queryRenderedFeatures(
                            RenderedQueryGeometry.valueOf(screenPoint),
                            RenderedQueryOptions(listOf(CLUSTER_CIRCLE_LAYER_ID), null)
                        ) { expectedCluster ->
                            if (expectedCluster.isError) {
                                this@LocationsViewUIModel.logError(
                                    "onMapClicked() error on cluster layer feature query: ${expectedCluster.error}"
                                )
                            } else {
                                val clusterFeatures = expectedCluster.value

                                if (!clusterFeatures.isNullOrEmpty()) {
                                    // Only the first cluster feature returned by the query is
                                    // used.
                                    val feature = clusterFeatures[0]

                                    feature.feature.let { geoJsonFeature ->
                                        mapboxMap.getGeoJsonClusterExpansionZoom(
                                            "GEO_JSON_SOURCE_ID",
                                            geoJsonFeature
                                        ) { clusterZoom ->
                                            val zoom =
                                                clusterZoom.value?.value?.contents as Long
                                            (feature.feature.geometry() as Point).let { point ->
                                                mapboxMap.flyToCoordinates(
                                                    latitude = point.latitude(),
                                                    longitude = point.longitude(),
                                                    zoom = zoom.toDouble() + 1,
                                                    duration = ANIMATION_DURATION_MS
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Runs right after the cluster query is started, without waiting for its
                        // result. A tap on empty map therefore also clears all selections through
                        // queryMarkerAt.
                        queryMarkerAt(screenPoint)
                    }
                    else -> {
                        // Clicked on the info window
                        val feature = features[0]
                        // Screen position of the feature's point, which is the anchor the info
                        // window is drawn from.
                        val symbolScreenPoint =
                            mapboxMap.pixelForCoordinate(feature.feature.geometry() as Point)

                        // The boolean result is not used here. A tap outside the button simply
                        // does nothing.
                        handleInfoWindowClick(
                            feature = feature.feature,
                            screenPoint = screenPoint,
                            symbolScreenPoint = symbolScreenPoint
                        )
                    }
                }
            }
        }

        return true
    }

    /**
     * Queries the marker layer at the tap. No hit clears every selection. A hit toggles the
     * selection of the matching feature, and selecting one also flies to it at the current zoom.
     */
    private fun queryMarkerAt(screenCoordinate: ScreenCoordinate): Boolean {
        val mapboxMap = mapView.mapboxMap
        mapboxMap.queryRenderedFeatures(
            RenderedQueryGeometry.valueOf(screenCoordinate),
            RenderedQueryOptions(listOf("MARKER_LAYER_ID"), null)
        ) { expected ->
            if (expected.isError) {
                this@LocationsViewUIModel.logError(
                    "onMarkerClicked(): error on feature query: ${expected.error}"
                )
            } else {
                val markerFeatures = expected.value
                if (markerFeatures != null) {
                    if (markerFeatures.isEmpty()) {
                        deselectAll()
                    } else {
                        // createFeature stores MapboxUtils.getUserMarkerId(user) as the name.
                        // Matching on it finds the collection's own feature objects, so the
                        // selection change lands on the features that updateFeatures pushes.
                        val clickedPoint = markerFeatures.first().feature.getStringProperty("name")
                        featureCollection?.features()?.forEach { feature ->
                            if (feature.getStringProperty("name") == clickedPoint) {
                                // Tapping a selected marker deselects it. Any other matching
                                // marker becomes selected and centred.
                                if (isSelected(feature)) {
                                    setSelected(feature, false, withUpdate = true)
                                } else {
                                    setSelected(feature, true, withUpdate = true)

                                    (feature.geometry() as Point).let { point ->
                                        mapboxMap.flyToCoordinates(
                                            latitude = point.latitude(),
                                            longitude = point.longitude(),
                                            duration = ANIMATION_DURATION_MS
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return true
    }

    /**
     * Compares only the name property. Two features without a name therefore also count as a
     * match.
     */
    private fun isFeatureInCollection(feature: Feature): Boolean {
        featureCollection?.features()?.forEach {
            if (it.getStringProperty("name") == feature.getStringProperty("name")) {
                return true
            }
        }

        return false
    }

    /**
     * Returns null when the entry has no location, and refreshFeatures then skips that user. The
     * feature id is the user id as a string, which updateLiveLocation uses to find the feature.
     */
    private fun createFeature(userMapLocation: UserMapLocation): Feature? {
        val location = userMapLocation.location ?: return null
        // GeoJSON points take longitude first, then latitude.
        val point = Point.fromLngLat(location.longitude, location.latitude)
        val name = MapboxUtils.getUserMarkerId(userMapLocation.user)
        val infoWindow = infoWindowId(userMapLocation.user)
        val id = userMapLocation.userId.toString()
        // Selection is derived only from selectedUserId. Selections made by tapping, which do not
        // change selectedUserId, are lost when refreshFeatures rebuilds the features.
        val isSelected = selectedUserId == userMapLocation.userId

        return JsonObject().apply {
            addProperty("name", name)
            addProperty(SELECTED_KEY, isSelected) // selected attribute
            addProperty(INFO_WINDOW_KEY, infoWindow) // info window attribute
            addProperty(
                SHOW_LOCATION_KEY,
                locationFilter.shouldContentBeShown(contentType = location.contentType)
            )
            // Stored as the content type's text, so updateVisibility can turn it back into a
            // ContentType with findByKey.
            addProperty(LOCATION_TYPE_KEY, location.contentType.text)
        }.let { jsonObject -> return Feature.fromGeometry(point, jsonObject, id) }
    }

    /**
     * Clears the flag on every feature without pushing each change, then pushes once with
     * updateFeatures.
     */
    private fun deselectAll() {
        featureCollection?.features()?.forEach { feature ->
            setSelected(feature, selected = false, withUpdate = false)
        }

        updateFeatures()
    }

    /**
     * deselectAll already pushes once. The last updateFeatures is what sends the new show_location
     * flags, so updateVisibility has to run before it.
     */
    private fun refreshSelectionAndFilter() {
        deselectAll()
        updateVisibility()
        updateFeatures()
    }

    /**
     * Changes the selected property on the given feature object in place. Callers pass withUpdate
     * false when they push once after a batch of changes.
     */
    private fun setSelected(feature: Feature, selected: Boolean, withUpdate: Boolean) {
        if (!hasSelectedFeature)
            selectedFeature?.addBooleanProperty(SELECTED_KEY, false)

        // Deselecting also goes through here, so selectedFeature may end up pointing at a feature
        // that is not selected.
        feature.addBooleanProperty(SELECTED_KEY, selected)
        selectedFeature = feature

        if (withUpdate) updateFeatures()
    }

    /**
     * Only rewrites the show_location property on each feature. Callers must call updateFeatures
     * for the change to reach the map.
     */
    private fun updateVisibility() {
        featureCollection?.features()?.forEach { feature ->
            val locationTypeString = feature.getStringProperty(LOCATION_TYPE_KEY)
            val shouldContentBeShown = locationFilter.shouldContentBeShown(
                contentType = ContentType.findByKey(locationTypeString)
            )

            feature.addBooleanProperty(SHOW_LOCATION_KEY, shouldContentBeShown)
        }
    }

    /**
     * Inflates and renders an info window for every user in userLocations.
     */
    private fun inflateAllInfoWindows() {
        userLocations.forEach { item ->
            inflateInfoWindow(item.value, LayoutInflater.from(context))
        }
    }

    /**
     * Re-renders one user's window under the same id, replacing that user's cached bitmap, binding
     * and style image.
     */
    private fun showUserInfoWindow(userMapLocation: UserMapLocation) {
        inflateInfoWindow(userMapLocation, LayoutInflater.from(context))
    }

    /**
     * Nothing happens when layoutInflater is null. Avatar mode draws the bitmap right away. Plain
     * mode draws it only after the profile image reports an update.
     */
    private fun inflateInfoWindow(userMapLocation: UserMapLocation, layoutInflater: LayoutInflater?) {
        layoutInflater?.let {
            if (isUseNameProperty) {
                val binding = MapInfoWindowAvatarBinding.inflate(it)

                // executePendingBindings applies the model to the views right away, so the bitmap
                // captured next shows the bound data instead of empty views.
                binding.model =
                    UserMapLocationUIModel(context, userMapLocation, externalListener)
                binding.executePendingBindings()

                val infoWindow = infoWindowId(userMapLocation.user)
                val bitmap = BitmapUtils.createViewBitmap(binding.root)
                bitmapCache[infoWindow] = bitmap
                bindingCache[infoWindow] = binding
                // style is null until a style has been applied. The bitmap is still cached, and
                // applyStyle adds it later.
                style?.addImage(infoWindow, bitmap!!)
            } else {
                val binding = MapInfoWindowBinding.inflate(it)

                binding.titleText.text = userMapLocation.userName
                binding.timestampText.text =
                    DateUtils.SCDateFormats.NEW_STYLE_DATE_TIME.format(userMapLocation.timestamp)

                val profileImage = binding.profileImage
                // The window is captured after the profile image has loaded, so the bitmap
                // includes the picture. The capture and the style update are posted to the main
                // looper.
                profileImage.setOnImageUpdatedListener {
                    Handler(Looper.getMainLooper()).post {
                        val infoWindow = infoWindowId(userMapLocation.user)
                        val bitmap = BitmapUtils.createViewBitmap(binding.root)
                        bitmapCache[infoWindow] = bitmap
                        bindingCache[infoWindow] = binding
                        style?.addImage(infoWindow, bitmap!!)
                    }
                }
                // Starts the image load that later fires the listener above.
                profileImage.loadUserImage(userMapLocation.user, userMapLocation.userId)
            }
        }
    }

    /**
     * Ignored for users not in userLocations. The stored location is replaced, and the existing
     * feature is moved and re-rendered without rebuilding the collection.
     */
    fun updateLiveLocation(liveLocation: LiveLocation) {
        userLocations[liveLocation.userID]?.let { userMapLocation ->
            val wasLive = userMapLocation.location?.let { location -> location.isLiveAndActive() }
                ?: false
            val isLive = liveLocation.isLiveAndActive()
            // The avatar is re-downloaded only when the live-and-active state flips, for example
            // from active to expired. getUserAvatarForMap receives the location as input.
            val refreshAvatar = wasLive != isLive
            userMapLocation.location = liveLocation

            featureCollection?.features()?.let { features ->
                val feature = features.firstOrNull { it.id() == liveLocation.userID.toString() }

                feature?.let {
                    val point = it.geometry() as? Point
                    // Index 0 holds the longitude and index 1 the latitude, following GeoJSON
                    // coordinate order.
                    point?.coordinates()?.let { point ->
                        point[0] = liveLocation.longitude
                        point[1] = liveLocation.latitude
                    }

                    if (refreshAvatar)
                        updateUserAvatar(userMapLocation)

                    showUserInfoWindow(userMapLocation)
                    updateFeatures()
                }
            }
        }
    }

    /**
     * Rebuilds every feature from userLocations and tracks the bounding box of their positions.
     * While isInteractive is set, it moves the camera once and then clears the flag, so later
     * refreshes leave the camera alone.
     */
    fun refreshFeatures() {
        val features = mutableListOf<Feature>()
        // The unset sentinel marks bounds that are not yet seeded. The first located user sets all
        // four from its own position.
        var minLatitude = unsetDouble()
        var maxLatitude = unsetDouble()
        var minLongitude = unsetDouble()
        var maxLongitude = unsetDouble()
        var selectedUser: UserMapLocation? = null

        userLocations.forEach { item ->
            item.value.location?.let { location ->
                val latitude = location.latitude
                val longitude = location.longitude

                // return@let skips this user and leaves the bounds unchanged.
                val feature = createFeature(item.value) ?: return@let

                // userLocations is keyed by user id, so at most one entry can match
                // selectedUserId.
                if (isSelected(feature)) {
                    selectedUser = item.value
                }

                features.add(feature)

                // Trace for the positions (50,8), (52,10) and (49,9) as latitude, longitude: the
                // first seeds 50..50 and 8..8, the second raises the maxima to 52 and 10, and the
                // third lowers the minimum latitude to 49, giving latitude 49..52 and longitude
                // 8..10.
                if (maxLatitude.isUnsetDouble() && maxLongitude.isUnsetDouble()) {
                    minLatitude = latitude
                    maxLatitude = latitude
                    minLongitude = longitude
                    maxLongitude = longitude
                } else {
                    if (maxLatitude < latitude)
                        maxLatitude = latitude
                    else if (minLatitude > latitude)
                        minLatitude = latitude

                    if (maxLongitude < longitude)
                        maxLongitude = longitude
                    else if (minLongitude > longitude)
                        minLongitude = longitude
                }
            }
        }

        // Replaces the whole collection. Earlier in-place changes to features, such as tapped
        // selections, are not carried over.
        featureCollection = FeatureCollection.fromFeatures(features)

        // A selected user takes precedence: the camera flies to that user at DEFAULT_ZOOM instead
        // of fitting all the points.
        if (isInteractive) {
            selectedUser?.location?.let { location ->
                mapView.mapboxMap.flyToUserLocation(
                    location = location,
                    zoom = DEFAULT_ZOOM,
                    duration = ANIMATION_DURATION_MS
                )
            } ?: run {
                // If no user has a location, fixed fallback bounds are used instead.
                if (maxLatitude.isUnsetDouble() && maxLongitude.isUnsetDouble()) {
                    minLatitude = 47.0
                    maxLatitude = 55.0
                    minLongitude = 15.0
                    maxLongitude = 6.0
                }

                // Equal bounds on both axes, such as a single user, give a single point, so the
                // camera flies to the point at zoom 16 instead of fitting bounds.
                if (minLatitude == maxLatitude && minLongitude == maxLongitude) {
                    mapView.mapboxMap.flyToCoordinates(
                        latitude = maxLatitude,
                        longitude = maxLongitude,
                        zoom = DEFAULT_ZOOM,
                        duration = ANIMATION_DURATION_MS
                    )
                } else {
                    mapView.mapboxMap.run {
                        // The bounds are built from the max corner and then extended by the min
                        // corner. The padding comes from a dimension resource.
                        flyToBounds(
                            coordinateBounds = CoordinateBounds.singleton(
                                Point.fromLngLat(maxLongitude, maxLatitude)
                            ).extend(
                                Point.fromLngLat(minLongitude, minLatitude)
                            ),
                            padding = context.resources.getDimensionPixelSize(R.dimen.map_coordinate_bounds_padding),
                            duration = ANIMATION_DURATION_MS
                        )
                    }
                }
            }

            // Cleared after the first camera move, so live updates and later refreshes do not move
            // the camera again.
            isInteractive = false
        }
    }

    /**
     * Keeps only features whose show_location property is true, as set by createFeature and
     * updateVisibility.
     */
    override val filterExpression: Expression
        get() = eq(get(SHOW_LOCATION_KEY), literal(true))

    /**
     * An empty list is ignored and the previous locations stay. Duplicate user ids collapse to the
     * last entry.
     */
    fun setUserLocations(userMapLocations: List<UserMapLocation>) {
        if (userMapLocations.isNotEmpty()) {
            userLocations.clear()
            userMapLocations.forEach {
                userLocations[it.userId] = it
            }

            // More than MAX_USER_MARKERS users switches avatar mode off. Nothing here switches it
            // back on for a smaller list.
            if(userLocations.size > LocationsViewUIModel.MAX_USER_MARKERS)
                isUseNameProperty = false

            isProgress = true
            refreshFeatures()

            // If imageCache already holds images, no avatars are loaded again and the progress
            // flag is simply cleared.
            if (imageCache.isNotEmpty() || userLocations.isEmpty()) {
                isProgress = false
            } else {
                // Order: all avatars are loaded first, then loadMap is started on the main thread,
                // and its block inflates the info windows.
                loadAvatars {
                    launchMainShortcut {
                        loadMap {
                            inflateAllInfoWindows()
                        }
                    }
                }
            }
        } else {
            logDebug("## updateUserLocations : Update user locations are empty, return.")
        }
    }

    /**
     * With the MAP_CLUSTER feature enabled, the source groups points within a radius of 16 into
     * clusters. Cluster features carry the point_count property used by the cluster layers in
     * applyStyle.
     */
    override fun initGeoJsonSource() {
        geoJsonSource = if (FeatureUtils.isFeatureEnabled("MAP_CLUSTER"))
            with(GeoJsonSource.Builder("GEO_JSON_SOURCE_ID")) {
                cluster(true)
                clusterRadius(16)
                build()
            }
        else GeoJsonSource.Builder("GEO_JSON_SOURCE_ID").build()
    }

    /**
     * Starts loading the style, then registers the click handler. Each call adds another listener.
     */
    override fun onMapReady(mapboxMap: MapboxMap, listener: OnMapStyleReadyListener?) {
        loadMap(listener)
        mapboxMap.addOnMapClickListener { point ->
            handleMapClick(point)
        }
    }

    /**
     * Outside avatar mode the callback fires at once. Otherwise size starts at the number of users
     * and done counts finished loads, and the callback fires when done reaches size. For example,
     * three users, one of them null, give size 2, so the callback fires after the two loads
     * finish.
     */
    override fun loadAvatars(callback: MapboxMapUIModel.OnAvatarsReadyCallback?) {
        if (!isUseNameProperty) {
            callback?.onReady()
            return
        }

        val size = AtomicInteger(userLocations.size)
        val done = AtomicInteger(0)

        for (item in userLocations.entries) {
            val user = item.value.user
            // A null user cannot be loaded, so it is removed from the expected count. If every
            // other load has already finished, the callback fires here.
            if (user == null) {
                if (size.decrementAndGet() <= done.get()) {
                    callback?.onReady()
                }
                continue
            }

            // Describes where the user's profile image is fetched from.
            val fileSrc = ImageFileUtils.createFileSource(user, FileType.USER)
            val properties =
                DownloadProperties.DownloadPropertiesBuilder().showNotification(false).openFile(false)
                    .listener(object : FileUtils.GetFileInputStreamListener {
                    // On a failed download, a fallback avatar built from the location is
                    // registered under the marker id and counted as done.
                    override fun onFailure(error: Error?) {
                        context.resources?.let { resources ->
                            BitmapUtils.getLocationAvatarBitmap(
                                context,
                                item.value.location,
                                false
                            )?.let { bitmap ->
                                addImage(MapboxUtils.getUserMarkerId(user), bitmap)

                                if (done.incrementAndGet() >= size.get()) {
                                    callback?.onReady()
                                }
                            } ?: run {
                                logWarning("bitmap was null")
                                launchMainShortcut {
                                    App.context.showLongToastRes(R.string.info_cant_get_location_user_avatar)
                                }
                                // A null fallback bitmap still counts toward done.
                                if (done.incrementAndGet() >= size.get()) {
                                    callback?.onReady()
                                }
                            }
                        } ?: run {
                            logWarning("context.resources was null")
                            launchMainShortcut {
                                App.context.showLongToastRes(R.string.info_cant_get_location_user_avatar)
                            }
                        }
                    }

                    // The decoded avatar is registered under the marker id, so the marker layer
                    // can show it. The load counts as done even when decoding returned null.
                    override fun onInputStream(fileStream: FileInputStream) {
                        val bitmap = BitmapUtils.getUserAvatarForMap(
                            context,
                            fileStream,
                            item.value.location,
                            false
                        )

                        // The stream is closed whether or not decoding succeeded. A failed close
                        // is only logged.
                        try {
                            fileStream.close()
                        } catch (e: IOException) {
                            this.logErrorWithException(
                                "failed to close the InputStream: ",
                                e
                            )
                        }

                        if (bitmap != null) {
                            addImage(MapboxUtils.getUserMarkerId(user), bitmap)
                        }

                        if (done.incrementAndGet() >= size.get()) {
                            callback?.onReady()
                        }
                    }
                }).build()

            // Starts the load on the pool, and the listener above reports the outcome.
            FileUtils.loadFileOnExecutorAsync(context, fileSrc, properties, executor)
        }
    }

    /**
     * Runs for each new style. It clears the progress flag, builds and fills the source, adds the
     * info-window layer, which also notifies the listener, and restores the cached info-window
     * bitmaps. The cluster layers are added only when MAP_CLUSTER is enabled.
     */
    override fun applyStyle(style: Style, listener: OnMapStyleReadyListener?) {
        isProgress = false

        initGeoJsonSource()
        // The source is filled before it is added, so the new style starts with the current
        // features.
        updateFeatures()

        geoJsonSource?.let { geoJsonSource ->
            style.addSource(geoJsonSource)
        }

        addInfoWindowLayer(style, listener)

        bitmapCache.forEach { bitmap ->
            style.addImage(bitmap.key, bitmap.value)
        }

        if (!FeatureUtils.isFeatureEnabled("MAP_CLUSTER")) return

        // The circle layer draws only features that have point_count, which are the clusters.
        val circleLayer = CircleLayer(CLUSTER_CIRCLE_LAYER_ID, "GEO_JSON_SOURCE_ID").apply {
            circleColor(context.resolveColor(R.attr.primaryOnContainer))
            circleRadius(32.0)
        }.also { circleLayer ->
            circleLayer.filter(has("point_count"))
        }

        style.addLayer(circleLayer)

        // Draws each cluster's point count as text. Overlap and ignore-placement keep a label from
        // being hidden by colliding symbols.
        style.addLayer(
            symbolLayer(
                "SYMBOL_LAYER_COUNT_LAYER_ID",
                "GEO_JSON_SOURCE_ID"
            ) {
                textField(
                    Expression.toString(
                        get("point_count")
                    )
                )
                textSize(24.0)
                textColor(context.resolveColor(R.attr.fabIconColor))
                textIgnorePlacement(true)
                textAllowOverlap(true)
            }
        )
    }

    /**
     * Re-downloads one user's avatar after a live-state change and does nothing for a null user.
     * Unlike loadAvatars, it also puts the bitmap straight into the current style, so the marker
     * changes without a style reload. There is no completion callback.
     */
    private fun updateUserAvatar(userMapLocation: UserMapLocation) {
        val user = userMapLocation.user ?: return
        val fileSrc = ImageFileUtils.createFileSource(user, FileType.USER)
        val properties = DownloadProperties.DownloadPropertiesBuilder().showNotification(false).openFile(false)
            .listener(object : FileUtils.GetFileInputStreamListener {
                // On a failed download, the location-based fallback avatar replaces the marker
                // image.
                override fun onFailure(error: Error?) {
                    context.resources?.let { resources ->
                        BitmapUtils.getLocationAvatarBitmap(
                            context,
                            userMapLocation.location,
                            false
                        )?.let { bitmap ->
                            addImage(MapboxUtils.getUserMarkerId(user), bitmap)
                            style?.addImage(MapboxUtils.getUserMarkerId(user), bitmap)
                        } ?: run {
                            logWarning("bitmap was null")
                            launchMainShortcut {
                                App.context.showLongToastRes(R.string.info_cant_get_location_user_avatar)
                            }
                        }
                    } ?: run {
                        logWarning("context.resources was null")
                        launchMainShortcut {
                            App.context.showLongToastRes(R.string.info_cant_get_location_user_avatar)
                        }
                    }
                }

                override fun onInputStream(fileStream: FileInputStream) {
                    val bitmap = BitmapUtils.getUserAvatarForMap(
                        context,
                        fileStream,
                        userMapLocation.location,
                        false
                    )

                    // The stream is closed before the result is used. A failed close is only
                    // logged.
                    try {
                        fileStream.close()
                    } catch (e: IOException) {
                        this.logErrorWithException(
                            "failed to close the InputStream: ",
                            e
                        )
                    }

                    if (bitmap != null) {
                        addImage(MapboxUtils.getUserMarkerId(user), bitmap)
                        style?.addImage(MapboxUtils.getUserMarkerId(user), bitmap)
                    }
                }
            }).build()

        FileUtils.loadFileOnExecutorAsync(context, fileSrc, properties, executor)
    }
}
