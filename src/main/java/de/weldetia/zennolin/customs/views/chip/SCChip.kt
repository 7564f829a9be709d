/*
 * Concrete rounded-image chip built from a title, an optional image source and a fallback
 * drawable, or from a ChipItem's displayName, fileSource and iconRes. Its fixed 12 radius goes
 * through dp before it reaches RoundedImageChip, which sets up the icon and shape. The title is
 * set afterwards as the chip text.
 */
package de.weldetia.zennolin.customs.views.chip

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes

import de.weldetia.zennolin.extensions.dp
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.picker.model.ChipItem

class SCChip : RoundedImageChip {

    companion object {
        private const val cornerRadius = 12f
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context?, item: ChipItem) : this(context, item.displayName, item.fileSource, item.iconRes)

    constructor(
        context: Context?,
        title: String,
        imageSource: FileSource?,
        @DrawableRes fallback: Int
    ) : super(context, imageSource, fallback, cornerRadius.dp) {
        // This runs after the superclass has started the image load, so the text is set once the
        // icon and shape are already in place.
        text = title
    }
}
