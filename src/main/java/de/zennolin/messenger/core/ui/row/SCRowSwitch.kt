/*
 * Builds a row with a title, optional description, divider and a MaterialSwitch, and exposes
 * "checked" to two-way data binding as its annotations declare. At construction the row itself
 * becomes the switch's click target: a tap anywhere calls performClick on the switch, which
 * toggles it and, through the checked-change listener, notifies the binding listener. Setting a
 * click or long-click listener puts it on a separate clickable container, shows the switch divider
 * and stops the row from acting as a switch click. Clearing the click listener restores the row's
 * switch click. SCRow's line mode decides whether the switch sits vertically centred or
 * top-aligned.
 */
package de.zennolin.messenger.core.ui.row

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods

import com.google.android.material.materialswitch.MaterialSwitch

import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.ScRowSwitchBinding
import de.weldetia.zennolin.extensions.toInvisibleVisibility
import de.weldetia.zennolin.extensions.toVisibleOrInvisible
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.resolveDrawable

@BindingMethods(
    BindingMethod(
        type = SCRowSwitch::class,
        attribute = "checked",
        method = "setChecked"
    ),
    BindingMethod(
        type = SCRowSwitch::class,
        attribute = "checkedAttrChanged",
        method = "setCheckInverseBindingListener"
    )
)
@InverseBindingMethods(
    InverseBindingMethod(
        type = SCRowSwitch::class,
        attribute = "checked",
        method = "isChecked"
    )
)
class SCRowSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    SCRow(context, attrs, defStyle) {

    private lateinit var binding: ScRowSwitchBinding
    private var inverseBindingListener: InverseBindingListener? = null
    /**
     * Last value applied to the switch's vertical bias, used to skip layout updates that would
     * change nothing.
     */
    private var centerSwitch = false

    override val descriptionView: TextView
        get() = binding.description
    override val dividerView: View
        get() = binding.divider
    val switchView: MaterialSwitch
        get() = binding.switchView
    override val titleView: TextView
        get() = binding.title

    val isChecked: Boolean
        get() = switchView.isChecked

    init {
        // Only fills in a background when none is present yet, so one that is already set
        // survives.
        if (background == null) setBackgroundColor(resolveColor(context, de.weldetia.konapp.R.attr.rowBackground))
        backgroundTintList = ContextCompat.getColorStateList(context, de.weldetia.konapp.R.color.selector_row)

        // In selection mode a row tap goes to the clickable container instead of toggling the
        // switch.
        this.setOnClickListenerInternal { _ ->
            if (isSelected) binding.clickableContainer.performClick()
            else switchView.performClick()
        }
        // As with the checkbox row, a later call to setOnCheckedChangeListener replaces this
        // listener on the switch, and binding notifications then stop.
        this.setOnCheckedChangeListener { _, _ -> inverseBindingListener?.onChange() }
    }

    override fun inflateLayout(inflater: LayoutInflater) {
        binding = ScRowSwitchBinding.inflate(inflater, this, true)
    }

    override fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        context.obtainStyledAttributes(attrs, R.styleable.SCRowSwitch, defStyleAttr, 0).apply {
            getString(5)?.let { title -> this@SCRowSwitch.title = title }
            getString(1)?.let { desc ->  description = desc }
            descriptionView.visibility = hasDescription.toVisibleVisibility()
            // Defaults to unchecked when the attribute is absent, while enabled and divider keep
            // their current values.
            this@SCRowSwitch.setChecked(getBoolean(0, false))
            isEnabled = getBoolean(2, this@SCRowSwitch.isEnabled)
            this@SCRowSwitch.hasDivider = getBoolean(3, this@SCRowSwitch.hasDivider)
            recycle()
        }
    }

    override fun applyLineMode() {
        super.applyLineMode()
        // A true centerVisualComponents gives bias 0.5, centred between the switch's vertical
        // constraints, and false gives 0.0, pinned to the top one.
        setCenterSwitch(lineMode.centerVisualComponents)
    }

    override fun setEnabled(enabled: Boolean) {
        // Returns early when the state is unchanged, then keeps the switch's enabled state in step
        // with the row.
        if (enabled == isEnabled) return
        super.setEnabled(enabled)
        switchView.isEnabled = enabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener goes to the clickable container, not the row. A non-null listener shows the
        // container and the switch divider and turns off the row-wide switch click, while null
        // hides both and makes the row toggle the switch again.
        val containerVisibility = (l != null).toVisibleVisibility()
        binding.clickableContainer.visibility = containerVisibility
        binding.clickableContainer.setOnClickListener(l)
        binding.switchDivider.visibility = containerVisibility

        this.setRowAsSwitchClick(l == null)
    }

    override fun setOnLongClickListener(onLongClickListener: OnLongClickListener?) {
        super.setOnLongClickListener(onLongClickListener)
        // The row always gets the long-click listener. A non-null one is also put on the
        // container, which is shown along with the divider, and the row stops acting as a switch
        // click. Passing null does not reverse any of this.
        onLongClickListener?.let {
            binding.clickableContainer.visibility = View.VISIBLE
            binding.clickableContainer.setOnLongClickListener(onLongClickListener)
            binding.switchDivider.visibility = View.VISIBLE

            setRowAsSwitchClick(false)
        }
    }

    /**
     * Sets this row as a switch click.
     * **WARNING:** this will remove the `onClickListener` of this row.
     */
    private fun setOnClickListenerInternal(l: OnClickListener?) {
        // Calls SCRow's setOnClickListener directly, bypassing this class's override, so the
        // switch-toggling listener lands on the row itself.
        super.setOnClickListener(l)
        setRowAsSwitchClick(true)
    }

    private fun setRowAsSwitchClick(enable: Boolean) {
        isClickable = enable
        isFocusable = enable
        // Disabling removes the foreground. Enabling adds the selectable ripple only when no
        // foreground exists, and otherwise returns early to keep the present one.
        foreground = if (!enable) null else if (foreground == null) context.resolveDrawable(android.R.attr.selectableItemBackground) else return
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        switchView.visibility = selected.toInvisibleVisibility()
        binding.selectionIcon.visibility = selected.toVisibleOrInvisible()

        // The switch divider follows the switch, so both leave together in selection mode.
        binding.switchDivider.visibility = selected.toInvisibleVisibility()
    }

    fun setCheckInverseBindingListener(attrChange: InverseBindingListener?) {
        inverseBindingListener = attrChange
    }

    fun setChecked(value: Boolean) {
        switchView.isChecked = value
    }

    private fun setCenterSwitch(value: Boolean) {
        // Returns when the value is unchanged, and skips the update while the switch has no layout
        // params yet.
        if (centerSwitch == value) return
        centerSwitch = value

        if (switchView.layoutParams == null) return
        ((switchView.layoutParams) as ConstraintLayout.LayoutParams).apply {
            this.verticalBias = when {
                centerSwitch -> 0.5f
                else -> 0.0f
            }

            // Reassigning layoutParams is what makes the view request a new layout with the
            // changed bias.
            switchView.layoutParams = this
        }
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        switchView.setOnCheckedChangeListener(listener)
    }

}
