/*
 * Shows an icon next to a text label, both inflated from a binding layout and filled from styled
 * attributes at construction or later through the data-binding setters. Every text setter ends in
 * the CharSequence overload, which skips unchanged text. The resource-id icon setter records the
 * id before showing the image, while the Drawable overload only shows the image. The current label
 * is also offered as a SpannableString through SpannableSource.
 */
package de.zennolin.messenger.core.ui.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods

import com.google.android.material.textview.MaterialTextView

import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.ScLabeledIconButtonBinding
import de.weldetia.zennolin.interfaces.SpannableSource
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.zeroInt

@BindingMethods(
    BindingMethod(
        attribute = "icon",
        method = "setIcon",
        type = SCLabeledIconButton::class
    ),
    BindingMethod(
        attribute = "text",
        method = "setText",
        type = SCLabeledIconButton::class
    ),

    )
class SCLabeledIconButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = de.weldetia.konapp.R.attr.scLabeledIconButtonStyle,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes), SpannableSource {
    private lateinit var binding: ScLabeledIconButtonBinding
    private val imageView: ImageView get() = binding.icon
    private val textView: MaterialTextView get() = binding.title
    @DrawableRes
    private var iconRes: Int = zeroInt()
    val text: CharSequence? get() = textView.text

    init {
        // Inflation must come before the attribute block, because setText and setIcon reach the
        // views through the lateinit binding and would throw if it were not yet set.
        binding = ScLabeledIconButtonBinding.inflate(LayoutInflater.from(context), this, true)
        attributeSet?.let {
            val typedArray: TypedArray = context.obtainStyledAttributes(
                it,
                R.styleable.SCLabeledIconButton,
                defStyleAttr, 0
            )
            // index 1: text, index 0: icon
            setText(typedArray.getString(1))
            // If no icon attribute is given, the zeroInt() fallback is passed on to
            // setImageResource.
            setIcon(typedArray.getResourceId(0, zeroInt()))
            // The TypedArray is recycled only after both values have been read from it.
            typedArray.recycle()
        }
    }

    fun setIcon(@DrawableRes iconRes: Int) = setIconRes(iconRes)
    fun setText(@StringRes stringId: Int) {
        // An unset or zero id gives null, which clears the label instead of calling getString with
        // an invalid id.
        val text = if (stringId.isNotUnsetOrZero()) context.getString(stringId)
        else null
        setText(text)
    }

    fun setIcon(drawable: Drawable?) {
        // iconRes is not updated here, so it keeps the last resource id even after a Drawable
        // replaces the image.
        imageView.setImageDrawable(drawable)
    }

    fun setText(text: CharSequence?) {
        // Resetting identical text is skipped so that the TextView does not notify its text
        // listeners again.
        if (text == this.text) return
        textView.text = text
    }

    override fun getSpannable(): SpannableString {
        return SpannableString(text)
    }

    private fun setIconRes(@DrawableRes iconRes: Int) {
        this.iconRes = iconRes
        imageView.setImageResource(iconRes)
    }
}
