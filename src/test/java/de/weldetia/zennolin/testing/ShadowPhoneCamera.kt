package de.weldetia.zennolin.testing

import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import java.io.ByteArrayOutputStream

/**
 * TEST ONLY, a stand-in for the phone's camera (Robolectric is the device host): Robolectric's
 * ShadowCamera shadows only the three-argument takePicture, so the four-argument one that the app's
 * camera library calls went to the native camera, which does nothing here. This one does what the
 * phone's camera does: on the looper of the caller it calls the shutter callback and then the jpeg
 * callback with a JPEG of a frame (a plain grey frame at the picture size the parameters hold).
 */
@Implements(Camera::class)
class ShadowPhoneCamera : ShadowCamera() {

    @RealObject
    private lateinit var camera: Camera

    @Implementation
    protected fun takePicture(
        shutter: Camera.ShutterCallback?,
        raw: Camera.PictureCallback?,
        postview: Camera.PictureCallback?,
        jpeg: Camera.PictureCallback?
    ) {
        val size = parameters.pictureSize
        val frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff808080.toInt()) }
        val bytes = ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        stopPreview()
        Handler(Looper.myLooper()!!).post {
            shutter?.onShutter()
            jpeg?.onPictureTaken(bytes, camera)
        }
    }
}
