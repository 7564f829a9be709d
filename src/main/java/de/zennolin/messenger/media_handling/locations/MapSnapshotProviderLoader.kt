/*
 * Glide model loader that turns a Location into a Bitmap by rendering a Mapbox map snapshot
 * centred on its coordinates. buildLoadData creates a fresh cache key and a fetcher for each
 * request. The fetcher's loadData reads the size, zoom and pixel-ratio options and picks the
 * marker icon: a user avatar for live locations, otherwise a generic marker. It then resolves a
 * style file and, on the main thread, builds a Snapshotter whose result is annotated and handed to
 * Glide's callback. The cancelled flag and the snapshotter field are shared by those callbacks,
 * cancel and cleanup, and the snapshotter is only touched inside main-thread blocks.
 */
package de.zennolin.messenger.media_handling.locations

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.DataFetcher.DataCallback
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.google.common.util.concurrent.SettableFuture
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapSnapshotInterface
import com.mapbox.maps.MapSnapshotOptions
import com.mapbox.maps.ResourceOptions
import com.mapbox.maps.Size
import com.mapbox.maps.SnapshotOverlayOptions
import com.mapbox.maps.Snapshotter

import de.weldetia.konapp.R
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.toPixels
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.utils.BitmapUtils
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.ImageFileUtils
import de.weldetia.zennolin.utils.utilSettings.DownloadProperties
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.location.LiveLocation
import de.weldetia.zennolin_api.model.user.location.Location
import de.weldetia.zennolin_api.model.user.location.hasValidCoordinates
import de.weldetia.zennolin_api.model.user.location.isLiveAndActive
import de.jalvirio.zennolin.stashlog.LogUtils
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.core.extensions.drawAnnotation
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.utils.MapboxUtils

import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.Future

import kotlin.math.min

/**
 * Handles every Location model and keeps the context so each request's fetcher can reach
 * resources, the user repository and Mapbox.
 */
class MapSnapshotProviderLoader(
    val context: Context
) : ModelLoader<Location, Bitmap> {

    companion object {
        const val TAG = "MapSnapshotProviderLoader"

        /**
         * Passes custom width, height and zoom options for the snapshot.
         */
        val customWidthHeightOption = Option.memory<CustomWidthHeightParams>(
            "de.zennolin.messenger.media_handling.locations.custom_width_height_zoom"
        )

        /**
         * When set, replaces the display density as the Mapbox pixel ratio for the snapshot.
         */
        val pixelRatioOption = Option.memory<Float>(
            "de.zennolin.messenger.media_handling.locations.pixel_ratio"
        )

        /**
         * Only the smaller of width and height is used, for both sides, so the snapshot is always
         * square: 300 by 200 gives a 200 by 200 request before toPixels converts it. The zoom
         * replaces MapboxUtils.DEFAULT_ZOOM.
         */
        data class CustomWidthHeightParams(val width: Int, val height: Int, val zoom: Double)
    }

    /**
     * Glide's width and height are ignored here; the snapshot size comes from
     * customWidthHeightOption inside the fetcher.
     */
    override fun buildLoadData(
        model: Location,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> {
        // The cache key includes:
        // latitude, longitude, userId, isLiveLocation and map tileset

        val mapStyle = Settings.getInstance().themeSettings.darkModeState
        // A plain Location is not a LiveLocation, so it contributes userId 0 and false. For
        // example, latitude 52.5 and longitude 13.4 give "52.5-13.4-0-false-" followed by the
        // style state and the millisecond time.
        val liveLocation = model as? LiveLocation
        val userId = liveLocation?.userID ?: 0L
        val isActiveLiveLocation = liveLocation?.isLiveAndActive() ?: false
        // The key ends with the current time, so every request gets a distinct key and a cached
        // snapshot is never reused; the dark mode state that picks the style is glued directly to that timestamp with
        // no separator.
        val locationString = "${model.latitude}-${model.longitude}-$userId-$isActiveLiveLocation-$mapStyle${System.currentTimeMillis()}"

        return ModelLoader.LoadData(
            ObjectKey(locationString),
            LocationProviderDataFetcher(model, context, options)
        )
    }

    /**
     * Accepting every Location means Glide routes all Location models registered for Bitmap to
     * this loader.
     */
    override fun handles(model: Location): Boolean {
        return true
    }

    /**
     * Each build call returns a new loader sharing the factory's context; teardown has nothing to
     * release.
     */
    class Factory(
        val context: Context
    ) : ModelLoaderFactory<Location, Bitmap> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Location, Bitmap> {
            return MapSnapshotProviderLoader(context)
        }

        override fun teardown() {

        }
    }

    class LocationProviderDataFetcher(
        private val location: Location,
        private val context: Context,
        private val options: Options
    ) : DataFetcher<Bitmap> {
        /**
         * Assigned inside the main-thread block of onFilePathReady and cleared by cancel or
         * cleanup, so every access happens on the main thread.
         */
        private var snapshotter: Snapshotter? = null
        /**
         * Volatile because cancel can run on a different thread than loadData and the main-thread
         * callbacks that read the flag.
         */
        @Volatile
        private var cancelled = false

        suspend fun fetchUser(userID: Long) = UserRepository.getUserSuspend(userID)

        /**
         * The returned future is completed with either the decoded avatar or the location-based
         * fallback. loadData blocks on get() until one of the listener methods sets it.
         */
        private fun loadUserAvatar(user: IUser): Future<Bitmap> {
            val future = SettableFuture.create<Bitmap>()
            // A user without an image gets the bitmap built from the location, as on a failed
            // download.
            val imageInfo: FileSource = ImageFileUtils.createFileSource(
                user,
                FileType.USER
            ) ?: return future.apply { set(BitmapUtils.getLocationAvatarBitmap(context, location, true)) }
            // The cache is disabled and progress is hidden; the result arrives only through the
            // listener below.
            val properties: DownloadProperties =
                DownloadProperties.DownloadPropertiesBuilder()
                    .useCache(false)
                    .showProgress(false)
                    .listener(object : FileUtils.GetFileInputStreamListener {
                        override fun onInputStream(fileStream: FileInputStream) {
                            val userAvatarBitmap = BitmapUtils.getUserAvatarForMap(
                                context,
                                fileStream,
                                location,
                                true
                            )

                            // The stream is closed after the bitmap is decoded. A failed close is
                            // only logged, and the future is still completed.
                            try {
                                fileStream.close()
                            } catch (ex: IOException) {
                                logErrorWithException("failed to close the InputStream: ", ex)
                            }

                            future.set(userAvatarBitmap)
                        }

                        // A failed download falls back to the bitmap built from the location, so
                        // the caller waiting on get() still receives a value.
                        override fun onFailure(error: Error?) {
                            val locationAvatarBitmap =
                                BitmapUtils.getLocationAvatarBitmap(context, location, true)
                            future.set(locationAvatarBitmap)
                        }
                    }).build()
            FileUtils.loadFileAsyncWithProperties(context, imageInfo, properties)
            return future
        }

        /**
         * Runs the snapshot on the main thread. It checks cancelled first so no Snapshotter is
         * created after cancel, and it stores the instance in the field so cancel and cleanup can
         * destroy it.
         */
        private fun onFilePathReady(
            options: MapSnapshotOptions,
            callback: DataCallback<in Bitmap>,
            cameraOptions: CameraOptions,
            mapIcon: Bitmap?,
            filePath: String,
        ) {
            launchMainShortcut {
                if (cancelled) return@launchMainShortcut
                val snapshotter = Snapshotter(context, options, SnapshotOverlayOptions()).apply {
                    setStyleUri(filePath)
                    setCamera(cameraOptions)
                }
                this@LocationProviderDataFetcher.snapshotter = snapshotter

                // If the field is null here, the request completes with null instead of never
                // calling back.
                this@LocationProviderDataFetcher.snapshotter?.start {
                    onSnapshotReady(callback, mapIcon, it)
                } ?: callback.onDataReady(null)
            }
        }

        /**
         * Drops the result once cancelled. A null snapshot interface gives a null bitmap;
         * otherwise mapIcon is drawn at the location with factor 1.5. Point.fromLngLat takes
         * longitude first.
         */
        private fun onSnapshotReady(
            callback: DataCallback<in Bitmap>,
            mapIcon: Bitmap?,
            mapSnapshotInterface: MapSnapshotInterface?
        ) {
            if (cancelled) return
            LogUtils.infoTag(TAG, "Map-Snapshot ready")
            var snapshot: Bitmap? = null
            if (mapSnapshotInterface != null) {
                val point: Point = Point.fromLngLat(location.longitude, location.latitude)
                snapshot = mapSnapshotInterface.drawAnnotation(point, mapIcon, 1.5)
            }
            callback.onDataReady(snapshot)
        }

        override fun getDataClass(): Class<Bitmap> {
            return Bitmap::class.java
        }

        /**
         * Reported as LOCAL because the bitmap is rendered on the device rather than fetched by
         * Glide over the network.
         */
        override fun getDataSource(): DataSource {
            return DataSource.LOCAL
        }

        /**
         * Invalid coordinates or an already cancelled request end at once with null data, before
         * any Mapbox or user work.
         */
        override fun loadData(priority: Priority, callback: DataCallback<in Bitmap>) {
            if (!location.hasValidCoordinates()) {
                callback.onDataReady(null)
                return
            } else if (this.cancelled) {
                callback.onDataReady(null)
                return
            }

            val isLiveLocation = location is LiveLocation
            val customWidthHeightZoom = this.options.get(customWidthHeightOption)
            val zoom = customWidthHeightZoom?.zoom ?: MapboxUtils.DEFAULT_ZOOM
            // Both sides take the same minimum, so height and width are always equal; without the
            // option, both use BIG_MAP_IMAGE_SIZE.
            val height = customWidthHeightZoom?.let { min(it.width, it.height) } ?: MapboxUtils.BIG_MAP_IMAGE_SIZE
            val width = customWidthHeightZoom?.let { min(it.width, it.height) } ?: MapboxUtils.BIG_MAP_IMAGE_SIZE

            val cameraOptions: CameraOptions = CameraOptions.Builder()
                .center(
                    Point.fromLngLat(
                        location.longitude,
                        location.latitude
                    )
                )
                .zoom(zoom)
                .build()

            // The pixel-ratio option wins; otherwise the screen density is used.
            val ratio: Float =
                this.options.get(pixelRatioOption) ?: context.resources.displayMetrics.density
            // The access token is read from resources, and the square size is converted with
            // toPixels before building the options.
            val options: MapSnapshotOptions = MapSnapshotOptions.Builder()
                .resourceOptions(ResourceOptions.Builder()
                    .accessToken(context.getString(R.string.mapbox_api_key))
                    .build())
                .size(Size(toPixels(width), toPixels(height)))
                .pixelRatio(ratio)
                .build()

            // For a live location, the user is looked up and this thread waits for the avatar. If
            // no user is found, avatar is null, so drawAnnotation receives a null icon.
            val avatar = if (isLiveLocation) {
                UserRepository.getUser((location as LiveLocation).userID)?.let {
                    loadUserAvatar(it).get()
                }
            } else {
                null
            }
            // Only non-live locations use the generic marker icon.
            val mapIcon = if (isLiveLocation) avatar else MapboxUtils.getMapMarkerIcon(context)

            // The style file path arrives asynchronously; the snapshot starts from the callback
            // with the options and icon captured here.
            MapboxUtils.resolveMapStyleFile(
                context,
                object : MapboxUtils.OnFilePathReadyCallback {
                    override fun onFilePathReady(filePath: String) {
                        this@LocationProviderDataFetcher.onFilePathReady(
                            options,
                            callback,
                            cameraOptions,
                            mapIcon,
                            filePath
                        )
                    }
                },
                false
            )
        }

        /**
         * Sets the flag and stops and releases the snapshotter on the main thread; any result
         * still arriving is dropped in onSnapshotReady.
         */
        override fun cancel() {
            // The flag is set immediately, before the main-thread block runs, so onFilePathReady
            // and onSnapshotReady see it even if they run first.
            cancelled = true
            launchMainShortcut {
                snapshotter?.cancel()
                snapshotter?.destroy()
                snapshotter = null
            }
        }

        /**
         * Unlike cancel, this does not set the flag or cancel a running snapshot; it only destroys
         * and clears the snapshotter on the main thread.
         */
        override fun cleanup() {
            launchMainShortcut {
                snapshotter?.destroy()
                snapshotter = null
            }
        }
    }
}
