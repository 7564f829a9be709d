/*
 * Exposes the login screen's click listeners, one per login method plus password reset, and the
 * action handler for the password field.
 */
package de.weldetia.zennolin.start.megolm_login.main_page.models

import android.view.View
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

interface MegolmLoginMainActionHandlerInterface {
    val regularLoginClickListener: View.OnClickListener
    val oauthClickListener: View.OnClickListener
    val emailClickListener: View.OnClickListener
    val deviceClickListener: View.OnClickListener
    val resetPasswordClickListener: View.OnClickListener
    val passwordInputActionHandler: SCTextInputLayout.ActionHandler
}
