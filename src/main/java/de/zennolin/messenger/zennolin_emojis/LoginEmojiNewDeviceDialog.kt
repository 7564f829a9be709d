/*
 * Emoji dialog for logging in on another device. Its positive button calls onResend with this
 * dialog, and its negative button calls onCancel.
 */
package de.zennolin.messenger.zennolin_emojis

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import de.weldetia.konapp.R

class LoginEmojiNewDeviceDialog @JvmOverloads constructor(
	context: Context,
	base64Chars: String,
	private val onResend: ((LoginEmojiNewDeviceDialog) -> Unit) = {},
	private val onCancel: () -> Unit = {}
) : EmojisDialog(context, base64Chars) {

	override fun getTitleRes() = R.string.login_another_device_dialog_emoji_title

	override fun getDescriptionRes() = R.string.login_another_device_dialog_emoji_description

	override fun createDialog(context: Context): AlertDialog {
		return super.createDialog(context).apply {
			// AlertDialog buttons exist only once the dialog is shown, so the click listener is
			// attached here. Because it replaces the builder's handling, tapping the button runs
			// onResend and does not dismiss the dialog.
			this.setOnShowListener { this.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { onResend.invoke(this@LoginEmojiNewDeviceDialog) } }
		}
	}

	override fun createBuilder(context: Context): AlertDialog.Builder {
		return super.createBuilder(context)
			.setPositiveButton(R.string.login_another_device_dialog_emoji_neutral_button, null)
			.setNegativeButton(R.string.login_another_device_dialog_emoji_abort_button) { _, _ -> onCancel.invoke() }
	}

}
