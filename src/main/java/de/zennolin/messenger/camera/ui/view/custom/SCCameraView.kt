package de.zennolin.messenger.camera.ui.view.custom

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import de.zennolin.messenger.camera.model.CameraAspectRatio

/**
 * The camera preview of the camera screen: a [CameraView] that keeps the chosen aspect ratio,
 * holds one bound [ScCameraListener] and tells it when the capture mode changes.
 */
class SCCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CameraView(context, attrs) {

    /** Camera events plus the change of the capture mode. */
    open class ScCameraListener : CameraListener() {
        open fun onModeChanged(mode: Mode) {
        }
    }

    private var scCameraListener: ScCameraListener? = null

    private var cameraAspectRatio: CameraAspectRatio? = null

    private var defaultOrientation = Configuration.ORIENTATION_PORTRAIT

    fun setCameraListener(listener: ScCameraListener?) {
        scCameraListener?.let { removeCameraListener(it) }
        scCameraListener = listener
        listener?.let { addCameraListener(it) }
    }

    fun setCameraAspectRatio(aspectRatio: CameraAspectRatio?) {
        cameraAspectRatio = aspectRatio
        requestLayout()
    }

    fun setDefaultOrientation(orientation: Int) {
        defaultOrientation = orientation
        requestLayout()
    }

    fun setFlashMode(flashMode: Flash?) {
        if (flashMode != null) flash = flashMode
    }

    override fun setMode(mode: Mode) {
        val changed = mode != this.mode
        super.setMode(mode)
        if (changed) scCameraListener?.onModeChanged(mode)
    }

    /**
     * The preview takes the full width; its height follows the aspect ratio, the long side
     * upright in portrait and lying in landscape.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = cameraAspectRatio
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (ratio == null || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val height = if (defaultOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            width * ratio.shortSide / ratio.longSide
        } else {
            width * ratio.longSide / ratio.shortSide
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
