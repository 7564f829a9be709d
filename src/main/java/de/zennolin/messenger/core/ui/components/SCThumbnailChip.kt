/*
 * Renders a Material chip whose icon is a rounded thumbnail of a file, with a tinted fallback
 * drawable shown until the image loads or when there is no source. Constructors that take a chip
 * item or a title pass on to the constructor that takes a source and a fallback, which sets the
 * icon, cuts long text with an ellipsis at the end and limits the width to 256 dp. The fallback is
 * set at once, and a Glide load then replaces the icon with the decoded bitmap when one arrives.
 */
package de.zennolin.messenger.core.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.TextUtils
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.chip.Chip
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.dpToPxInt
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.resolveDimensionPixelSize
import de.weldetia.zennolin.picker.model.ChipItem
import de.weldetia.zennolin.utils.GUIUtils
import de.zennolin.messenger.file_handling.file_provider.FileSourceProvider

class SCThumbnailChip : Chip {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @JvmOverloads
    constructor(
        context: Context?,
        item: ChipItem,
        defStyleAttr: Int = R.attr.chipStyle
    ) : this(
        context,
        item.displayName,
        item.fileSource,
        item.iconRes,
        defStyleAttr
    )

    @JvmOverloads
    constructor(
        context: Context?,
        title: String,
        imageSource: FileSource?,
        @DrawableRes fallback: Int,
        defStyleAttr: Int = R.attr.chipStyle
    ) : this(context, imageSource, fallback, defStyleAttr) {
        // The title is set after the delegated constructor has already started the image load.
        text = title
    }

    constructor(
        context: Context?,
        imageSource: FileSource?,
        @DrawableRes fallback: Int,
        defStyleAttr: Int = R.attr.chipThumbnailStyle
    ) : super(context, null, defStyleAttr) {
        setUpChip(imageSource, fallback)
    }

    private fun setUpChip(imageSource: FileSource?, @DrawableRes fallback: Int) {
        loadImage(imageSource, fallback)
        ellipsize = TextUtils.TruncateAt.END

        maxWidth = 256.dpToPxInt()
    }

    protected fun loadImage(imageSource: FileSource?, @DrawableRes fallback: Int) {
        val context = context
        // One radius is used for both the fallback and the loaded bitmap, so the icon keeps its
        // shape when the image arrives.
        val cornerRadius = context.resolveDimensionPixelSize(R.attr.chipCornerRadius)
        var fallbackDrawable = ResourcesCompat.getDrawable(resources, fallback, context.theme)
        fallbackDrawable?.setTint(resolveColor(context, R.attr.rowImageTint))
        // The inset adds space around the tinted fallback before it is drawn onto a bitmap with
        // the profile image background colour.
        fallbackDrawable =
            InsetDrawable(fallbackDrawable, resources.getDimensionPixelSize(R.dimen.xxs_spacing))
        val icon: Bitmap =
            GUIUtils.getBitmapFromDrawable(
                fallbackDrawable,
                resolveColor(context, R.attr.backgroundProfileImage)
            )
        setRoundedIcon(icon, cornerRadius)
        if (imageSource == null) {
            return
        }

        // With a size multiplier of 0.1 and a target of original size, a 1000 by 800 image is
        // decoded to about 100 by 80 pixels.
        Glide.with(this)
            .asBitmap()
            .sizeMultiplier(0.1f)
            .fallback(fallback)
            .placeholder(fallback)
            .load(FileSourceProvider(imageSource))
            .into(object : CustomTarget<Bitmap>() {
                // Clearing the load leaves the last icon in place.
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    setRoundedIcon(resource, cornerRadius)
                }
            })
    }

    private fun setRoundedIcon(resource: Bitmap, cornerRadius: Int) {
        val drawable = RoundedBitmapDrawableFactory.create(resources, resource)
        drawable.setCircular(true)
        // The stroke width is taken off so the image fits inside the chip outline; for example, a
        // radius of 16 px with a 2 px stroke gives 14 px.
        drawable.setCornerRadius(cornerRadius - chipStrokeWidth)
        this.chipIcon = drawable
    }
}
