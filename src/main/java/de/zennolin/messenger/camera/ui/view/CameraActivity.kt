package de.zennolin.messenger.camera.ui.view

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.databinding.ActivityCameraBinding
import de.weldetia.zennolin.globals.Config
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.camera.model.OnCaptureListener
import de.zennolin.messenger.camera.ui.model.CameraActionHandler
import de.zennolin.messenger.camera.ui.model.CameraController
import de.zennolin.messenger.camera.ui.model.CameraControllerInterface
import de.zennolin.messenger.camera.ui.model.CameraUIModel
import de.zennolin.messenger.camera.ui.view.custom.SCCameraView
import de.zennolin.messenger.camera.util.CameraUtils
import de.zennolin.messenger.file_handling.file_provider.LocalFileProvider
import java.io.File
import java.util.Date

/**
 * The camera screen: shows the preview of activity_camera, takes a picture on a tap and records a
 * video on a long press (unless the caller turned video off), and hands the captured file back to
 * the caller as a [LocalFileProvider].
 */
class CameraActivity : BaseActivity(), OnCaptureListener {

    private lateinit var binding: ActivityCameraBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uiModel = CameraUIModel(
            defaultOrientation = resources.configuration.orientation,
            cameraAspectRatio = CameraUtils.getDefaultAspectRatio(),
            videoEnabled = intent.getBooleanExtra(KEY_VIDEO_ENABLED, true)
        )
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera)
        val cameraController = CameraController(CameraViewWrapper(binding.cameraView), uiModel, this)
        binding.model = uiModel
        binding.cameraController = cameraController
        binding.actionHandler = CameraActionHandler(this, uiModel, cameraController)
        // The camera opens and closes with this screen (asking for the permission when needed).
        binding.cameraView.setLifecycleOwner(this)
    }

    override fun onPictureCaptured(pictureResult: PictureResult) {
        val file = File(Config.getCaptureDirectory(), "${Date().time}${CameraUtils.JPG_EXTENSION}")
        pictureResult.toFile(file) { savedFile ->
            if (savedFile == null) {
                logError("Failed to save the captured picture")
            } else {
                finishWithFile(savedFile)
            }
        }
    }

    override fun onVideoCaptured(videoResult: VideoResult) {
        finishWithFile(videoResult.file)
    }

    /** The captured file is a temporary copy, deleted once the caller is done with it. */
    private fun finishWithFile(file: File) {
        val result = Intent().putExtra(KEY_RESULT_FILE_PROVIDER, LocalFileProvider(file, true))
        setResult(RESULT_OK, result)
        finish()
    }

    /** Drives the preview's camera for the [CameraController]. */
    private class CameraViewWrapper(private val cameraView: SCCameraView) : CameraControllerInterface.CameraWrapper {

        override fun getSupportedFlashModes(): Collection<Flash> =
            cameraView.cameraOptions?.supportedFlash ?: emptyList()

        override fun currentFlashMode(): Flash = cameraView.flash

        override fun toggleCamera() {
            cameraView.toggleFacing()
        }

        override fun takePicture() {
            cameraView.takePicture()
        }

        /** The change to video mode starts the recording through the controller. */
        override fun startVideo() {
            cameraView.mode = Mode.VIDEO
        }

        override fun stopVideo() {
            cameraView.stopVideo()
        }

        override fun finishVideo() {
            cameraView.stopVideo()
        }

        override fun startVideoWithAudio(file: File) {
            cameraView.audio = Audio.ON
            cameraView.takeVideo(file)
        }

        override fun startVideoWithoutAudio(file: File) {
            cameraView.audio = Audio.OFF
            cameraView.takeVideo(file)
        }
    }

    companion object {
        const val KEY_VIDEO_ENABLED = "key_video_enabled"
        const val KEY_RESULT_FILE_PROVIDER = "key_result_file_provider"
    }
}
