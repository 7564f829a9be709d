package de.zennolin.messenger.camera.ui.model

import android.os.Handler
import android.os.Looper
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.globals.Config
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.camera.model.OnCaptureListener
import de.zennolin.messenger.camera.model.RecordState
import de.zennolin.messenger.camera.ui.view.custom.SCCameraView
import de.zennolin.messenger.camera.util.CameraUtils
import de.zennolin.messenger.test.UIWaitingIdlingResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date

class CameraController(
    camera: CameraControllerInterface.CameraWrapper,
    uiModel: CameraUIModel,
    onCaptureListener: OnCaptureListener,
) : CameraControllerInterface {

    val camera = camera
    val uiModel = uiModel

    override val cameraListener: SCCameraView.ScCameraListener = object : SCCameraView.ScCameraListener() {
        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            logErrorWithException("onCameraError", exception)
        }

        override fun onCameraOpened(options: CameraOptions) {
            super.onCameraOpened(options)
            uiModel.updateCameraOptions(options)
            UIWaitingIdlingResource.setBusy(false)
        }

        override fun onOrientationChanged(orientation: Int) {
            super.onOrientationChanged(orientation)
            this@CameraController.onOrientationChanged(orientation)
        }


        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            onCaptureListener.onPictureCaptured(result)
        }

        override fun onVideoRecordingEnd() {
            super.onVideoRecordingEnd()
            uiModel.mode = Mode.PICTURE
            uiModel.recordState = RecordState.STOPPED
        }

        override fun onVideoRecordingStart() {
            super.onVideoRecordingStart()
            // A stop asked for while the recording was still starting is only recorded as
            // STOPPING. It is carried out here, once the camera has really begun recording.
            if (uiModel.recordState == RecordState.STOPPING) {
                uiModel.recordState = RecordState.IN_PROGRESS
                stopRecording()
            } else {
                uiModel.recordState = RecordState.IN_PROGRESS
            }
        }

        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
            uiModel.recordState = RecordState.IDLE
            onCaptureListener.onVideoCaptured(result)
        }

        override fun onModeChanged(mode: Mode) {
            // Each mode change goes through startCapture. For PICTURE it returns null and nothing
            // starts; for VIDEO a recording begins at once.
            launchIo { startCapture(mode) }
        }
    }

    /**
     * Runs from the delayed post in stopRecording. A recording still in STARTING after the delay
     * is moved to STOPPING, so onVideoRecordingStart stops it as soon as the camera reports the
     * start.
     */
    private fun updateStoppingState(controller: CameraController) {
        if (controller.uiModel.recordState == RecordState.STARTING) {
            controller.uiModel.recordState = RecordState.STOPPING
        }
    }

    /**
     * Switches through the next flash state.
     * First needs to be checked if the mode is supported
     */
    override fun cycleFlash() {
        val supportedModes = camera.getSupportedFlashModes()
        // The cycle is OFF, AUTO, ON, TORCH and back to OFF. If the next step is not supported,
        // the method returns and the current mode stays; only ON goes back to OFF without TORCH.
        val nextMode = when (uiModel.flashMode) {
            Flash.OFF -> {
                if (supportedModes.contains(Flash.AUTO)) {
                    Flash.AUTO
                } else {
                    return
                }
            }
            Flash.AUTO -> {
                if (supportedModes.contains(Flash.ON)) {
                    Flash.ON
                } else {
                    return
                }
            }
            Flash.ON -> {
                if (supportedModes.contains(Flash.TORCH)) {
                    Flash.TORCH
                } else {
                    Flash.OFF
                }
            }
            // TORCH is only reached after passing the support check, so returning to OFF needs no
            // check.
            Flash.TORCH -> Flash.OFF
        }
        uiModel.flashMode = nextMode
    }

    override fun toggleRecording() {
        when (uiModel.recording) {
            true -> camera.stopVideo()
            else -> camera.startVideo()
        }
    }

    override fun switchCamera() {
        camera.toggleCamera()
        // After the lens changes, the flash mode is read back from the camera, so the UI shows
        // what the new lens actually uses.
        uiModel.flashMode = camera.currentFlashMode()
    }

    override fun stopRecording() {
        // Only STARTING and IN_PROGRESS react here. In any other state only the delayed check is
        // scheduled.
        if (uiModel.recordState == RecordState.STARTING) {
            uiModel.recordState = RecordState.STOPPING
        } else if (uiModel.recordState == RecordState.IN_PROGRESS) {
            // Marks the UI as busy until the camera reopens. onCameraOpened clears it again.
            UIWaitingIdlingResource.setBusy(true)
            camera.finishVideo()
        }
        // A recording that is still starting after a short delay is marked as stopping
        Handler(Looper.getMainLooper()).postDelayed({ updateStoppingState(this) }, 250)
    }

    /**
     * Starts a capture process
     * @param mode The capture mode in [Mode]
     */
    override suspend fun startCapture(mode: Mode): Job? = when (mode) {
        Mode.PICTURE -> null
        Mode.VIDEO -> {
            launchIo {
                val videoFile = createVideoFile()
                try {
                    // createNewFile returns false when the file already exists. The name carries a
                    // nanosecond suffix, so two starts within the same second get distinct files.
                    val create = withContext(Dispatchers.IO) { videoFile.createNewFile() }
                    if (create) {
                        uiModel.recordState = RecordState.STARTING
                        when (uiModel.audioEnabled) {
                            true -> camera.startVideoWithAudio(videoFile)
                            else -> camera.startVideoWithoutAudio(videoFile)
                        }
                        // STARTING is set before the start call. onVideoRecordingStart
                        // later moves it to IN_PROGRESS, or stops the recording if a stop came in
                        // meanwhile.
                    } else {
                        logError("Failed to create the video file ")
                        launchMainShortcut {  }
                    }
                } catch (e: Exception) {
                    logErrorWithException("Error on video capture: ", e)
                }
            }
        }

    }

    override fun onOrientationChanged(orientation: Int) {
        uiModel.updateOrientation(orientation)
    }

    override fun switchToVideoMode() {
        uiModel.mode = Mode.VIDEO
    }

    override fun takePicture() {
        camera.takePicture()
    }

    /** The switch to video mode starts the recording, see onModeChanged. */
    override fun startVideoRecording() {
        switchToVideoMode()
    }

    /** Lifting the finger ends a recording that a long press started. */
    override fun onTouchReleased() {
        if (uiModel.recordState == RecordState.STARTING || uiModel.recordState == RecordState.IN_PROGRESS) {
            stopRecording()
        }
    }

    override fun onPrimaryClick() {
        switchCamera()
    }

    override fun onSecondaryClick() {
        cycleFlash()
    }

    fun createVideoFile(): File {
        // The file name is Date().toString() with a nanosecond suffix. It can contain spaces and
        // colons.
        return File(Config.getCaptureDirectory(), "${Date()}-${System.nanoTime()}${CameraUtils.MP4_EXTENSION}")
    }
}
