/*
 * Builds a Material Chip whose icon is a rounded image. A fallback drawable is first turned into a
 * bitmap and shown at once; then, if a FileSource is given, Glide loads it as a bitmap and puts it
 * in its place. Only the four-argument constructor runs initChip, which starts that load and sets
 * 32 dp sizing, one ellipsized line capped at 256 dp, a visible close icon and rounded background
 * corners. Chips inflated through the other constructors get none of this. Subclasses supply the
 * corner radius and may override loadImageSource.
 */
package de.weldetia.zennolin.customs.views.chip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.chip.Chip
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.dp
import de.weldetia.zennolin.extensions.dpInt
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.utils.GUIUtils
import de.zennolin.messenger.file_handling.file_provider.FileSourceProvider

abstract class RoundedImageChip : Chip {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context?,
        imageSource: FileSource?,
        @DrawableRes fallback: Int,
        cornerRadius: Float
    ) : super(context) {
        // initChip runs after Chip's own construction, so the values it sets replace those of
        // Chip's default style.
        initChip(imageSource, fallback, cornerRadius)
    }

    private fun initChip(
        imageSource: FileSource?,
        @DrawableRes fallback: Int,
        cornerRadius: Float
    ) {
        // The fallback icon is placed synchronously inside this call, while any Glide result
        // arrives later through the target.
        loadImageSource(imageSource, fallback, cornerRadius)
        chipMinHeight = 32f.dp
        chipIconSize = 32f.dp
        chipStartPadding = 0f
        ellipsize = TextUtils.TruncateAt.END
        maxLines = 1
        maxWidth = 256.dpInt()
        isCloseIconVisible = true
        // The radius is cut to an Int here, so 12.6f becomes 12 for the background while the icon
        // keeps the Float value.
        setBackgroundCornerRadius(cornerRadius.toInt())
    }

    /**
     * Wraps the bitmap in a RoundedBitmapDrawable and sets it as the chip icon, replacing the
     * previous icon; both the fallback and the loaded image go through this method.
     */
    private fun setRoundedBitmapIcon(resource: Bitmap, cornerRadius: Float) {
        val drawable = RoundedBitmapDrawableFactory.create(resources, resource)
        drawable.setCircular(true)
        drawable.cornerRadius = cornerRadius
        chipIcon = drawable
    }

    private fun setBackgroundCornerRadius(radius: Int) {
        shapeAppearanceModel =
            ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, radius.toFloat())
                .build()
    }

    protected open fun loadImageSource(imageSource: FileSource?, @DrawableRes fallback: Int, cornerRadius: Float) {
        val fallbackImage = ResourcesCompat.getDrawable(resources, fallback, null)
        // The fallback drawable is turned into a bitmap using the backgroundProfileImage color
        // from the context's theme; the !! below throws if no bitmap comes back.
        val bitmap = GUIUtils.getBitmapFromDrawable(fallbackImage, context.resolveColor(R.attr.backgroundProfileImage))
        setRoundedBitmapIcon(bitmap!!, cornerRadius)

        // With no source, the fallback bitmap stays as the icon and Glide is never called.
        if (imageSource == null) {
            return
        }

        // Glide.with(this) ties the request to this view. FileSourceProvider wraps the source as
        // the load model, and the CustomTarget callbacks below switch the icon.
        Glide.with(this)
            .asBitmap()
            .sizeMultiplier(0.1f)
            .fallback(fallback)
            .placeholder(fallback)
            .load(FileSourceProvider(imageSource))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Replaces the fallback icon with the loaded bitmap, using the same corner
                    // radius.
                    setRoundedBitmapIcon(resource, cornerRadius)
                }

                // On clear the fallback bitmap is shown again, so the loaded bitmap is no longer drawn.
                override fun onLoadCleared(placeholder: Drawable?) {
                    setRoundedBitmapIcon(bitmap!!, cornerRadius)
                }
            })
    }
}
