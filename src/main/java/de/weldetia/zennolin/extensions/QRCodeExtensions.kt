/*
 * Converts CameraX frames into NV21 byte arrays and makes bitmaps for display: QR codes rendered
 * from text, copies with rounded corners, and centered overlays. toNv21Bytes sizes the output from
 * the crop rectangle and passes it to copyPlanes, which fills it one plane at a time. The bitmap
 * helpers do not depend on each other. roundCorners returns a new bitmap, while drawOverlay draws
 * into its receiver and returns it.
 */
package de.weldetia.zennolin.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

import androidx.camera.core.ImageProxy

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import de.jalvirio.zennolin.stashlog.logExceptionAsError

import java.nio.ByteBuffer
import java.util.EnumMap

/**
 * Writes the cropped Y plane first, then interleaves the V and U bytes after it, which gives NV21
 * order. Each chroma crop edge is halved, which fits 4:2:0 subsampling.
 */
@Suppress("NestedBlockDepth")
private fun copyPlanes(image: ImageProxy, outputBuffer: ByteArray, pixelCount: Int) {
    // only YUV images are copied, anything else leaves the output untouched
    if (image.format !in listOf(ImageFormat.YUV_420_888, ImageFormat.YUV_422_888, ImageFormat.YUV_444_888)) return

    val planes = image.planes
    val imageCrop = image.cropRect
    var channelOffset: Int
    var outputStride: Int
    for (planeIndex in planes.indices) {
        when (planeIndex) {
            0 -> {
                channelOffset = 0
                outputStride = 1
            }

            // U bytes go to the odd positions after the luma block and V bytes (plane 2) go to the
            // even ones, so each chroma pair reads V then U.
            1 -> {
                channelOffset = pixelCount + 1
                outputStride = 2
            }

            2 -> {
                channelOffset = pixelCount
                outputStride = 2
            }

            else -> {
                continue
            }
        }
        val plane = planes[planeIndex]
        val rowStride = plane.rowStride
        val pixelStride = plane.pixelStride
        val buffer = plane.buffer

        val planeCrop = if (planeIndex == 0) {
            imageCrop
        } else {
            Rect(
                imageCrop.left / 2,
                imageCrop.top / 2,
                imageCrop.right / 2,
                imageCrop.bottom / 2
            )
        }

        val planeCropWidth = planeCrop.width()
        val planeCropHeight = planeCrop.height()

        val rowBuffer = ByteArray(rowStride)
        // Only the span up to the last needed sample is read. For example, width 320 with pixel
        // stride 2 reads 639 bytes, so the last row does not need a full rowStride of data.
        val rowLength = if (pixelStride == 1 && outputStride == 1) {
            planeCropWidth
        } else {
            1 + (planeCropWidth - 1) * pixelStride
        }

        for (row in 0 until planeCropHeight) {
            // Seeks to the first cropped sample of this row by absolute position, so bytes left
            // over from the previous row never shift the read.
            buffer.position(
                (planeCrop.top + row) * rowStride + planeCrop.left * pixelStride
            )
            if (pixelStride == 1 && outputStride == 1) {
                buffer[outputBuffer, channelOffset, rowLength]
                channelOffset += rowLength
            } else {
                buffer[rowBuffer, 0, rowLength]
                for (col in 0 until planeCropWidth) {
                    outputBuffer[channelOffset] = rowBuffer[col * pixelStride]
                    channelOffset += outputStride
                }
            }
        }
    }
}

/**
 * @return NV21 bytes
 */
fun ImageProxy.toNv21Bytes(): ByteArray {
    val imageCrop = cropRect
    val pixelCount = imageCrop.width() * imageCrop.height()
    val pixelSizeBits = ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888)
    // YUV_420_888 counts 12 bits per pixel, so a 640x480 crop gives 307200 luma bytes plus 153600
    // chroma bytes, 460800 in all.
    val outputBuffer = ByteArray(pixelCount * pixelSizeBits / 8)

    // For an image that is not YUV, the buffer comes back all zeros.
    copyPlanes(this, outputBuffer, pixelCount)

    return outputBuffer
}

fun Bitmap.roundCorners(radius: Int): Bitmap {
    // A new ARGB_8888 bitmap is drawn, so the receiver itself is left unchanged.
    val outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(outputBitmap)
    val paint = Paint()

    paint.isAntiAlias = true
    paint.color = Color.WHITE

    val rect = Rect(0, 0, width, height)
    val rectF = RectF(rect)

    canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
    // SRC_IN keeps source pixels only where the white rounded rectangle is opaque, so the corners
    // outside the radius stay transparent.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, rect, rect, paint)

    return outputBitmap
}

/**
 * Draws the overlay centered on the receiver itself, so Canvas needs the receiver to be mutable.
 * For example, a 200x200 base with a 50x50 overlay puts the overlay's top-left corner at 75,75.
 */
fun Bitmap.drawOverlay(overlayBitmap: Bitmap?): Bitmap {
    val overlayWidth: Int = overlayBitmap?.width ?: 0
    val overlayHeight: Int = overlayBitmap?.height ?: 0

    val centerX = width * 0.5
    val centerY = height * 0.5

    val overlayLeft = (centerX - (overlayWidth * 0.5)).toFloat()
    val overlayTop = (centerY - (overlayHeight * 0.5)).toFloat()

    val canvas = Canvas(this)
    canvas.drawBitmap(this, Matrix(), null)
    // A null overlay leaves the pixels as they were and returns the same bitmap.
    if (overlayBitmap == null) return this
    canvas.drawBitmap(overlayBitmap, overlayLeft, overlayTop, null)


    return this
}

fun String?.createQrCode(): Bitmap? {
    if (this == null)
        return null

    val writer = QRCodeWriter()
    val hints: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)
    hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
    // The margin is the quiet zone, counted in modules. Level L gives the most data capacity and
    // the least error recovery.
    hints[EncodeHintType.MARGIN] = 1
    hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L

    val bitMatrix = try {
        writer.encode(this, BarcodeFormat.QR_CODE, 230.toPixels(), 230.toPixels(), hints)
    } catch (e: WriterException) {
        // Encoding failures are logged, and the caller gets null instead of a bitmap.
        e.logExceptionAsError(this::class)
        return null
    }

    val width = bitMatrix.width
    val height = bitMatrix.height
    val pixels = IntArray(width * height)
    for (y in 0 until height) {
        for (x in 0 until width) {
            // Fills pixels row by row: a set module becomes black and an unset one white.
            pixels[y * width + x] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
        }
    }

    val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

    return bitmap
}
