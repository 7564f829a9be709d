package de.zennolin.messenger.camera.ui.model

import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import de.zennolin.messenger.camera.ui.view.custom.SCCameraView
import kotlinx.coroutines.Job
import java.io.File

/**
 * What the camera screen and its [CameraActionHandler] ask of the camera: capture, recording,
 * flash and lens changes.
 */
interface CameraControllerInterface {

    /** Bound to the camera view; reports the camera's events back to the controller. */
    val cameraListener: SCCameraView.ScCameraListener

    fun cycleFlash()
    fun toggleRecording()
    fun switchCamera()
    fun stopRecording()
    suspend fun startCapture(mode: Mode): Job?
    fun onOrientationChanged(orientation: Int)
    fun switchToVideoMode()

    fun takePicture()
    fun startVideoRecording()
    fun onTouchReleased()
    fun onPrimaryClick()
    fun onSecondaryClick()

    /**
     * The camera itself as the controller drives it, so the controller runs without a view.
     */
    interface CameraWrapper {
        fun getSupportedFlashModes(): Collection<Flash>
        fun currentFlashMode(): Flash
        fun toggleCamera()
        fun takePicture()
        fun startVideo()
        fun stopVideo()
        fun finishVideo()
        fun startVideoWithAudio(file: File)
        fun startVideoWithoutAudio(file: File)
    }
}
