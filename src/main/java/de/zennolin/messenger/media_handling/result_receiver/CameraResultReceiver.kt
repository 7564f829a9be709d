/*
 * Starts CameraActivity and delivers the file provider it returns to onCameraFileReceived, using
 * the activity result API. registerForCameraResult has to run before launchCamera, because it
 * creates the launcher and stores it through setCameraLauncher; CameraResultReceiverImpl holds it
 * in a private field. launchCamera puts the target data in the intent and skips the launch without
 * notice while no launcher is stored. Results other than RESULT_OK are ignored.
 */
package de.zennolin.messenger.media_handling.result_receiver

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.camera.ui.view.CameraActivity
import de.zennolin.messenger.file_handling.FileTargetData
import java.util.UUID

interface CameraResultReceiver {
    fun onCameraFileReceived(fileProvider: FileProvider<*>)
    fun setCameraLauncher(launcher: ActivityResultLauncher<Intent>?)
    fun getCameraLauncher(): ActivityResultLauncher<Intent>?

    abstract class CameraResultReceiverImpl : CameraResultReceiver {
        private var cameraLauncher: ActivityResultLauncher<Intent>? = null
        override fun setCameraLauncher(launcher: ActivityResultLauncher<Intent>?) {
            cameraLauncher = launcher
        }

        override fun getCameraLauncher(): ActivityResultLauncher<Intent>? {
            return cameraLauncher
        }
    }
}

fun CameraResultReceiver.launchCamera(activity: Activity, targetData: FileTargetData, withVideo: Boolean = true) {
    val intent = Intent(activity, CameraActivity::class.java)
    intent.putExtra("key_file_target", targetData)
    // The video extra is written only to disable video, so with the default true the intent
    // carries no such extra at all.
    if (!withVideo) intent.putExtra("key_video_enabled", false)
    getCameraLauncher()?.launch(intent)
}

fun CameraResultReceiver.registerForCameraResult(activity: FragmentActivity, lifecycleOwner: LifecycleOwner) {
    // The random UUID keeps the registry key unique even when several instances of one class
    // register on the same activity.
    val cameraResultTag = "${javaClass.simpleName}-CameraTag${UUID.randomUUID()}"
    val launcher = activity.activityResultRegistry.register(cameraResultTag, lifecycleOwner, ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // Without a data intent or without the file provider extra nothing reaches
            // onCameraFileReceived; only the missing provider is logged.
            val intent = activityResult.data ?: return@register
            val fileProvider = IntentCompat.getParcelableExtra(intent, "key_result_file_provider", FileProvider::class.java)
            if (fileProvider == null) {
                logError("camera result file provider was null")
                return@register
            }

            onCameraFileReceived(fileProvider)
        }
    }
    // This is the only place a launcher gets stored, so a launchCamera call made before this
    // registration launches nothing.
    setCameraLauncher(launcher)
}
