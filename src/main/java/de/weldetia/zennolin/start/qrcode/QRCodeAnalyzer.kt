/*
 * Decodes QR codes from camera frames. Each YUV frame becomes NV21 bytes, is binarized and is
 * passed to QRCodeReader. A text must be decoded countNeededForSuccess times before the listener
 * gets it, so a single frame cannot trigger it. Decode failures are buffered and logged together
 * by flushErrors.
 */
package de.weldetia.zennolin.start.qrcode

import android.graphics.ImageFormat
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import de.weldetia.zennolin.extensions.secondsToMillis
import de.weldetia.zennolin.extensions.toNv21Bytes
import de.weldetia.zennolin.other.extensions.unsetLong
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logExceptionAsError

class QRCodeAnalyzer(
    private var countNeededForSuccess: Int = 5,
    private var listener: (QRCodeAnalyzer, Result) -> Unit
) : ImageAnalysis.Analyzer {

    //region FORMATS, we only handle the YUV formats
    private val validFormats = listOf(
        ImageFormat.YUV_420_888,
        ImageFormat.YUV_422_888,
        ImageFormat.YUV_444_888
    )
    //endregion

    private var resultCounts: MutableMap<String, Int> = mutableMapOf()

    //region ERROR Handling

    /**
     * Decoding fails on many frames, so failures are collected and only logged once too many have piled up
     * or the first of them is older than the error window.
     */
    private val recentErrors: MutableSet<Exception> by lazy { mutableSetOf() }
    /**
     * The error window starts at the first error after a flush, so the age check in
     * hasTooManyErrors always measures from a time set here.
     */
    private fun recordError(exception: Exception) {
        if (recentErrors.isEmpty()) {
            errorWindowStart = System.currentTimeMillis()
        }
        recentErrors.add(exception)
    }

    /**
     * Example: errors at 0 s, 1 s and 6 s flush on the third one, because the window is then older
     * than 5000 ms; five errors within 5 s flush on the fifth.
     */
    private fun hasTooManyErrors(): Boolean = MAXIMUM_ERROR_COUNT <= recentErrors.size ||
            secondsToMillis(ERROR_DENSITY_WINDOW_IN_SECONDS) < System.currentTimeMillis() - errorWindowStart

    fun flushErrors() {
        recentErrors.forEach {
            it.logExceptionAsError(QRCodeAnalyzer::class.java)
        }
        recentErrors.clear()
    }

    private var errorWindowStart = unsetLong()

    //endregion

    override fun analyze(image: ImageProxy) {
        if (!validFormats.contains(image.format)) {
            logError("Expected YUV, now = ${image.format}")
            return
        }

        val data = image.toNv21Bytes()

        // NV21 holds the full Y plane first, and this source reads the first width×height bytes as
        // luminance, uncropped and not mirrored.
        val source =
            PlanarYUVLuminanceSource(
                data, image.width, image.height, 0, 0,
                image.width, image.height, false
            )

        val bitmap = BinaryBitmap(HybridBinarizer(source))
        try {
            val result = QRCodeReader().decode(bitmap)

            logDebug("QRCodeAnalyzer %s", result.text)
            // Counts are kept per text, and failed frames never reset them. With the default of 5,
            // the fifth decode of a text fires the listener whether or not the decodes came in a
            // row, and the next five fire it again.
            resultCounts[result.text] = (resultCounts[result.text] ?: 0) + 1
            if (resultCounts[result.text] == countNeededForSuccess) {
                resultCounts[result.text] = 0
                listener.invoke(this, result)
            }
        } catch (e: Exception) {
            recordError(e)
            if (hasTooManyErrors()) {
                flushErrors()
            }
        }
        image.close()
    }
}

private const val ERROR_DENSITY_WINDOW_IN_SECONDS: Long = 5
private const val MAXIMUM_ERROR_COUNT = 5
