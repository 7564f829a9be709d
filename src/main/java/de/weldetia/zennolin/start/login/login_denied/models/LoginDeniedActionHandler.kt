/*
 * Supplies the login-denied screen's back-to-login click listener, which asks the given fragment
 * to navigate back.
 */
package de.weldetia.zennolin.start.login.login_denied.models

import android.view.View
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment

class LoginDeniedActionHandler(fragment: BaseFragment) : LoginDeniedActionHandlerInterface {

    override val backToLoginClickListener: View.OnClickListener = View.OnClickListener {
        fragment.navigateBack()
    }
}
