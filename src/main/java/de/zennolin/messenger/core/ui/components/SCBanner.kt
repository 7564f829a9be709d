/*
 * Shows a dismissible status banner with an icon, a message and up to two action buttons, built on
 * an inflated view binding. The mode picks the icon drawable and the tint shared by the icon and
 * the separator. Each text setter posts a check that centres the icon vertically when the banner
 * is short and has no buttons. Either button runs its listener and then slides the banner out
 * through the MotionLayout two levels above it.
 */
package de.zennolin.messenger.core.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.withStyledAttributes
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import com.mapbox.maps.R
import de.weldetia.zennolin.databinding.ScBannerBinding
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.unsetInt
import kotlin.jvm.JvmOverloads

/**
 * Maps data binding attributes onto the setters below; for text and button text, data binding
 * chooses between the resource-id overload and the CharSequence overload by the bound expression's
 * type.
 */
@BindingMethods(
    BindingMethod(
        type = SCBanner::class,
        attribute = "text", method = "setText"
    ),
    BindingMethod(
        type = SCBanner::class,
        attribute = "android:positiveButtonText", method = "setPositiveButtonText"
    ),
    BindingMethod(
        type = SCBanner::class,
        attribute = "onPositiveButtonClicked", method = "setOnPositiveButtonClickListener"
    ),
    BindingMethod(
        type = SCBanner::class,
        attribute = "android:negativeButtonText", method = "setNegativeButtonText"
    ),
    BindingMethod(
        type = SCBanner::class,
        attribute = "onNegativeButtonClicked", method = "setOnNegativeButtonClickListener"
    )
)
class SCBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val ANIMATION_DURATION = 250L
    }

    /**
     * Filled in init before any attribute is applied; every view accessor below reads through it.
     */
    private lateinit var binding: ScBannerBinding

    private val textView: TextView
        get() = binding.text
    private val positiveButtonView: Button
        get() = binding.btnPositive
    private val negativeButtonView: Button
        get() = binding.btnNegative
    private val iconView: ImageView
        get() = binding.icon

    private var centerIcon = false
    /**
     * A bias of 0.5 centres the icon against its constraints, and 0.0 pins it to the top. The
     * early return skips the layout pass when nothing changes.
     */
    private fun setCenterIcon(value: Boolean) {
        if (centerIcon == value) return
        centerIcon = value
        (iconView.layoutParams as LayoutParams).verticalBias = if (centerIcon) 0.5f else 0.0f
        iconView.requestLayout()
    }

    val text: CharSequence?
        get() = textView.text

    /**
     * A zero or unset resource id clears the text by passing null instead of resolving a string.
     */
    fun setText(@StringRes stringRes: Int) =
        setText(if (stringRes.isNotUnsetOrZero()) context.getString(stringRes) else null)

    val negativeButtonText: CharSequence?
        get() = negativeButtonView.text

    fun setNegativeButtonText(@StringRes stringRes: Int) =
        setNegativeButtonText(if (stringRes.isNotUnsetOrZero()) context.getString(stringRes) else null)

    val positiveButtonText: CharSequence?
        get() = positiveButtonView.text

    fun setPositiveButtonText(@StringRes stringRes: Int) =
        setPositiveButtonText(if (stringRes.isNotUnsetOrZero()) context.getString(stringRes) else null)

    /**
     * The setter applies both icon and tint, but the initial SUCCESS value does not run it.
     * Without attributes, the icon and tint stay as inflated from the layout.
     */
    var mode: Mode = Mode.SUCCESS
        set(value) {
            field = value
            setIcon(value)
            setTintColor(field)
        }

    init {
        val inflater = LayoutInflater.from(context)
        // Must come before applyAttributes, because every setter reaches its views through
        // binding.
        inflateBinding(inflater)

        attrs?.let { applyAttributes(it, defStyleAttr) }
    }

    private fun inflateBinding(inflater: LayoutInflater) {
        binding = ScBannerBinding.inflate(inflater, this, true)
    }

    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        // Indices 0 to 3 are positions in the SCBanner styleable. Text uses getText so styled
        // spans survive; the button labels use getString.
        context.withStyledAttributes(
            attrs, de.weldetia.zennolin.R.styleable.SCBanner, defStyleAttr
        ) {
            setText(getText(0))
            // A missing attribute yields unsetInt, and fromValue maps it and any unknown number to
            // SUCCESS.
            mode = Mode.fromValue(getInt(3, unsetInt()))
            setPositiveButtonText(getString(1))
            setNegativeButtonText(getString(2))
        }
    }

    fun setIcon(mode: Mode) {
        binding.icon.setImageResource(
            when (mode) {
                Mode.SUCCESS -> de.weldetia.konapp.R.drawable.ic_check_circle
                Mode.ATTENTION -> de.weldetia.konapp.R.drawable.ic_warning
                Mode.ERROR -> de.weldetia.konapp.R.drawable.ic_error_circle
            }
        )
    }

    private fun setTintColor(mode: Mode) {
        val color = when (mode) {
            Mode.SUCCESS -> context.getColor(de.weldetia.konapp.R.color.success)
            Mode.ATTENTION -> context.getColor(de.weldetia.konapp.R.color.attention)
            // Error resolves a theme attribute, so its colour follows the current theme; the other
            // two modes use fixed colour resources.
            Mode.ERROR -> resolveColor(context, R.attr.colorError)
        }
        binding.apply {
            icon.setColorFilter(color)
            bannerSeparator.backgroundTintList = ColorStateList.valueOf(color)
        }
    }

    private fun postCenterIconUpdate() {
        // Posted because lineCount only reflects the new text after the TextView has been laid
        // out.
        textView.post { updateCenterIcon() }
    }

    private fun updateCenterIcon() {
        // Example: a two-line message with both button texts null centres the icon; a third line
        // or any non-empty button text pins it to the top.
        setCenterIcon(
            textView.lineCount <= 2 && positiveButtonText.isNullOrEmpty() && negativeButtonText.isNullOrEmpty()
        )
    }

    fun setText(text: CharSequence?) {
        textView.text = text
        postCenterIconUpdate()
    }

    fun setOnPositiveButtonClickListener(listener: OnClickListener?) {
        // A click listener is installed even for a null listener, so the button still hides the
        // banner.
        positiveButtonView.setOnClickListener { onPositiveClick(listener, it) }
    }

    private fun onPositiveClick(listener: OnClickListener?, view: View) {
        listener?.onClick(view)
        hide()
    }

    fun setPositiveButtonText(text: CharSequence?) {
        positiveButtonView.text = text
        // Visibility follows whether the text is null through toGoneVisibility; an empty string
        // counts as present here but counts as absent in updateCenterIcon.
        positiveButtonView.visibility = (text == null).toGoneVisibility()
        postCenterIconUpdate()
    }

    fun setNegativeButtonText(text: CharSequence?) {
        negativeButtonView.text = text
        negativeButtonView.visibility = (text == null).toGoneVisibility()
        postCenterIconUpdate()
    }

    fun setOnNegativeButtonClickListener(listener: OnClickListener?) {
        negativeButtonView.setOnClickListener { onNegativeClick(listener, it) }
    }

    private fun onNegativeClick(listener: OnClickListener?, view: View) {
        listener?.onClick(view)
        hide()
    }

    fun hide() {
        // Silently does nothing unless the binding root's grandparent is a MotionLayout.
        val root = binding.root.parent?.parent as? MotionLayout ?: return
        post { slideOut(root, this) }
    }

    private fun slideOut(motionLayout: MotionLayout, banner: SCBanner) {
        val endConstraints = motionLayout.getConstraintSet(R.id.end)
        // A negative top margin equal to the measured height puts the end position just above the
        // start edge, e.g. a 120 px banner ends at margin -120.
        endConstraints.setMargin(banner.id, ConstraintSet.TOP, -banner.measuredHeight)

        with(motionLayout) {
            // The changed end set is written back before the transition starts, so the animation
            // uses the new margin.
            updateState(R.id.end, endConstraints)
            transitionToEnd()
        }
    }

    enum class Mode(val value: Int) {
        SUCCESS(0),
        ATTENTION(1),
        ERROR(2);

        companion object {
            private val map = entries.associateBy { it.value }
            /**
             * Looks values up through a map built once from all entries; any value that is not 0,
             * 1 or 2 falls back to SUCCESS.
             */
            fun fromValue(value: Int): Mode = map[value] ?: SUCCESS
        }
    }
}
