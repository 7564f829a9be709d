/*
 * Shows an image clipped to the shape of a mask drawable, with an optional border drawable painted
 * on top. The image is first drawn by the superclass, then a pre-rendered mask bitmap is
 * composited over it with DST_IN, and a pre-rendered border bitmap is drawn with SRC_OVER. Both
 * bitmaps are sized to the view and rebuilt whenever the size or the image changes. The ready and
 * pendingUpdate flags let a rebuild that is requested before initialize has run be deferred until
 * initialize runs it.
 */
package de.weldetia.zennolin.customs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.zeroInt

/*
 * ImageView, dessen Bild mit einer Masken-Drawable zugeschnitten und optional mit einem Rahmen überzeichnet wird.
 * Das Bild wird immer entsprechend ScaleType.CENTER_CROP skaliert.
 */
open class SquareImageView : AppCompatImageView {
    /**
     * Gets a DST_IN xfermode in the attribute constructor, so the pixels already drawn are kept
     * only where the mask bitmap is opaque.
     */
    private val maskPaint: Paint = Paint()
    private val borderPaint: Paint = Paint()
    private val fillPaint: Paint = Paint()
    @DrawableRes
    private var borderRes = zeroInt()
    /**
     * The border and mask drawables are rendered into these cached bitmaps at the view's size.
     * Each stays null while its drawable is null or before the view has a non-zero size.
     */
    private var borderBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null
    /**
     * Set only by initialize; until then rebuildBitmaps records a pending update instead of
     * touching width, height or the drawables.
     */
    private var ready = false
    private var pendingUpdate = false
    private val bounds = RectF()
    private val viewRect = Rect()
    /**
     * Used as the tint for borderDrawable; changing it alone does not re-tint an already rendered
     * borderBitmap.
     */
    private var borderColor = DEFAULT_BORDER_COLOR

    /**
     * Special placeholder color for transparent pixels of a translucent drawable or bitmap.
     */
    @get:ColorInt
    var fillColor = unsetInt()
        set(@ColorInt color) {
            // Equal values return early, which avoids a needless redraw.
            if (color == field) return
            field = color
            fillPaint.color = color
            invalidate()
        }

    @DrawableRes
    private var maskRes: Int = zeroInt()
    private var maskDrawable: Drawable? = null

    /**
     * Whether to render or not the border around the bitmap
     */
    var hasBorder = false
    private var borderDrawable: Drawable? = null

    /**
     * Only the fill color is resolved here; no mask or border drawable is loaded, so both stay
     * null and onDraw draws neither overlay.
     */
    constructor(context: Context) : super(context) {
        fillColor = resolveColor(context, FILL_COLOR_ATTR)
        initialize()
    }

    /**
     * JvmOverloads also produces a (Context, AttributeSet) constructor for layout inflation, with
     * defStyle 0, which is passed on as the defStyleAttr of obtainStyledAttributes.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        // The border color is read by its position in R.styleable.SquareImageView, 0.
        val complexAttrs =
            context.obtainStyledAttributes(attrs, R.styleable.SquareImageView, defStyle, 0)

        // Retreive custom parameters from style
        setBorderColor(complexAttrs.getColor(0, DEFAULT_BORDER_COLOR))

        // Without the XML attribute, the color comes from the theme attribute FILL_COLOR_ATTR.
        fillColor = complexAttrs.getColor(R.styleable.SquareImageView_squareImageView_fillColor, resolveColor(context, FILL_COLOR_ATTR))

        // Without the XML attribute, profile_image_mask is used as the mask shape.
        maskRes = complexAttrs.getResourceId(R.styleable.SquareImageView_squareImageView_maskRes, R.drawable.profile_image_mask)

        maskDrawable = AppCompatResources.getDrawable(context, maskRes)

        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        hasBorder = complexAttrs.getBoolean(R.styleable.SquareImageView_squareImageView_hasBorder, false)
        borderRes = complexAttrs.getResourceId(R.styleable.SquareImageView_squareImageView_borderRes, R.drawable.profile_image_border)

        borderDrawable = AppCompatResources.getDrawable(context, borderRes)

        // The tint is applied before any border bitmap is built, so the first rendered border
        // already carries the styled color.
        borderDrawable?.setTint(borderColor)

        borderPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

        // The hardware layer gives the view its own offscreen buffer, so the DST_IN mask cuts into
        // this view's pixels only, not into whatever was drawn behind the view.
        super.setLayerType(LAYER_TYPE_HARDWARE, null)

        // The TypedArray is returned to the pool once all attributes have been read and must not
        // be used after this.
        complexAttrs.recycle()

        initialize()
    }

    /**
     * The scale type is set through super because this class's own setScaleType override only
     * validates its argument and never stores it.
     */
    private fun initialize() {
        super.setScaleType(FIXED_SCALE_TYPE)
        ready = true

        if (pendingUpdate) {
            rebuildBitmaps()
            pendingUpdate = false
        }
    }

    /**
     * Rebuilds the mask and border bitmaps for the current size, then sets up fillPaint and
     * requests a redraw.
     */
    private fun rebuildBitmaps() {
        if (!ready) {
            pendingUpdate = true
            return
        }

        // Before the first layout, width and height are 0, and Bitmap.createBitmap rejects zero
        // sizes. onSizeChanged triggers the rebuild later.
        if (width == 0 || height == 0) return

        maskBitmap = buildMaskBitmap(width, height)
        borderBitmap = buildBorderBitmap(width, height)

        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true
        fillPaint.color = fillColor

        invalidate()
    }

    private fun buildBorderBitmap(width: Int, height: Int): Bitmap? {
        if (borderDrawable == null) return null

        // Any previous bitmap is recycled before it is replaced, to free its pixel memory.
        borderBitmap?.recycle()

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val borderCanvas = Canvas(bitmap)
        // The drawable is stretched to the full view. For example, a 200x100 view renders the mask
        // as 200x100, not as a square.
        borderDrawable!!.setBounds(0, 0, width, height)
        borderDrawable!!.draw(borderCanvas)

        return bitmap
    }

    private fun buildMaskBitmap(width: Int, height: Int): Bitmap? {
        if (maskDrawable == null) return null

        maskBitmap?.recycle()

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(bitmap)
        maskDrawable!!.setBounds(0, 0, width, height)
        maskDrawable!!.draw(maskCanvas)
        return bitmap
    }

    /**
     * Stores the color used to tint the border drawable.
     */
    private fun setBorderColor(@ColorInt color: Int) {
        if (color == borderColor) return
        borderColor = color
        invalidate()
    }

    /**
     * Drawing order matters: fill, then image, then mask, then border. The mask therefore trims
     * both the fill and the image, while the border stays unclipped.
     */
    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn while a rebuild is still pending, or when no image is set.
        if (pendingUpdate) return
        if (drawable == null) return

        // The indexed assignment calls Rect.set(0, 0, width, height). Because source and
        // destination rectangles are equal, the cached bitmaps are drawn pixel for pixel.
        viewRect[0, 0, width] = height
        bounds.set(viewRect)

        // The fill shows through transparent pixels of a translucent image. The mask then trims
        // the fill to the same shape.
        if (fillColor != Color.TRANSPARENT) {
            canvas.drawRect(bounds, fillPaint)
        }

        super.onDraw(canvas)

        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap!!, viewRect, bounds, maskPaint)
        }

        if (hasBorder && borderBitmap != null) {
            canvas.drawBitmap(borderBitmap!!, viewRect, bounds, borderPaint)
        }
    }

    /**
     * Bitmaps are only built for positive sizes. A collapse to 0x0 keeps the old bitmaps.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (w > 0 && h > 0) {
            maskBitmap = buildMaskBitmap(w, h)
            borderBitmap = buildBorderBitmap(w, h)

            rebuildBitmaps()
        }
    }

    /**
     * Passing true throws IllegalArgumentException. Passing false is accepted but not forwarded to
     * the superclass.
     */
    override fun setAdjustViewBounds(adjustViewBounds: Boolean) {
        require(!adjustViewBounds) { "adjustViewBounds not supported." }
    }

    override fun getScaleType(): ScaleType {
        return FIXED_SCALE_TYPE
    }

    /**
     * Any scale type other than CENTER_CROP throws IllegalArgumentException; CENTER_CROP itself is
     * already in place.
     */
    override fun setScaleType(scaleType: ScaleType) {
        require(scaleType == FIXED_SCALE_TYPE) {
            String.format(
                "ScaleType %s not supported.",
                scaleType
            )
        }
    }

    /**
     * The tint is re-applied and the bitmaps rebuilt because borderBitmap holds an already
     * rendered copy of the drawable; the tint alone would not change what onDraw paints.
     */
    fun setBorderColorResource(@ColorRes borderColorRes: Int) {
        setBorderColor(ResourcesCompat.getColor(resources, borderColorRes, context.theme))
        borderDrawable?.setTint(borderColor)
        rebuildBitmaps()
    }

    fun setFillColorResource(@ColorRes fillColorRes: Int) {
        fillColor = ResourcesCompat.getColor(resources, fillColorRes, context.theme)
    }

    /**
     * Each image setter rebuilds the mask and border bitmaps after the superclass has taken the
     * new image.
     */
    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        rebuildBitmaps()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        rebuildBitmaps()
    }

    override fun setImageResource(@DrawableRes resId: Int) {
        super.setImageResource(resId)
        rebuildBitmaps()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        rebuildBitmaps()
    }

    companion object {
        private const val DEFAULT_BORDER_COLOR = Color.BLACK
        private val FIXED_SCALE_TYPE = ScaleType.CENTER_CROP

        @AttrRes
        private val FILL_COLOR_ATTR: Int = R.attr.backgroundProfileImage
    }
}
