/*
 * Draws a scanner overlay: the whole view is dimmed with translucent black, a rounded square near
 * the top centre is cleared to transparent, and a white edge graphic is drawn around it. Every
 * size comes from the view width alone, so the square sits as far from the top as from the sides.
 */
package de.weldetia.zennolin.start.qrcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import de.weldetia.zennolin.R
import androidx.core.graphics.drawable.toBitmap
import de.weldetia.zennolin.extensions.toPixels

class FocusShadowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    companion object {
        private const val SHADOW_SCALE = 0.8f
        private const val INNER_SCALE = SHADOW_SCALE - 0.05f
        private const val SHADOW_ALPHA = 179
        private const val CORNER_RADIUS = 12f
    }

    private val shadowColor = context.getColor(R.color.full_black)
    private val focusRect = RectF()
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // SRC_OUT with a transparent colour wipes out pixels already drawn, and drawing into a
        // software layer keeps that wiping to this view's own dimming.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        shadowPaint.color = 0
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        shadowPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)

        // Alpha 179 of 255 leaves the dimmed area mostly opaque.
        canvas.drawColor(ColorUtils.setAlphaComponent(shadowColor, SHADOW_ALPHA))
        val squareWidth = (width * FocusShadowView.SHADOW_SCALE).toInt()
        val offset = (width - squareWidth) / 2f
        // For width 1000, squareWidth is 800, offset 100, cornerOffset 150 and edgesImageSize 850,
        // so the cleared hole spans 150 to 850 inside the edge graphic drawn from 100 to 900.
        val cornerOffset = offset + (width * (FocusShadowView.SHADOW_SCALE - FocusShadowView.INNER_SCALE))
        val edgesImageSize = (width * FocusShadowView.INNER_SCALE) + offset
        focusRect.set(cornerOffset, cornerOffset, edgesImageSize, edgesImageSize)
        canvas.drawRoundRect(
            focusRect,
            FocusShadowView.CORNER_RADIUS.toPixels,
            FocusShadowView.CORNER_RADIUS.toPixels,
            shadowPaint
        )
        // The drawable is loaded, tinted and turned into a bitmap on every draw; if it cannot be
        // loaded, only the dimming and the hole appear.
        val bitmap = AppCompatResources.getDrawable(context, R.drawable.ic_qr_code_edges)?.apply {
            setTint(context.getColor(R.color.full_white))
        }?.toBitmap(squareWidth, squareWidth)
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, offset, offset, null)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Takes the offered sizes as they are, whatever the spec mode.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }
}
