/*
 * Shows one text input inside a Material alert dialog and reports button presses, cancel and
 * dismiss to listeners that the caller sets. A parcelable Builder holds the setup; newInstance
 * stores it in the arguments, and onCreateDialog reads it back, preferring saved state, to build
 * the bound UIModel and the AlertDialog. The UIModel holds the text, hint, input mode and error,
 * and it enables the positive button only for non-empty text that differs from the initial text.
 * onShow replaces the button click handlers so that dismissal can be held back.
 * onConfigurationChanged rebuilds the dialog with the typed text and carries the listeners across.
 */
package de.zennolin.messenger.core.ui.components

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.inputmethod.EditorInfo

import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.fragment.app.DialogFragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.DialogScTextInputBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.createTextWatcher
import de.weldetia.zennolin.extensions.findFragmentManager
import de.weldetia.zennolin.extensions.getNegativeButton
import de.weldetia.zennolin.extensions.getNeutralButton
import de.weldetia.zennolin.extensions.getPositiveButton
import de.weldetia.zennolin.extensions.inflateBindingForActivity
import de.weldetia.zennolin.extensions.setLoading
import de.weldetia.zennolin.extensions.showKeyboard
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.utils.ui.ThemeUtils

import kotlinx.parcelize.Parcelize

/**
 * Class for showing a Dialog with a TextInputLayout inside of the Fragment.
 */
class SCTextInputDialog : DialogFragment(), DialogInterface.OnShowListener {

    companion object {
        private const val BUILDER_KEY = "builder"
        /**
         * onCreateDialog reads this key and INIT_TEXT_KEY from whichever bundle it uses, so they
         * can come from saved state or from arguments set in onConfigurationChanged.
         */
        private const val INPUT_TEXT_KEY = "input_text"
        private const val INIT_TEXT_KEY = "init_text"

        fun newInstance(builder: Builder): SCTextInputDialog {
            return SCTextInputDialog().apply {
                arguments = bundleOf(BUILDER_KEY to builder)
            }
        }
    }

    /**
     * Parcelable so that one Builder can travel in the arguments and in saved state; its fields
     * are vars, and onConfigurationChanged overwrites inputText before building again.
     */
    @Parcelize
    data class Builder @JvmOverloads constructor(
        var title: CharSequence? = null,
        var message: CharSequence? = null,
        var dismissOnButtonClicked: Boolean = true,
        var focusOnShow: Boolean = false,
        var inputMode: Int = 2,
        var positiveText: CharSequence? = null,
        var negativeText: CharSequence? = null,
        var neutralText: CharSequence? = null,
        var inputHint: CharSequence? = null,
        var inputText: String? = null
    ) : Parcelable {
        fun build(): SCTextInputDialog {
            return newInstance(this)
        }
    }

    interface CancelListener {
        fun onCancel(dialog: SCTextInputDialog)
    }

    fun interface ClickListener {
        fun onClick(dialog: SCTextInputDialog, which: Int)
    }

    interface DismissListener {
        fun onDismiss(dialog: SCTextInputDialog)
    }

    inner class UIModel(
        private var _text: String = "",
        private var _inputHint: CharSequence? = null,
        private var _inputMode: Int = 2,
        private var _error: CharSequence? = null
    ) : BaseObservable() {
        /**
         * Baseline for the enabled check, taken from the starting text; onCreateDialog may replace
         * it with a saved value.
         */
        var initialText: String = _text

        @get:Bindable
        var text: String by bindDelegate(::_text)

        @get:Bindable
        var inputHint: CharSequence? by bindDelegate(::_inputHint)

        @get:Bindable
        var inputMode: Int by bindDelegate(::_inputMode)

        @get:Bindable
        var error: CharSequence? by bindDelegate(::_error)

        // Positive button is only enabled when the input differs from the initial text and is not empty
        fun updateEnabledState(inputText: CharSequence) {
            // alertDialog is null until the dialog exists, and then this does nothing.
            val positiveButton = alertDialog?.getPositiveButton()
            // With initialText "abc", typing "abc" disables the button and "abcd" enables it; an
            // empty input always disables it, even when initialText is empty.
            positiveButton?.isEnabled = !inputText.contentEquals(initialText) && inputText.isNotEmpty()
        }

        /**
         * Any edit clears a shown error and checks the enabled state again.
         */
        val textWatcher: TextWatcher = createTextWatcher(onTextChanged = { inputText: CharSequence?, _, _, _ ->
            error = null
            updateEnabledState(inputText ?: "")
        })
    }

    private lateinit var binding: DialogScTextInputBinding
    private lateinit var builder: Builder
    /**
     * Lazy because builder is lateinit and is only set in onCreateDialog; reading uiModel before
     * then throws when builder is accessed.
     */
    private val uiModel: UIModel by lazy {
        UIModel(
            _text = builder.inputText ?: "",
            _inputHint = builder.inputHint,
            _inputMode = builder.inputMode,
        )
    }

    /**
     * These are plain fields and are not written in onSaveInstanceState, so a dialog rebuilt from
     * saved state starts with none of them.
     */
    var positiveListener: ClickListener? = null
    var negativeListener: ClickListener? = null
    var neutralListener: ClickListener? = null
    var dismissListener: DismissListener? = null
    var cancelListener: CancelListener? = null

    // Metods & Elements ===========================================================================

    val editText: TextInputEditText get() = binding.editText
    val inputLayout: SC2TextInputLayout get() = binding.textInput
    private val alertDialog get() = (this.dialog as? AlertDialog)
    fun getError(): CharSequence? = uiModel.error
    fun setError(text: CharSequence?) {
        uiModel.error = text
    }
    fun getText(): String = uiModel.text
    val isDialogShowing get() = dialog?.isShowing.isTrue()

    /**
     * Sets the Dialog into a loading state (progress bar inside of the positive button)
     */
    fun setProgress(hasProgress: Boolean) {
        // Returns without change when there is no dialog yet or the button isn't a MaterialButton.
        val button = alertDialog?.getPositiveButton() as? MaterialButton ?: return
        button.setLoading(
            hasProgress,
            R.attr.progressbarTint
        )
        // Re-enabling on stop ignores the text rule until the next edit runs updateEnabledState.
        button.isEnabled = !hasProgress
        if (!hasProgress) {
            button.text = builder.positiveText
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an activity, a bundle or a readable Builder, this falls back to the base dialog,
        // and binding and builder stay unset.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        // Saved state wins over arguments, so after a system re-creation the saved text replaces
        // the text from the Builder.
        val restoredInstanceState = (savedInstanceState ?: arguments)
            ?: return super.onCreateDialog(savedInstanceState)
        builder = BundleCompat.getParcelable(
            restoredInstanceState,
            BUILDER_KEY,
            Builder::class.java
        ) ?: return super.onCreateDialog(savedInstanceState)

        binding = activity.inflateBindingForActivity(
            R.layout.dialog_sc_text_input
        )

        binding.model = uiModel
        // For example, Builder text "Bob" edited to "Bobby" and then saved gives text "Bobby" with
        // initialText still "Bob", so the button stays enabled.
        uiModel.text = restoredInstanceState.getString(INPUT_TEXT_KEY, uiModel.text)
        uiModel.initialText = restoredInstanceState.getString(INIT_TEXT_KEY, uiModel.initialText)
        val alertDialog = ContextThemeWrapper(activity, ThemeUtils.getTheme(activity).defaultStyle)
            .createMaterialAlertDialog()
            .setView(binding.root)
            .setTitle(builder.title)
            .setMessage(builder.message)
            .setPositiveButton(builder.positiveText) { _, _ -> positiveListener?.onClick(this, Dialog.BUTTON_POSITIVE) }
            .setNegativeButton(builder.negativeText) { _, _ -> negativeListener?.onClick(this, Dialog.BUTTON_NEGATIVE) }
            .setNeutralButton(builder.neutralText) { _, _ -> neutralListener?.onClick(this, Dialog.BUTTON_NEUTRAL) }
            .create()
        alertDialog.setOnShowListener(this)
        // The IME done action clicks the positive button only while it is enabled, so it follows
        // the same text rule and dismissal rule.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && alertDialog.getPositiveButton().isEnabled) {
                alertDialog.getPositiveButton().performClick()
                true
            } else {
                false
            }
        }
        return alertDialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(BUILDER_KEY, builder)
        // Saves the current text and the baseline under the keys that onCreateDialog reads first.
        outState.putString(INPUT_TEXT_KEY, getText())
        outState.putString(INIT_TEXT_KEY, uiModel.initialText)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel(this)
    }

    /**
     * Rebuilds a showing dialog as a new instance rather than keeping the old view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isDialogShowing) return //don't do anything if dialog isn't showing
        val restoredText = binding.textInput.text
        val restoredInitialText = uiModel.initialText
        // dismiss() runs onDismiss, so dismissListener is told about the old instance before the
        // new one appears.
        dismiss()
        // With no current activity or fragment manager, the dialog stays closed and nothing
        // replaces it.
        val ctx = App.getCurrentActivity() ?: return
        val fm = ctx.findFragmentManager() ?: return
        builder.inputText = restoredText.toString()
        val newDialog = builder.build()

        val initTextBundle = newDialog.arguments ?: Bundle()
        // Carries the old baseline over, because the new UIModel would otherwise take the typed
        // text as its initial text and disable the button.
        initTextBundle.putString(INIT_TEXT_KEY, restoredInitialText)
        initTextBundle.putString(INPUT_TEXT_KEY, restoredText.toString())
        newDialog.arguments = initTextBundle

        // show() commits through a fragment transaction, so the listeners set just after it are in
        // place before the new dialog can be clicked.
        newDialog.show(fm, tag)
        newDialog.positiveListener = positiveListener
        newDialog.negativeListener = negativeListener
        newDialog.neutralListener = neutralListener
        newDialog.cancelListener = cancelListener
        newDialog.dismissListener = dismissListener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(this)
    }

    /**
     * Runs on every show and sets up behaviour that needs the created buttons.
     */
    override fun onShow(dialog: DialogInterface?) {
        if (builder.focusOnShow) {
            editText.showKeyboard()
            if (getText().isNotEmpty()) {
                // Puts the cursor after the existing text.
                editText.setSelection(getText().length)
            }
        }
        // The text watcher fires only on edits, so the starting state is set here.
        uiModel.updateEnabledState(getText())
        alertDialog?.getPositiveButton()?.setOnClickListener {
            positiveListener?.onClick(this, Dialog.BUTTON_POSITIVE)
            // The dialog closes when dismissOnButtonClicked is true or when no listener exists;
            // with it false, a set listener must close the dialog itself.
            if (builder.dismissOnButtonClicked || positiveListener == null) {
                this@SCTextInputDialog.dismiss()
            }
        }
        alertDialog?.getNegativeButton()?.setOnClickListener {
            negativeListener?.onClick(this, Dialog.BUTTON_NEGATIVE)
            // Follows the same dismissal rule as the positive button.
            if (builder.dismissOnButtonClicked || negativeListener == null) {
                this@SCTextInputDialog.dismiss()
            }
        }
        alertDialog?.getNeutralButton()?.setOnClickListener {
            neutralListener?.onClick(this, Dialog.BUTTON_NEUTRAL)
            // Follows the same dismissal rule as the positive button.
            if (builder.dismissOnButtonClicked || neutralListener == null) {
                this@SCTextInputDialog.dismiss()
            }
        }
    }
}
