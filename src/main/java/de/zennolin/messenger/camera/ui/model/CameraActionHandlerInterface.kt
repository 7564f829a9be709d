package de.zennolin.messenger.camera.ui.model

import android.view.GestureDetector
import android.view.View

/**
 * The listeners the camera screen's buttons and capture area are bound to.
 */
interface CameraActionHandlerInterface {
    val primaryClickListener: View.OnClickListener
    val secondaryClickListener: View.OnClickListener
    val gestureDetector: GestureDetector
    val touchListener: View.OnTouchListener
}
