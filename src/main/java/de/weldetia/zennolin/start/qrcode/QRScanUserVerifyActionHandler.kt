/*
 * Supplies the two button listeners for the user verification scan screen. The emoji button opens
 * a comparison dialog built from an 8-character base64 form of the fingerprint. The other button
 * opens a confirm dialog that shows the full colon-separated hex fingerprint, and only its
 * positive button calls onVerify. Both dialogs are kept in fields so the screen can ask whether
 * either one is still open.
 */
package de.weldetia.zennolin.start.qrcode

import android.view.View
import androidx.appcompat.app.AlertDialog
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.showShortToastRes
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.zennolin.messenger.zennolin_emojis.UserVerificationVerifyEmojisDialog

class QRScanUserVerifyActionHandler(private val fingerprint: PublicKeyFingerprint, private val onVerify: () -> Unit) :
    QRScanActionHandlerInterface {

    /**
     * Lazy, so each form is computed on first use and then reused.
     */
    private val shortFingerprint by lazy { fingerprint.truncatedBase64(8) }
    private val fullFingerprint by lazy { fingerprint.toColonHex() }

    /**
     * Holds the most recently created dialog, replaced on every click, so the showing check only
     * sees the latest one.
     */
    private var verifyEmojisDialog: UserVerificationVerifyEmojisDialog? = null

    private var compareDialog: AlertDialog? = null

    override val emojisOnClickListener: View.OnClickListener = View.OnClickListener { view ->
        verifyEmojisDialog = UserVerificationVerifyEmojisDialog(view.context, shortFingerprint)
        verifyEmojisDialog?.show(view.context)
    }

    override val viewOnClickListener: View.OnClickListener = View.OnClickListener { view ->
        val message = view.context.getString(R.string.dialog_compare_key_fingerprint_msg, fullFingerprint).toSpannedFromHtml()
        compareDialog = view.context.createMaterialAlertDialog()
            .setTitle(R.string.dialog_compare_key_fingerprint_title)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_compare_key_fingerprint_btn_positive) { _, _ ->
                onVerify()
                // The success toast appears as soon as onVerify returns, not after any work it
                // starts has finished.
                view.context.showShortToastRes(R.string.toast_user_verification_success)
            }
            .setNegativeButton(R.string.dialog_compare_key_fingerprint_btn_negative, null)
            .show()
    }

    /**
     * True if either dialog is open; a dialog never created counts as closed.
     */
    fun isVerificationShowing(): Boolean = verifyEmojisDialog?.isShowing().isTrue() || compareDialog?.isShowing.isTrue()
}
