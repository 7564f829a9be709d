/*
 * Turns raw sensor angles into the four Surface rotations and reports each change to a subclass
 * together with the resulting screen orientation. onOrientationChanged buckets the angle,
 * suppresses repeats through lastOrientation and passes new rotations to dispatchOrientation. That
 * method combines the rotation with the device's natural orientation, which
 * computeNaturalOrientation computes and getRotation caches, and calls onRotationChanged with
 * orientation first and rotation second.
 */
package de.zennolin.messenger.core.ui.custom

import android.content.Context
import android.content.res.Configuration
import android.hardware.SensorManager
import android.os.Build
import android.view.OrientationEventListener
import android.view.Surface
import android.view.WindowManager
import de.jalvirio.zennolin.stashlog.logDebugTagged
import java.util.concurrent.locks.ReentrantLock

abstract class ScreenOrientationListener @JvmOverloads constructor(
    val context: Context, rate: Int = SensorManager.SENSOR_DELAY_NORMAL
) : OrientationEventListener(context, rate) {

    private val lock: ReentrantLock = ReentrantLock(true)
    /**
     * Also stores -1 for angles between buckets, so moving from 0 to 45 to 10 degrees reports
     * ROTATION_0 twice.
     */
    var lastOrientation = -1

    // 0 means not computed yet
    @Volatile
    private var cachedRotation: Int = 0

    @Suppress("DEPRECATION")
    private fun computeNaturalOrientation(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val configuration = context.resources.configuration
        val rotation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display?.rotation ?: Surface.ROTATION_0
        } else {
            windowManager.defaultDisplay.rotation
        }

        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val isPortrait = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180

        return if ((isPortrait && isLandscape) || (!isPortrait && !isLandscape)) Configuration.ORIENTATION_LANDSCAPE
        else Configuration.ORIENTATION_PORTRAIT
    }

    abstract fun onRotationChanged(orientation: Int, rotation: Int)

    /**
     * ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE are both non-zero, so after the first call
     * the value is reused even if the display configuration later changes.
     */
    fun getRotation(): Int {
        if (cachedRotation == 0) {
            lock.lock()
            cachedRotation = computeNaturalOrientation(context)
            lock.unlock()
        }
        return cachedRotation
    }

    override fun onOrientationChanged(orientation: Int) {
        // Angles within 30 degrees of a quarter turn map to a rotation; angles in the gaps leave
        // rotation at -1.
        var rotation = -1
        var orientationName = ""
        when {
            orientation >= 330 || orientation < 30 -> {
                // Portrait (0 degrees), also reached for an unknown orientation.
                orientationName = "ROTATION_0"
                rotation = Surface.ROTATION_0
            }
            orientation in 60..119 -> {
                // Landscape (90 degrees).
                orientationName = "ROTATION_90"
                rotation = Surface.ROTATION_90
            }
            orientation in 150..209 -> {
                // Reverse portrait (180 degrees).
                orientationName = "ROTATION_180"
                rotation = Surface.ROTATION_180
            }
            orientation in 240..299 -> {
                // Reverse landscape (270 degrees).
                orientationName = "ROTATION_270"
                rotation = Surface.ROTATION_270
            }
        }
        if (lastOrientation != rotation && orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            lastOrientation = rotation
            if (rotation != -1) {
                ("ScreenOrientationListener").logDebugTagged("Report orientation $orientationName")
                dispatchOrientation(rotation)
            }
        }
    }

    private fun dispatchOrientation(orientation: Int) {
        val rotation = getRotation()
        // Rotations of 0 or 180 keep the natural orientation and 90 or 270 swap it; for a
        // natural-portrait phone, ROTATION_90 reports ORIENTATION_LANDSCAPE.
        if (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) {
            onRotationChanged(rotation, orientation)
        } else {
            val oppositeRotation = if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
                Configuration.ORIENTATION_PORTRAIT
            } else {
                Configuration.ORIENTATION_LANDSCAPE
            }
            onRotationChanged(oppositeRotation, orientation)
        }
    }
}
