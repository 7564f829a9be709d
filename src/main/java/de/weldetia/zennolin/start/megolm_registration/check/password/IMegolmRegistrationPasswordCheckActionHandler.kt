/*
 * Declares the three click listeners and the input action handler that a password check screen's
 * views take from an implementer.
 */
package de.weldetia.zennolin.start.megolm_registration.check.password

import android.view.View
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

interface IMegolmRegistrationPasswordCheckActionHandler {
    val forgotPasswordClickListener: View.OnClickListener

    val helpClickListener: View.OnClickListener

    val checkClickListener: View.OnClickListener

    val passwordInputActionHandler: SCTextInputLayout.ActionHandler
}
