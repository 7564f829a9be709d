package de.zennolin.messenger.core.ui.custom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.InverseBindingListener
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.ScTextInputLayoutBinding

/**
 * A text field in a card (layout sc_text_input_layout): the hint comes from `android:hint`, an
 * error text is shown below the field and colours its outline and hint, and the screen hands in
 * its text watcher and keyboard action through an [ActionHandler]. The text takes part in
 * two-way data binding through [setText], [getInverseBindingText] and [setListeners].
 */
class SCTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The listeners a screen attaches to the text field.
     */
    interface ActionHandler {
        fun getTextWatcher(): TextWatcher?
        fun getEditorActionListener(): TextView.OnEditorActionListener?
    }

    /**
     * What the card shows: the hint, and the error text below the field.
     */
    class UIModel(hintText: CharSequence?) : BaseObservable() {

        @get:Bindable
        var hintText: CharSequence? = hintText
            set(value) {
                field = value
                notifyPropertyChanged(BR.hintText)
            }

        @get:Bindable
        var errorText: CharSequence? = null
            set(value) {
                field = value
                notifyPropertyChanged(BR.errorText)
            }

        private val hasError: Boolean get() = !errorText.isNullOrEmpty()

        /** The text below the field, the error text. */
        @get:Bindable("errorText")
        val text: CharSequence? get() = errorText

        @get:Bindable("errorText")
        val textVisibility: Int get() = if (hasError) View.VISIBLE else View.GONE

        /** The colour attribute of the outline and hint: the error colour while there is an error. */
        @get:Bindable("errorText")
        val color: Int get() = if (hasError) R.attr.errorColor else R.attr.colorPrimary
    }

    private val binding: ScTextInputLayoutBinding =
        ScTextInputLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private val uiModel: UIModel

    private var inverseBindingWatcher: TextWatcher? = null

    init {
        val styledAttrs = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        val hint = styledAttrs.getText(0)
        styledAttrs.recycle()
        uiModel = UIModel(hint)
        binding.uiModel = uiModel
    }

    fun setActionHandler(actionHandler: ActionHandler?) {
        binding.actionHandler = actionHandler
    }

    fun setErrorText(errorText: CharSequence?) {
        uiModel.errorText = errorText
    }

    /**
     * Sets the field's text, unless it already holds it, so the cursor stays where it is.
     */
    fun setText(text: CharSequence?) {
        val current = binding.edit.text?.toString().orEmpty()
        val new = text?.toString().orEmpty()
        if (current != new) binding.edit.setText(text)
    }

    fun getInverseBindingText(): String = binding.edit.text?.toString().orEmpty()

    /**
     * Tells the listener of every change of the text, for two-way data binding.
     */
    fun setListeners(listener: InverseBindingListener?) {
        inverseBindingWatcher?.let { binding.edit.removeTextChangedListener(it) }
        inverseBindingWatcher = listener?.let {
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) = it.onChange()
            }
        }
        inverseBindingWatcher?.let { binding.edit.addTextChangedListener(it) }
    }

    /**
     * Places the cursor at the index, when the text is that long.
     */
    fun setSelection(index: Int) {
        val length = binding.edit.text?.length ?: 0
        if (index in 0..length) binding.edit.setSelection(index)
    }
}
