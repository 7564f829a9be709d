/*
 * Emoji dialog for comparing public keys, with a single negative close button. Its null listener
 * means the button only dismisses the dialog. Subclasses can relabel the button by overriding
 * getCloseButtonRes.
 */
package de.zennolin.messenger.zennolin_emojis

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import de.weldetia.konapp.R

open class UserVerificationShowEmojisDialog(context: Context, base64Chars: String) :
	EmojisDialog(context, base64Chars) {

	override fun getTitleRes() = R.string.pub_key_emoji_dialog_title

	override fun getDescriptionRes() = R.string.pub_key_emoji_dialog_description

	override fun createBuilder(context: Context): AlertDialog.Builder {
		return super.createBuilder(context).setNegativeButton(getCloseButtonRes(), null)
	}

	@StringRes
	protected open fun getCloseButtonRes() = R.string.close

}
