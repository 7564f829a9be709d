/*
 * Declares what the login start screen binds: one action handler for the input field plus click
 * listeners for login, QR code and back.
 */
package de.weldetia.zennolin.start.megolm_login.start_page.models

import android.view.View

import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

interface MegolmLoginStartActionHandlerInterface {
    val actionHandler: SCTextInputLayout.ActionHandler

    val loginClickListener: View.OnClickListener

    val qrCodeClickListener: View.OnClickListener

    val backClickListener: View.OnClickListener
}
