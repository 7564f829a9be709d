/*
 * Turns one public key fingerprint into two click actions: one opens the emoji dialog with a short
 * base64 code, the other opens an alert dialog that shows the fingerprint's toColonHex form. Each
 * code is formatted lazily on the first click that needs it and then reused. Each listener takes
 * its context from the clicked view, so the dialog opens on whichever screen hosts that view.
 */
package de.zennolin.messenger.preferences.security.pub_key_fingerprint

import android.view.View
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.zennolin.messenger.zennolin_emojis.UserVerificationShowEmojisDialog

class PublicKeyFingerprintActionHandler(
    private val fingerprint: PublicKeyFingerprint,
) : PublicKeyFingerprintActionHandlerInterface {

    /**
     * Lazy, so no formatting happens until a dialog first asks for it. Later clicks reuse the same
     * string.
     */
    private val shortCode by lazy { formatShortCode() }
    private val fullCode by lazy { formatFullCode() }

    /**
     * Each listener is created once per handler. The clicked view is passed on so that it supplies
     * the dialog's context.
     */
    override val displayEmojisClickListener: View.OnClickListener = View.OnClickListener {
        showEmojisDialog(it)
    }

    override val displayHexClickListener: View.OnClickListener = View.OnClickListener {
        showHexDialog(it)
    }

    private fun formatShortCode(): String {
        // Only the first 8 base64 characters are used, giving the short code the emoji dialog
        // receives.
        return fingerprint.truncatedBase64(length = 8)
    }

    private fun formatFullCode(): String {
        return fingerprint.toColonHex()
    }

    private fun showEmojisDialog(view: View) {
        UserVerificationShowEmojisDialog(view.context, shortCode)
            .show(view.context)
    }

    private fun showHexDialog(view: View) {
        // The full code is inserted into a string resource, and the result is parsed as HTML, so
        // any markup in the resource styles the message.
        val body = view.context.getString(
            R.string.dialog_pub_key_hex_msg,
            fullCode
        ).toSpannedFromHtml()

        view.context.createMaterialAlertDialog()
            .setTitle(R.string.dialog_pub_key_hex_title)
            .setMessage(body)
            .setNegativeButton(R.string.dialog_pub_key_hex_btn_negative, null)
            .show()
    }
}
