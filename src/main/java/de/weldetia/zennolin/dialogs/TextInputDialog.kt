package de.weldetia.zennolin.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.DialogFragment
import de.weldetia.zennolin.databinding.DialogTextInputBinding
import de.weldetia.zennolin.extensions.getThemedDialogBuilder
import de.weldetia.zennolin.extensions.visibilityFor
import de.weldetia.zennolin.other.extensions.hasResource
import de.weldetia.zennolin.other.extensions.noResource

open class TextInputDialog : DialogFragment() {
    /**
     * Inner class so the bound visibilities can read the dialog's resource fields; each setter
     * signals its property id so bound views refresh.
     */
    inner class UIModel : BaseObservable() {
        @get:Bindable
        val descriptionVisibility: Int
            get() = visibilityFor(hasResource(descriptionRes))

        @get:Bindable
        val inputVisibility: Int
            get() = visibilityFor(inputEnabled)

        @get:Bindable
        val iconVisibility: Int
            get() = visibilityFor(hasResource(iconRes))

        @get:Bindable
        val titleVisibility: Int
            get() = visibilityFor(hasResource(titleRes))

        /**
         * The fixed ids passed to notifyPropertyChanged must stay equal to the data-binding ids of
         * the matching bindable properties, or the layout will not update.
         */
        var iconRes: Int = noResource()
            set(value) {
                field = value
                notifyPropertyChanged(808)
            }

        var titleRes: Int = noResource()
            set(value) {
                field = value
                notifyPropertyChanged(810)
            }

        var descriptionRes: Int = noResource()
            set(value) {
                field = value
                notifyPropertyChanged(210)
            }

        /**
         * Hint, button labels and listeners are not observed, so they must be set before
         * onCreateDialog builds the dialog.
         */
        var hintRes: Int = noResource()

        var positiveButtonTextRes: Int = noResource()

        var negativeButtonTextRes: Int = noResource()

        var neutralButtonTextRes: Int = noResource()

        @Bindable
        var text: String = ""
            set(value) {
                field = value
                notifyPropertyChanged(510)
            }

        var positiveListener: DialogInterface.OnClickListener? = null
        /**
         * By default the negative button cancels, which fires cancel callbacks, while the neutral
         * button only dismisses.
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
     * Each setter returns the dialog so calls can be chained.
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
        // Without an attached activity no layout is inflated and the platform's default dialog is
        // returned.
        this.activity?.layoutInflater?.let {
            dataBinding = DialogTextInputBinding.inflate(it)
            dataBinding.setUiModel(uiModel)
            val dialogBuilder: AlertDialog.Builder? = this.context?.let { it.getThemedDialogBuilder() }
            dialogBuilder?.setView(dataBinding.root)
                ?.setCancelable(false)

            // The positive button needs both a label and a listener; the other buttons need only a
            // label because their listeners have defaults.
            if (hasResource(uiModel.positiveButtonTextRes) && uiModel.positiveListener != null) {
                dialogBuilder?.setPositiveButton(
                        uiModel.positiveButtonTextRes,
                        uiModel.positiveListener
                    )
            }

            if (hasResource(uiModel.negativeButtonTextRes)) {
                dialogBuilder?.setNegativeButton(
                        uiModel.negativeButtonTextRes,
                        uiModel.negativeListener
                    )
            }

            if (hasResource(uiModel.neutralButtonTextRes)) {
                dialogBuilder?.setNeutralButton(
                        uiModel.neutralButtonTextRes,
                        uiModel.neutralListener
                    )
            }

            return dialogBuilder?.create()?.apply {
                // Opens the keyboard with the dialog so text can be typed at once.
                this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            } ?: super.onCreateDialog(savedInstanceState)
        }

        return super.onCreateDialog(savedInstanceState)
    }
}
