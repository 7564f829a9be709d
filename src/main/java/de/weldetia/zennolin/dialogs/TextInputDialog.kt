/*
 * Provides an open data-bound dialog fragment with an optional icon, title, description and text
 * input, whose content and buttons come from an observable UI model. Subclasses or callers fill
 * uiModel, in init blocks or through the chaining setters, before onCreateDialog runs. That method
 * reads the model once to decide which buttons to add. The visibility getters are derived from the
 * resource fields, so a field left at zero hides its view, and the setters notify bound views of
 * changes.
 */
package de.weldetia.zennolin.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.DialogFragment
import de.weldetia.zennolin.databinding.DialogTextInputBinding
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.zeroInt

open class TextInputDialog : DialogFragment() {
    inner class UIModel : BaseObservable() {
        /**
         * Visible only when descriptionRes is neither unset nor zero; the same rule drives the
         * icon and title visibility below.
         */
        @get:Bindable
        val descriptionVisibility: Int
            get() = toVisibleVisibility(descriptionRes.isNotUnsetOrZero())

        @get:Bindable
        val inputVisibility: Int
            get() = toVisibleVisibility(inputEnabled)

        @get:Bindable
        val iconVisibility: Int
            get() = toVisibleVisibility(iconRes.isNotUnsetOrZero())

        @get:Bindable
        val titleVisibility: Int
            get() = toVisibleVisibility(titleRes.isNotUnsetOrZero())

        var iconRes: Int = zeroInt()
            set(value) {
                field = value
                notifyPropertyChanged(808)
            }

        var titleRes: Int = zeroInt()
            set(value) {
                field = value
                notifyPropertyChanged(810)
            }

        var descriptionRes: Int = zeroInt()
            set(value) {
                field = value
                notifyPropertyChanged(210)
            }

        var hintRes: Int = zeroInt()

        var inputType: Int = InputType.TYPE_CLASS_TEXT

        var positiveButtonTextRes: Int = zeroInt()

        var negativeButtonTextRes: Int = zeroInt()

        var neutralButtonTextRes: Int = zeroInt()

        @Bindable
        var text: String = ""
            set(value) {
                field = value
                notifyPropertyChanged(510)
            }

        var positiveListener: DialogInterface.OnClickListener? = null
        /**
         * Negative defaults to cancel and neutral to dismiss, so those buttons close the dialog
         * even with no listener set; positive has no default.
         */
        var negativeListener: DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() }
        var neutralListener: DialogInterface.OnClickListener =
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

        var inputEnabled: Boolean = true
            set(value) {
                field = value
                notifyPropertyChanged(792)
            }
    }

    protected lateinit var dataBinding: DialogTextInputBinding
    val uiModel: UIModel = UIModel()

    /**
     * Each setter returns this so configuration calls can be chained after creating an instance.
     */
    fun setNegativeListener(listener: DialogInterface.OnClickListener): TextInputDialog {
        uiModel.negativeListener = listener
        return this
    }

    fun setNeutralListener(listener: DialogInterface.OnClickListener): TextInputDialog {
        uiModel.neutralListener = listener
        return this
    }

    fun setPositiveListener(listener: DialogInterface.OnClickListener?): TextInputDialog {
        uiModel.positiveListener = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity the binding is skipped and the default dialog from the
        // superclass is returned.
        this.activity?.layoutInflater?.let {
            dataBinding = DialogTextInputBinding.inflate(it, null, false)
            dataBinding.setUiModel(uiModel)
            val dialogBuilder: AlertDialog.Builder? = this.context?.let { it.createAlertDialogBuilder() }
            // Not cancelable, so back press or an outside touch cannot close it; only the buttons
            // can.
            dialogBuilder?.setView(dataBinding.root)
                ?.setCancelable(false)

            // The positive button appears only with both a label and a listener, so a label alone
            // shows no button.
            if (uiModel.positiveButtonTextRes.isNotUnsetOrZero() && uiModel.positiveListener != null) {
                dialogBuilder?.setPositiveButton(
                        uiModel.positiveButtonTextRes,
                        uiModel.positiveListener
                    )
            }

            if (uiModel.negativeButtonTextRes.isNotUnsetOrZero()) {
                dialogBuilder?.setNegativeButton(
                        uiModel.negativeButtonTextRes,
                        uiModel.negativeListener
                    )
            }

            if (uiModel.neutralButtonTextRes.isNotUnsetOrZero()) {
                dialogBuilder?.setNeutralButton(
                        uiModel.neutralButtonTextRes,
                        uiModel.neutralListener
                    )
            }

            // Requests the soft keyboard on show so the input can be typed into at once; if there
            // was no context and the builder is null, it falls back to the default dialog.
            return dialogBuilder?.create()?.apply {
                this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            } ?: super.onCreateDialog(savedInstanceState)
        }

        return super.onCreateDialog(savedInstanceState)
    }
}
