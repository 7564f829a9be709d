package de.zennolin.messenger.core.ui.components

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.DialogNumberPickerBinding
import de.weldetia.zennolin.extensions.createMaterialDialogBuilder
import de.weldetia.zennolin.extensions.findFragmentManager
import de.weldetia.zennolin.extensions.getPositiveButton
import de.weldetia.zennolin.extensions.inflateBindingForActivity
import de.weldetia.zennolin.extensions.setLoading
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.isTrue
import kotlinx.parcelize.Parcelize

/**
 * Dialog for picking a number or a value
 */
class SCNumberPickerDialog : DialogFragment() {

    companion object {
        private const val BUILDER_KEY = "builder"

        /**
         * The builder is passed through the arguments so a fragment recreated by the system can
         * restore it.
         */
        fun newInstance(builder: Builder): SCNumberPickerDialog {
            return SCNumberPickerDialog().apply {
                arguments = bundleOf(BUILDER_KEY to builder)
            }
        }
    }

    private lateinit var builder: Builder
    private lateinit var binding: DialogNumberPickerBinding
    private var positiveListener: ClickListener? = null
    private var negativeListener: ClickListener? = null
    private var neutralListener: ClickListener? = null
    private var dismissListener: DismissListener? = null
    private var cancelListener: CancelListener? = null

    private val alertDialog: AlertDialog?
        get() = dialog as? AlertDialog

    private val picker: NumberPicker
        get() = binding.numberPicker

    /**
     * Only the dialog fragment and the button constant are handed on; the DialogInterface and
     * index given by AlertDialog are ignored.
     */
    private fun onPositiveClick(dialog: SCNumberPickerDialog, di: DialogInterface, i: Int) {
        positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
    }

    private fun onNegativeClick(dialog: SCNumberPickerDialog, di: DialogInterface, i: Int) {
        negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
    }

    private fun onNeutralClick(dialog: SCNumberPickerDialog, di: DialogInterface, i: Int) {
        neutralListener?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)

        // the saved state takes precedence over the initial arguments
        val bundle = savedInstanceState ?: arguments ?: return super.onCreateDialog(savedInstanceState)

        // Without a parcelable builder under BUILDER_KEY the plain default dialog is returned,
        // binding stays uninitialized and any picker getter or setter would throw.
        builder = BundleCompat.getParcelable(bundle, BUILDER_KEY, Builder::class.java)
            ?: return super.onCreateDialog(savedInstanceState)

        binding = activity.inflateBindingForActivity(R.layout.dialog_number_picker)

        val dialog = activity.createMaterialDialogBuilder()
            .setView(binding.root)
            .setTitle(builder.title)
            .setMessage(builder.message)
            .setPositiveButton(builder.positiveText) { di, i ->
                onPositiveClick(this@SCNumberPickerDialog, di, i)
            }
            .setNegativeButton(builder.negativeText) { di, i ->
                onNegativeClick(this@SCNumberPickerDialog, di, i)
            }
            .setNeutralButton(builder.neutralText) { di, i ->
                onNeutralClick(this@SCNumberPickerDialog, di, i)
            }
            .create()

        // maxValue is set before minValue and value because NumberPicker clamps each one against
        // the current range; with the defaults 0..100, setting min first to 150 would be rejected
        // while max is still 100.
        picker.maxValue = builder.maxValue
        picker.minValue = builder.minValue
        // The value is clamped by NumberPicker into minValue..maxValue, so a builder value of 120
        // with max 100 shows 100.
        picker.value = builder.value

        // NumberPicker.textSize can only be set from Android Q on; older versions keep the default
        // size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.textSize = resources.getDimension(R.dimen.text_size_title)
        }

        return dialog
    }

    /**
     * Returns the current cancelListener
     */
    fun getCancelListener() = cancelListener

    /**
     * Returns the current dismissListener
     */
    fun getDismissListener() = dismissListener

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the builder is stored, so a value the user scrolled to is not in the saved state; a
        // recreated dialog starts again at builder.value.
        outState.putParcelable(BUILDER_KEY, builder)
    }

    /**
     * Returns the current maxValue from the numberPicker
     */
    fun getMaxValue() = picker.maxValue

    /**
     * Returns the current minValue from the numberPicker
     */
    fun getMinValue() = picker.minValue

    /**
     * Returns the current negativeListener
     */
    fun getNegativeListener() = negativeListener

    /**
     * Returns the current neutralListener
     */
    fun getNeutralListener() = neutralListener

    /**
     * Returns the current positiveListener
     */
    fun getPositiveListener() = positiveListener

    /**
     * Returns the current value from the numberPicker
     */
    fun getValue() = picker.value

    /**
     * Returns `true` if the dialog is shown
     */
    fun isDialogShowing() = dialog?.isShowing.isTrue()

    /**
     * Sets the cancelListener
     */
    fun setCancelListener(cancelListener: CancelListener?) {
        this.cancelListener = cancelListener
    }

    /**
     * Sets the dismissListener
     */
    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    /**
     * Sets the maxValue for the numberPicker
     */
    fun setMaxValue(value: Int) {
        // Setting the range at runtime also clamps the current value of the picker, and requires
        // onCreateDialog to have inflated the binding.
        picker.maxValue = value
    }

    /**
     * Sets the minValue for the numberPicker
     */
    fun setMinValue(value: Int) {
        picker.minValue = value
    }

    /**
     * Sets the negativeListener
     */
    fun setNegativeListener(negativeListener: ClickListener?) {
        this.negativeListener = negativeListener
    }

    /**
     * Sets the neutralListener
     */
    fun setNeutralListener(neutralListener: ClickListener?) {
        this.neutralListener = neutralListener
    }

    /**
     * Sets the positiveListener
     */
    fun setPositiveListener(positiveListener: ClickListener?) {
        this.positiveListener = positiveListener
    }

    /**
     * Shows or hides a progress bar on the positive button
     */
    fun setButtonProgress(hasProgress: Boolean) {
        val alertDialog = alertDialog ?: return
        // Does nothing before the dialog exists or when the positive button is not a
        // MaterialButton.
        val button = alertDialog.getPositiveButton() as? MaterialButton ?: return
        button.setLoading(hasProgress, R.attr.progressbarTint)
        button.isEnabled = !hasProgress
        // The loading state may replace the button text, so the builder's positive text is
        // restored when the progress ends.
        if (!hasProgress) button.text = builder.positiveText
    }

    /**
     * Sets the value for the numberPicker
     */
    fun setValue(value: Int) {
        picker.value = value
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling is followed by a dismiss, so a cancel triggers both the cancel and the
        // dismiss listener.
        cancelListener?.onCancel(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isDialogShowing()) {
            // dismiss() also triggers onDismiss, so the dismissListener of this instance fires
            // once before the replacement is shown.
            dismiss()
            // The old dialog is dismissed before the fragment manager is looked up, so when none
            // is found the dialog is simply gone and nothing is shown again.
            val fragmentManager = App.getCurrentActivity()?.findFragmentManager()
                ?: return
            // The replacement is built from the builder, not from the picker, so it starts at
            // builder.value again; listeners are copied because they live only in fields and are
            // not part of the builder.
            builder.createDialog().apply {
                arguments = arguments ?: Bundle()
                show(fragmentManager, this@SCNumberPickerDialog.tag)
                // These assignments run after show(), which is fine because a listener is only
                // read when a button is clicked, a cancel happens or the dialog is dismissed.
                positiveListener = this@SCNumberPickerDialog.positiveListener
                negativeListener = this@SCNumberPickerDialog.negativeListener
                neutralListener = this@SCNumberPickerDialog.neutralListener
                cancelListener = this@SCNumberPickerDialog.cancelListener
                dismissListener = this@SCNumberPickerDialog.dismissListener
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(this)
    }

    /**
     * Parcelable so it can travel in the arguments and the saved state; every field has a default,
     * so an empty Builder gives a 0..100 picker starting at 0.
     */
    @Parcelize
    data class Builder @JvmOverloads constructor(
        var title: CharSequence? = null,
        var message: CharSequence? = null,
        var positiveText: CharSequence? = null,
        var negativeText: CharSequence? = null,
        var neutralText: CharSequence? = null,
        var value: Int = 0,
        var maxValue: Int = 100,
        var minValue: Int = 0
    ) : Parcelable {

        /**
         * Creates an [SCNumberPickerDialog] by using this [Builder]
         */
        fun createDialog(): SCNumberPickerDialog {
            return SCNumberPickerDialog.newInstance(this)
        }
    }

    interface CancelListener {
        /**
         * Will be called if the dialog has been canceled
         */
        fun onCancel(dialog: SCNumberPickerDialog)
    }

    interface ClickListener {
        /**
         * Will be called if a button has been clicked
         * @param which Same as [DialogInterface.OnClickListener.onClick]
         */
        fun onClick(dialog: SCNumberPickerDialog, which: Int)
    }

    interface DismissListener {
        /**
         * Will be called if the dialog has been dismissed
         */
        fun onDismiss(dialog: SCNumberPickerDialog)
    }
}
