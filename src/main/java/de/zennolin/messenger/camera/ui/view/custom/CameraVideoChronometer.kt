package de.zennolin.messenger.camera.ui.view.custom

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.Chronometer
import de.zennolin.messenger.camera.model.RecordState

/**
 * Shows the running time of a video recording; it counts from zero while the recording is in
 * progress and is hidden otherwise.
 */
class CameraVideoChronometer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Chronometer(context, attrs) {

    private var running = false

    fun setRecordState(recordState: RecordState?) {
        if (recordState == RecordState.IN_PROGRESS) {
            if (!running) {
                base = SystemClock.elapsedRealtime()
                start()
                running = true
            }
            visibility = View.VISIBLE
        } else {
            stop()
            running = false
            visibility = View.GONE
        }
    }
}
