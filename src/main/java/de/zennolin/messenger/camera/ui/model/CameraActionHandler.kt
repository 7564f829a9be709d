/*
 * Turns touches on the camera UI into controller calls. A tap takes a picture in picture mode, and
 * a long press starts video recording when video is enabled. Every finger release is reported to
 * the controller before the event goes to the gesture detector. The two click listeners forward to
 * the primary and secondary actions. The idling resource is marked busy on construction and again
 * on each picture tap.
 */
package de.zennolin.messenger.camera.ui.model

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.otaliastudios.cameraview.controls.Mode
import de.zennolin.messenger.test.UIWaitingIdlingResource

/**
 * This class handles all actions that can be performed on the camera ui.
 */
class CameraActionHandler(
    context: Context,
    val uiModel: CameraUIModel,
    val cameraController: CameraControllerInterface
) : CameraActionHandlerInterface {

    override val primaryClickListener: View.OnClickListener
    override val gestureDetector: GestureDetector
    @SuppressLint("ClickableViewAccessibility")
    override val touchListener: View.OnTouchListener
    override val secondaryClickListener: View.OnClickListener

    init {
        UIWaitingIdlingResource.setBusy(true)
        gestureDetector = object : GestureDetector(context,
            object : GestureDetector.OnGestureListener {
                override fun onDown(e: MotionEvent): Boolean {
                    return false
                }

                override fun onShowPress(e: MotionEvent) {
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // Taps in any other mode do nothing here; video starts only through a long
                    // press.
                    if (uiModel.mode == Mode.PICTURE) {
                        cameraController.takePicture()
                        // Mark the UI busy while the picture is being captured
                        UIWaitingIdlingResource.setBusy(true)
                    }
                    return false
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    return false
                }

                override fun onLongPress(event: MotionEvent) {
                    if (!uiModel.videoEnabled) return
                    // GestureDetector passes the initial down event to onLongPress, so this check
                    // matches when a long press is detected.
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        cameraController.startVideoRecording()
                    }
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return false
                }
            }) {}
        touchListener = View.OnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // Checked before the detector so the release reaches the controller whatever
                // gesture it ends, including a long press.
                cameraController.onTouchReleased()
            }
            // The detector's result is returned, so whether the touch counts as consumed depends
            // on the callbacks above, which all return false.
            gestureDetector.onTouchEvent(motionEvent)
        }
        primaryClickListener = View.OnClickListener { cameraController.onPrimaryClick() }
        secondaryClickListener = View.OnClickListener { cameraController.onSecondaryClick() }

    }
}
