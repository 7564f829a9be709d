package de.zennolin.messenger.media_handling.result_receiver

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import de.zennolin.messenger.file_handling.file_provider.FileProvider

/**
 * Receives a file produced by the camera; the launcher is kept by the registering extension and
 * stays null until registration.
 */
interface CameraResultReceiver {
    fun onCameraFileReceived(fileProvider: FileProvider<*>)
    fun setCameraLauncher(launcher: ActivityResultLauncher<Intent>?)
    fun getCameraLauncher(): ActivityResultLauncher<Intent>?

    abstract class CameraResultReceiverImpl : CameraResultReceiver {
        // Null until registerForCameraResult stores a launcher, so launchCamera before
        // registration is a no-op.
        private var cameraLauncher: ActivityResultLauncher<Intent>? = null
        override fun setCameraLauncher(launcher: ActivityResultLauncher<Intent>?) {
            cameraLauncher = launcher
        }

        override fun getCameraLauncher(): ActivityResultLauncher<Intent>? {
            return cameraLauncher
        }
    }
}
