/*
 * Holds the camera screen state for data binding and the size rules for capture. Each bindable
 * setter stores a new value and notifies its id only when the value differs, so repeated equal
 * writes stay silent. Read-only getters such as the icons and visibilities are bound to the id of
 * the property they derive from, so they refresh together with it. The controller writes mode,
 * recordState and flashMode as capture progresses, updateCameraOptions fills in hardware support
 * once the camera opens, and the size selectors read the aspect ratio, quality and screen
 * orientation when the camera asks for sizes.
 */
package de.zennolin.messenger.camera.ui.model

import android.content.res.Configuration
import androidx.annotation.OpenForTesting
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Grid
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.SizeSelector
import com.otaliastudios.cameraview.size.SizeSelectors
import de.weldetia.konapp.R
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.zennolin.messenger.camera.model.CameraAspectRatio
import de.zennolin.messenger.camera.model.RecordState
import de.zennolin.messenger.camera.model.VideoQuality
import de.zennolin.messenger.camera.util.CameraUtils

@OpenForTesting
open class CameraUIModel(
    defaultOrientation: Int = Configuration.ORIENTATION_PORTRAIT,
    cameraAspectRatio: CameraAspectRatio,
    grid: Grid = Grid.OFF,
    videoEnabled : Boolean = true,
    ) : BaseObservable() {

    /**
     * Plain field read by both size selectors; aspectRatioState starts from the same value but is
     * a separate bindable copy, so changing one leaves the other as it is.
     */
    var cameraAspectRatio : CameraAspectRatio = cameraAspectRatio
    var defaultOrientation : Int = defaultOrientation
    val videoEnabled : Boolean = videoEnabled

    @get:Bindable
    var gridMode = grid
        set(value) {
            if (field != value) {
                field = value
                // Each id must match the BR field of its
                // own property, otherwise bound views refresh the wrong value or none at all.
                notifyPropertyChanged(BR.cameraGrid)
            }
        }

    @get:Bindable
    var mode = Mode.PICTURE
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.cameraMode)
            }
        }

    /**
     * Not observable; toggleRecording reads it to choose between stopping and starting a video.
     */
    var recording = false

    @get:Bindable
    var orientation = 0
        private set
    /**
     * Takes a rotation in degrees. The rotation id fires on every change, but screenOrientation
     * notifies only when the class changes: 0 to 90 fires both, 0 to 180 fires only the rotation.
     */
    fun updateOrientation(orientation: Int) {
        if (this.orientation != orientation) {
            this.orientation = orientation
            notifyPropertyChanged(BR.screenRotation)
            // Rotations of 0 and 180 degrees count as portrait, all others as landscape
            screenOrientation = if (orientation != 0 && orientation != 180) {
                Configuration.ORIENTATION_LANDSCAPE
            } else {
                Configuration.ORIENTATION_PORTRAIT
            }
        }
    }

    @get:Bindable
    var aspectRatioState = cameraAspectRatio
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.aspectRatio)
            }
        }


    /**
     * Not observable; decides whether a video starts with or without audio.
     */
    var audioEnabled = false

    @get:Bindable("flashMode")
    open var flashMode = Flash.OFF
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.flashMode)
            }
        }


    @get:Bindable
    var flashSupported = false
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.flashSupported)
            }
        }

    /**
     * Support counts only when more than one choice exists; a camera that lists a single flash
     * mode leaves flashSupported false, so the flash button is hidden.
     */
    open fun updateCameraOptions(cameraOptions: CameraOptions){
        flashSupported = cameraOptions.supportedFlash.size > 1
        hasFrontCamera = cameraOptions.supportedFacing.size > 1
    }


    @get:Bindable
    var recordState = RecordState.IDLE
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.recordState)
            }
        }

    @get:Bindable("hasFrontCamera")
    var hasFrontCamera = false
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.hasFrontCamera)
            }
        }

    @get:Bindable
    var videoQuality = CameraUtils.getDefaultVideoQuality()
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.videoQuality)
            }
        }

    @get:Bindable
    var screenOrientation = defaultOrientation
        set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(BR.screenOrientation)
            }
        }

    /**
     * The red circle shows only while IN_PROGRESS; STARTING and STOPPING still show the normal
     * camera circle.
     */
    @get:Bindable("recordState")
    val recordIcon: Int
        get() = if (recordState == RecordState.IN_PROGRESS) R.drawable.circle_red else R.drawable.circle_camera

    @get:Bindable("flashMode")
    val flashIcon: Int
        get() = when (flashMode) {
            Flash.ON -> R.drawable.ic_flash_on
            Flash.TORCH -> R.drawable.ic_flashlight
            Flash.AUTO -> R.drawable.ic_flash_auto
            else -> R.drawable.ic_flash_off
        }

    @get:Bindable("flashSupported")
    val flashSupportedVisibility: Int
        get() = flashSupported.toVisibleVisibility()

    @get:Bindable("hasFrontCamera")
    val frontCameraVisibility: Int
        get() = hasFrontCamera.toVisibleVisibility()

    /**
     * Visible only when video is enabled and the screen is portrait.
     */
    @get:Bindable("screenOrientation")
    val landscapeVisibility: Int
        get() = (videoEnabled && (screenOrientation == Configuration.ORIENTATION_PORTRAIT)).toVisibleVisibility()

    val isPhotoMode: Boolean
        get() = mode == Mode.PICTURE

    /** A video is at least as wide as the short side of the chosen quality. */
    val minVideoWidth: Int
        get() = videoQuality.shortSideLength

    /** Recording a video with sound needs the microphone permission. */
    fun wouldRequirePermission(): Boolean = videoEnabled && audioEnabled

    /**
     * Keeps sizes that match the portrait ratio exactly, with zero tolerance, and takes the
     * biggest of them.
     */
    fun getPictureSizeSelector(): SizeSelector {
        val orientationSelector = SizeSelectors.aspectRatio(AspectRatio.parse(cameraAspectRatio.ratioPortraitString), 0.0f)
        return SizeSelectors.and(orientationSelector, SizeSelectors.biggest())
    }

    /**
     * In portrait the short side is the width, so width is capped at the quality's short side; in
     * landscape the height is capped instead. The ratio is flipped in landscape to match, then the
     * biggest remaining size wins. With a short side of 720 in portrait, only sizes with width up
     * to 720 and the portrait ratio remain.
     */
    fun getVideoSizeSelector(): SizeSelector {
        val sizeSelector = when (screenOrientation) {
            Configuration.ORIENTATION_PORTRAIT -> SizeSelectors.maxWidth(videoQuality.shortSideLength)
            else -> SizeSelectors.maxHeight(videoQuality.shortSideLength)
        }
        val portraitRatio = AspectRatio.parse(cameraAspectRatio.ratioPortraitString)
        val orientationSelector = SizeSelectors.aspectRatio(
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) portraitRatio else portraitRatio.flip(), 0.0f)
        return SizeSelectors.and(orientationSelector, sizeSelector, SizeSelectors.biggest())
    }
}
