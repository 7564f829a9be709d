/*
 * Adds a verify action to the emoji display dialog. The parent's builder gains a positive button
 * whose click passes this dialog to onVerified, which does nothing by default, and the close
 * button label becomes cancel.
 */
package de.zennolin.messenger.zennolin_emojis

import android.content.Context

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import de.weldetia.konapp.R

class UserVerificationVerifyEmojisDialog(
    context: Context,
    base64Chars: String,
    private val onVerified: (UserVerificationVerifyEmojisDialog) -> Unit = {}
) : UserVerificationShowEmojisDialog(context, base64Chars) {

    @StringRes
    private val verifyButtonText: Int = R.string.pub_key_emoji_dialog_verify_action

    @StringRes
    private val cancelButtonText: Int = R.string.cancel

    override fun createBuilder(context: Context): AlertDialog.Builder =
        super.createBuilder(context)
            .setPositiveButton(verifyButtonText) { _, _ ->
                onVerified(this)
            }

    // Must match the label set in createBuilder so both code paths show the same text.
    fun getPositiveButtonText(): Int = verifyButtonText

    // Replaces the parent's close label with cancel, so the dialog offers verify next to cancel.
    override fun getCloseButtonRes(): Int = cancelButtonText
}
