/*
 * Shows an alert dialog with one emoji for each character of the given base64 string. show marks
 * the test idling resource busy and calls createDialog. createDialog builds and binds the UI
 * model, then creates the dialog from createBuilder, which subclasses extend with buttons. The
 * dialog's show listener clears the busy flag. The created dialog is kept for dismiss, getDialog,
 * isShowing and setButtonEnabled; before createDialog runs there is none, and dismiss and
 * setButtonEnabled do nothing.
 */
package de.zennolin.messenger.zennolin_emojis

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.appcompat.app.AlertDialog
import de.weldetia.zennolin.databinding.EmojiChainDialogBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.other.extensions.isTrue
import de.zennolin.messenger.test.UIWaitingIdlingResource

sealed class EmojisDialog constructor(context: Context, private val base64Chars: String) {

	@StringRes
	abstract fun getTitleRes(): Int

	@StringRes
	abstract fun getDescriptionRes(): Int

	lateinit var uiModel: EmojisUIModel

	/**
	 * Inflated once, on first use. populateEmojis and createBuilder share this instance, so the
	 * view placed in the dialog is the one bound to the model.
	 */
	val binding by lazy { createBinding(context) }

	private var dialog: AlertDialog? = null

	private fun createBinding(context: Context): EmojiChainDialogBinding {
		return EmojiChainDialogBinding.inflate(LayoutInflater.from(context))
	}

	private fun onDialogShow(di: DialogInterface) {
		UIWaitingIdlingResource.setBusy(false)
	}

	private fun populateEmojis(context: Context) {
		uiModel = EmojisUIModel(
			this.getDescriptionRes(),
			base64Chars.map { char -> ZennolinEmojiUtils.getEmojiForChar(char, context) }
		)
		binding.setModel(uiModel)
	}

	@UiThread
	open fun createDialog(context: Context): AlertDialog {
		// Runs before the builder, so the view already holds the model when the dialog is created.
		populateEmojis(context)
		return createBuilder(context).create().also {
			dialog = it
			it.setOnShowListener { onDialogShow(it) }
		}
	}

	protected open fun createBuilder(context: Context): AlertDialog.Builder {
		return context.createMaterialAlertDialog()
			.setTitle(this.getTitleRes())
			.setView(binding.root)
	}

	@UiThread
	fun dismiss() {
		dialog?.dismiss()
	}

	fun getDialog() = dialog

	fun isShowing() = dialog?.isShowing.isTrue()

	@UiThread
	fun setButtonEnabled(which: Int, isEnabled: Boolean) {
		dialog?.apply {
			getButton(which)?.apply { this.isEnabled = isEnabled }
		}
	}

	@UiThread
	fun show(context: Context): EmojisDialog {
		UIWaitingIdlingResource.setBusy(true)
		createDialog(context).show()
		return this
	}


}
