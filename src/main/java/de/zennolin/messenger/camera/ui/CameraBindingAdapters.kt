/*
 * Data-binding adapters that turn views against a device orientation in degrees, animating buttons
 * over 200 ms and setting text rotation at once.
 */
package de.zennolin.messenger.camera.ui

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter

object CameraBindingAdapters {

    private fun rotationForOrientation(orientation: Int): Float {
        // Maps 90 to 270 and 270 to 90 so the view turns opposite to the device; any value other
        // than 0, 90, 180 or 270 falls back to 0.
        val rotation: Float = when (orientation) {
            0 -> 0F
            90 -> 270F
            180 -> 180F
            270 -> 90F
            else -> 0F
        }
        return rotation
    }

    @JvmStatic
    @BindingAdapter("cameraAnimatedButtonRotation")
    fun animateButtonRotation(view: View, orientation: Int) {
        val rotation = rotationForOrientation(orientation)
        view.animate()
            .rotation(rotation)
            .setDuration(200)
            .start()
    }

    @JvmStatic
    @BindingAdapter("cameraTextRotation")
    fun setTextRotation(view: TextView, orientation: Int) {
        val rotation = rotationForOrientation(orientation)
        // Text snaps to the counter-rotation for every orientation.
        view.rotation = rotation
    }

}
