package de.weldetia.zennolin.settings.ui.security.pub_key_fingerprint

import android.view.View
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.alertDialog
import de.weldetia.zennolin.extensions.htmlToSpanned
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.zennolin.messenger.zennolin_emojis.EmojisDialog

class PublicKeyFingerprintActionHandler(private val fingerprint: PublicKeyFingerprint) :
    PublicKeyFingerprintActionHandlerInterface {

    override val emojiClickListener: View.OnClickListener = View.OnClickListener {
        showEmojisDialog(it)
    }

    override val infoClickListener: View.OnClickListener = View.OnClickListener {
        showHexDialog(it)
    }

    /**
     * Built on first click and then cached, so the emoji string is computed at most once per
     * handler instead of on every dialog.
     */
    private val emojiString: String by lazy { fingerprint.toEmojiString(8) }

    /**
     * Nullable because the hex form may be unavailable; the dialog then shows the error string in
     * its place.
     */
    private val hexString: String? by lazy { fingerprint.toHexString() }

    private fun showEmojisDialog(view: View) {
        EmojisDialog.UserVerificationShowEmojisDialog(view.context, emojiString).show()
    }

    private fun showHexDialog(view: View) {
        // The description is a formatted HTML resource, so the hex string is inserted before
        // converting to a spanned text.
        val dialogDescription = view.context.getString(
            R.string.pub_key_hex_dialog_description,
            hexString ?: view.context.getString(R.string.error)
        ).htmlToSpanned()

        view.context.alertDialog()
            .setTitle(R.string.pref_pub_key_header)
            .setMessage(dialogDescription)
            .setNegativeButton(R.string.close, null)
            .show()
    }
}
