package de.zennolin.messenger.core.extensions

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.location.Location
import android.net.Uri
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapSnapshotInterface
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.bitmap
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.extensions.showMessage
import de.weldetia.zennolin_api.model.user.location.Location as UserLocation

/**
 * Draw the provided [annotationBitmap] on the map at the given [point]
 */
fun MapSnapshotInterface.drawAnnotation(point: Point, annotationBitmap: Bitmap?, bitmapScaling: Double = 1.0): Bitmap {
    // Drawing happens on a copy of the snapshot bitmap, so the snapshot itself is left unchanged.
    annotationBitmap?.let {
        val bitmap = bitmap().copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        val coordinate = screenCoordinate(point)
        // Scaling is skipped at exactly 1.0 to avoid allocating an identical bitmap.
        val bitmapToDraw = if (bitmapScaling == 1.0) {
            it
        } else {
            Bitmap.createScaledBitmap(
                it,
                (it.width * bitmapScaling).toInt(),
                (it.height * bitmapScaling).toInt(),
                false
            )
        }
        // The annotation is centred on the point; for example, a 40x40 bitmap at (100, 200) is
        // drawn from (80, 180).
        canvas.drawBitmap(
            bitmapToDraw,
            (coordinate.x - bitmapToDraw.width / 2).toFloat(),
            (coordinate.y - bitmapToDraw.height / 2).toFloat(),
            Paint()
        )
        return bitmap
    }
    // fallback in case no annotation was provided
    return bitmap()
}

/**
 * Fly the camera to [coordinateBounds] with animation
 */
fun MapboxMap.flyToBounds(coordinateBounds: CoordinateBounds, padding: Int, duration: Long) {
    // The same padding is applied to all four edges around the bounds.
    flyTo(
        cameraOptions = cameraForCoordinateBounds(
            coordinateBounds,
            EdgeInsets(padding.toDouble(), padding.toDouble(), padding.toDouble(), padding.toDouble())
        ), animationOptions = MapAnimationOptions.Builder().duration(duration).build()
    )
}

/**
 * Fly the map camera to ([latitude], [longitude]) with the provided [zoom] and [duration]
 */
fun MapboxMap.flyToCoordinates(latitude: Double, longitude: Double, zoom: Double? = cameraState.zoom, duration: Long) {
    // Mapbox points take longitude first, so the arguments are swapped here.
    val point = Point.fromLngLat(longitude, latitude) // Mapbox uses Long, Lat order
    val cameraOptions = CameraOptions.Builder()
        .center(point)
        .zoom(zoom)
        .build()
    val animationOptions = MapAnimationOptions.Builder().duration(duration).build()
    flyTo(cameraOptions, animationOptions)
}

/**
 * Fly the map camera to the coordinates of [location] with the provided [zoom] and [duration]
 */
fun MapboxMap.flyToAndroidLocation(location: Location, zoom: Double, duration: Long) {
    flyToCoordinates(location.latitude, location.longitude, zoom, duration)
}

/**
 * Fly the map camera to the coordinates of [location] with the provided [zoom] and [duration]
 */
fun MapboxMap.flyToUserLocation(location: UserLocation, zoom: Double, duration: Long) {
    flyToCoordinates(location.latitude, location.longitude, zoom, duration)
}

/**
 * Open this position in an external map application of the user's choice.
 */
fun Location.openInExternalMap(
    activity: Activity,
    label: String
) {
    val intent = Intent(Intent.ACTION_VIEW)
    // The "geo:0,0?q=lat,lng(label)" form sets a pin with a label instead of only centring the
    // map.
    intent.data = Uri.parse("geo:0,0?q=$latitude,$longitude($label)")
    // If nothing can handle geo URIs, starting the intent would throw, so a message is shown
    // instead.
    if (intent.resolveActivity(activity.packageManager) != null) {
        // A chooser lets the user pick a map app every time. The cast assumes the activity is a
        // BaseActivity.
        val chooser = Intent.createChooser(intent, activity.getString(R.string.open_ext))
        (activity as BaseActivity).startActivityWithLifecycle(chooser)
    } else {
        activity.showMessage(R.string.open_location_external_no_app_found)
    }
}
