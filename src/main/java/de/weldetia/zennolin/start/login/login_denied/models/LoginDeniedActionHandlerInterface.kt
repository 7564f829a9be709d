package de.weldetia.zennolin.start.login.login_denied.models

import android.view.View

/**
 * Supplies the listener of the denied screen's button that leads back to the login.
 */
interface LoginDeniedActionHandlerInterface {
    val backToLoginClickListener: View.OnClickListener
}
