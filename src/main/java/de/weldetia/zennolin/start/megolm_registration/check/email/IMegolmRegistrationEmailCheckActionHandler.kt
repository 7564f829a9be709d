/*
 * Declares a contract that supplies paired primary and secondary handlers: plain view click
 * listeners and text input layout action handlers.
 */
package de.weldetia.zennolin.start.megolm_registration.check.email

import android.view.View
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

interface IMegolmRegistrationEmailCheckActionHandler {
    val primaryClickListener: View.OnClickListener
    val secondaryClickListener: View.OnClickListener

    /**
     * These use the SCTextInputLayout handler type, separate from the View click listeners above.
     */
    val primaryActionHandler: SCTextInputLayout.ActionHandler
    val secondaryActionHandler: SCTextInputLayout.ActionHandler
}
