/*
 * Builds a row with a leading checkbox, title, optional description, divider and optional trailing
 * icon button, on top of SCRow, which reaches the inflated views through the overridden view
 * properties. The binding annotations make "checked" two-way: setChecked pushes a value in,
 * isChecked reads it back, and a checked-change listener set up at construction tells the
 * registered InverseBindingListener about every change. Selection mode swaps the checkbox for a
 * selection icon and hides a configured trailing icon. Enabling or disabling the row is passed on
 * to the checkbox and trailing button.
 */
package de.zennolin.messenger.core.ui.row

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods

import com.google.android.material.button.MaterialButton

import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.ScRowCheckboxBinding
import de.weldetia.zennolin.extensions.toInvisibleVisibility
import de.weldetia.zennolin.extensions.toVisibleOrInvisible
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.resolveDrawable
import de.weldetia.zennolin.other.extensions.zeroInt

/**
 * Data binding maps the checked attribute to setChecked and checkedAttrChanged to
 * setCheckInverseBindingListener, while the inverse mapping reads isChecked.
 */
@BindingMethods(
    BindingMethod(
        type = SCRowCheckbox::class,
        attribute = "checked",
        method = "setChecked"
    ),
    BindingMethod(
        type = SCRowCheckbox::class,
        attribute = "checkedAttrChanged",
        method = "setCheckInverseBindingListener"
    )
)
@InverseBindingMethods(
    InverseBindingMethod(
        type = SCRowCheckbox::class,
        attribute = "checked",
        method = "isChecked"
    )
)
class SCRowCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SCRow(context, attrs, defStyle) {

    /**
     * Assigned in inflateLayout, and every view property below reads through it, so none of them
     * may be touched before that has run.
     */
    private lateinit var binding: ScRowCheckboxBinding
    private var inverseBindingListener: InverseBindingListener? = null

    override val descriptionView: TextView
        get() = binding.description
    override val dividerView: View
        get() = binding.divider
    private val checkboxView: AppCompatCheckBox
        get() = binding.leadingCheckBox
    override val titleView: TextView
        get() = binding.title
    private val trailingIconButtonView: MaterialButton
        get() = binding.trailingIconButton
    val isChecked: Boolean
        get() = checkboxView.isChecked

    /**
     * Kept so setSelected can tell, through isNotUnsetOrZero, whether a trailing icon was ever
     * configured.
     */
    @DrawableRes
    private var trailingIconResId: Int = 0

    init {
        setBackgroundColor(resolveColor(context, de.weldetia.konapp.R.attr.rowBackground))
        backgroundTintList = ContextCompat.getColorStateList(context, de.weldetia.konapp.R.color.selector_row)
        // Any checked change, from a tap or from setChecked, notifies the binding listener. A
        // checkbox holds only one such listener, so a later call to setOnCheckedChangeListener
        // replaces this one and the binding is no longer told.
        setOnCheckedChangeListener { _, _ -> inverseBindingListener?.onChange() }
    }

    override fun inflateLayout(inflater: LayoutInflater) {
        binding = ScRowCheckboxBinding.inflate(inflater, this, true)
    }

    override fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        // Attributes are read by index from the SCRowCheckbox styleable, and the TypedArray has to
        // be recycled once it has been read.
        context.obtainStyledAttributes(attrs, R.styleable.SCRowCheckbox, defStyleAttr, 0).apply {
            getString(5)?.let { title -> this@SCRowCheckbox.title = title }
            getString(1)?.let { desc ->  this@SCRowCheckbox.description = desc }
            // Runs after the description is assigned so that hasDescription reflects the value
            // just read.
            this@SCRowCheckbox.descriptionView.visibility = hasDescription.toVisibleVisibility()
            this@SCRowCheckbox.setChecked(getBoolean(0, false))
            // Enabled and divider default to their current values, so a missing attribute leaves
            // them unchanged.
            this@SCRowCheckbox.isEnabled = getBoolean(2, this@SCRowCheckbox.isEnabled)
            this@SCRowCheckbox.hasDivider = getBoolean(3, this@SCRowCheckbox.hasDivider)
            // A missing icon resource falls back to zeroInt(), which then goes through the same
            // isNotUnsetOrZero check as any other id.
            this@SCRowCheckbox.setTrailingIconButton(getResourceId(6, zeroInt()))
            recycle()
        }
    }

    fun setCheckInverseBindingListener(attrChange: InverseBindingListener?) {
        inverseBindingListener = attrChange
    }

    fun setChecked(value: Boolean) {
        checkboxView.isChecked = value
    }

    override fun setContentEnabled(contentEnabled: Boolean) {
        super.setContentEnabled(contentEnabled)
        checkboxView.isEnabled = contentEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        // Returns early when the state is unchanged. Otherwise the checkbox and the trailing
        // button follow the row.
        if (enabled == isEnabled) return
        super.setEnabled(enabled)
        checkboxView.isEnabled = enabled
        trailingIconButtonView.isEnabled = enabled
    }

    fun setOnCheckBoxClickListener(l: OnClickListener?) {
        checkboxView.setOnClickListener(l)
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        checkboxView.setOnCheckedChangeListener(listener)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // Any call, even with null, installs the selectable-item ripple as the foreground, so the
        // whole row shows touch feedback.
        foreground = context.resolveDrawable(android.R.attr.selectableItemBackground)
    }

    fun setOnTrailingButtonClickListener(l: OnClickListener?) {
        trailingIconButtonView.setOnClickListener(l)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        checkboxView.visibility = selected.toInvisibleVisibility()
        binding.selectionIcon.visibility = selected.toVisibleOrInvisible()
        // The trailing button is hidden on select and shown again on deselect only when an icon
        // resource is set. Without one, it keeps the visibility that setTrailingIconButton gave
        // it.
        when {
            selected && trailingIconResId.isNotUnsetOrZero() -> trailingIconButtonView.visibility = View.GONE
            !selected && trailingIconResId.isNotUnsetOrZero() -> trailingIconButtonView.visibility = View.VISIBLE
        }
    }

    fun setTrailingIconButton(@DrawableRes resID: Int) {
        trailingIconResId = resID
        with(trailingIconButtonView) {
            setIconResource(resID)
            // Uses the same condition as setSelected, so the order of selecting and setting the
            // icon does not matter. For example, setting an icon on a selected row leaves the
            // button off screen until setSelected(false) shows it.
            visibility = (!this@SCRowCheckbox.isSelected && resID.isNotUnsetOrZero()).toVisibleVisibility()
        }
    }

}
