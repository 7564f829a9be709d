/*
 * Declares the listeners and key input handler that the registration key check screen binds to its
 * layout.
 */
package de.weldetia.zennolin.start.megolm_registration.check.key

import android.view.View
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout

interface IMegolmRegistrationKeyCheckActionHandler {
    fun getStartPageClickListener(): View.OnClickListener
    fun getTermsClickListener(): View.OnClickListener
    fun getKeyInputHandler(): SCTextInputLayout.ActionHandler
}
