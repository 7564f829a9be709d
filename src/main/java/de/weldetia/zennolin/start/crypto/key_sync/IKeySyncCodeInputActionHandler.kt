package de.weldetia.zennolin.start.crypto.key_sync

import android.view.View

/**
 * Click handlers for the key sync code input screen's activate, resend and logout buttons.
 */
interface IKeySyncCodeInputActionHandler {
    val activateListener: View.OnClickListener
    val resendListener: View.OnClickListener
    val logoutListener: View.OnClickListener
}
