/*
 * Bundles the handlers a create-account screen wires to its text input and its primary and
 * secondary buttons.
 */
package de.weldetia.zennolin.start.megolm_registration.create_account

import android.view.View
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

interface IMegolmCreateAccountActionHandler {
  val textInputActionHandler: SCTextInputLayout.ActionHandler
  val primaryClickListener: View.OnClickListener
  val secondaryClickListener: View.OnClickListener
}
