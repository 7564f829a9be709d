/*
 * Defines what a camera capture receiver must provide. It registers an activity-result launcher,
 * starts capture for a file target with or without video, and accepts the resulting FileProvider
 * with an optional name and message. The nested abstract class only stores the launcher, which
 * starts as null.
 */
package de.zennolin.messenger.media_handling.external

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import de.weldetia.zennolin.utils.ComponentUtils
import de.zennolin.messenger.file_handling.file_provider.FileProvider

interface CameraResultReceiver {
    /**
     * Stays null until an implementation assigns it. The base class below keeps it null.
     */
    var cameraLauncher: ActivityResultLauncher<Intent>?
    fun registerCameraLauncher(resultCaller: ActivityResultCaller)
    fun startCamera(activity: Activity, target: ComponentUtils.FileTarget, withVideo: Boolean)
    fun handleFileResult(fileProvider: FileProvider<*>, fileName: String?, message: String?)
    abstract class CameraResultReceiverImpl : CameraResultReceiver {
        override var cameraLauncher: ActivityResultLauncher<Intent>? = null
    }
}
