/*
 * Contract through which a finished video or picture capture result is handed to a listener.
 */
package de.zennolin.messenger.camera.model

import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult

interface OnCaptureListener {
    fun onVideoCaptured(videoResult: VideoResult)
    fun onPictureCaptured(pictureResult: PictureResult)
}
