/*
 * A text input layout that adds an asterisk marker to hints and manages its end icon. The icon is
 * either a password toggle or a clear button that is visible only while there is text. Both
 * inflation and setEndIconMode lead to refreshEndIconMode, which picks the mode to apply. Each
 * mode then switches the mode through setEndIconModeSilently, so the refresh is not triggered
 * again. The textWatcher field is the shared state: it is non-null only while clear mode is wired
 * to an edit text, and password mode removes it.
 */
package de.zennolin.messenger.core.ui.components

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.getWildcardString
import de.weldetia.zennolin.extensions.withWildcard

class SC2TextInputLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = R.attr.textInputStyle
) : com.google.android.material.textfield.TextInputLayout(context, attrs, defStyle) {

	/**
	 * A null value makes refreshEndIconMode apply clear mode again on its next run.
	 */
	private var textWatcher: TextWatcher? = null

	/**
	 * Called after the clear icon has already emptied the text.
	 */
	var onClearIconClickedListener: OnClickListener? = null

	/**
	 * Reading returns null, and writing does nothing, when no edit text is attached.
	 */
	var text: Editable?
		get() = this.editText?.text
		set(value) {
			this.editText?.setText(value)
		}

	init {

		attrs?.let {
			val typedArray = context.obtainStyledAttributes(
				attrs,
				de.weldetia.zennolin.R.styleable.SC2TextInputLayout,
				defStyle,
				0
			)

			// Index 0 of the styleable array is taken as the hint.
			typedArray.getString(0)?.let {
				setHintWithAsterisk(it)
			}

			typedArray.recycle()
		}
	}

	fun setHintWithAsterisk(@StringRes hintStringRes: Int) {
		hint = context.getWildcardString(hintStringRes)
	}

	fun setHintWithAsterisk(hintString: CharSequence) {
		hint = hintString.withWildcard()
	}

	override fun onFinishInflate() {
		super.onFinishInflate()
		// Runs after inflation because the child edit text that the modes configure only exists by
		// then.
		refreshEndIconMode()
	}

	override fun setEndIconMode(endIconMode: Int) {
		if (this.endIconMode == endIconMode) {
			return
		}

		// The superclass is updated first so that refreshEndIconMode reads the new mode.
		super.setEndIconMode(endIconMode)

		refreshEndIconMode()
	}

	private fun applyPasswordMode() {
		textWatcher?.let {
			editText?.removeTextChangedListener(it)
		}
		textWatcher = null

		// The silent setter avoids recursing back into setEndIconMode.
		setEndIconModeSilently(END_ICON_PASSWORD_TOGGLE)
		isEndIconVisible = true
		setEndIconDrawable(R.drawable.selector_visibility_on_off)
		setEndIconContentDescription(R.string.show_password)
		editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
		editText?.transformationMethod = PasswordTransformationMethod.getInstance()
	}

	private fun applyClearTextMode() {
		// Clear mode uses the custom icon mode so that its own click listener is used.
		setEndIconModeSilently(END_ICON_CUSTOM)
		setEndIconDrawable(R.drawable.ic_close_circle)
		setEndIconContentDescription(R.string.clear_text)
		super.setEndIconOnClickListener(View.OnClickListener {
			text?.clear()
			onClearIconClickedListener?.onClick(it)
		})

		// true while the text is empty, i.e. the clear icon is hidden
		val initiallyHaveClearButton = text.isNullOrEmpty()
		isEndIconVisible = !initiallyHaveClearButton

		textWatcher?.let {
			editText?.removeTextChangedListener(it)
		}
		textWatcher =
			if (editText == null) null
			else object : TextWatcher {

				/**
				 * Only a change between empty and non-empty posts an update. Typing "a" into an
				 * empty field posts one, and typing "b" afterwards does not.
				 */
				var hadClearButton = initiallyHaveClearButton

				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

				override fun afterTextChanged(s: Editable?) {
					val haveClearButton = s.isNullOrEmpty()
					if (haveClearButton == hadClearButton) return

					// The Editable is live, so the runnable checks emptiness when it runs rather
					// than when it was posted.
					editText?.post(ClearIconRunnable(this@SC2TextInputLayout, s))

					hadClearButton = haveClearButton
				}
			}

		editText?.addTextChangedListener(textWatcher)
	}

	private class ClearIconRunnable(
		private val layout: SC2TextInputLayout,
		private val sequence: Editable?
	) : Runnable {

		override fun run() {
			layout.isEndIconVisible = !sequence.isNullOrEmpty()
			layout.setEndIconDrawable(R.drawable.ic_close_circle)
		}
	}

	private fun refreshEndIconMode() {
		when (endIconMode) {
			// Other modes fall through unchanged, and any installed watcher stays attached.
			END_ICON_CLEAR_TEXT, END_ICON_CUSTOM -> {
				if (textWatcher == null) applyClearTextMode()
			}
			END_ICON_PASSWORD_TOGGLE -> applyPasswordMode()
		}
	}

	/**
	 * Skipping an unchanged mode avoids resetting the icon state the superclass keeps.
	 */
	private fun setEndIconModeSilently(endIconMode: Int) {
		if (this.endIconMode == endIconMode) {
			return
		}
		super.setEndIconMode(endIconMode)
	}

}
