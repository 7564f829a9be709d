package de.weldetia.zennolin.start.login.main_page.models

import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * Supplies the listeners and the password text watcher that the login main page binds to its
 * views and keyboard actions.
 */
interface LoginMainActionHandlerInterface {
    val passwordEditorActionListener: TextView.OnEditorActionListener
    val passwordLoginClickListener: View.OnClickListener
    val oAuthLoginClickListener: View.OnClickListener
    val emailLoginClickListener: View.OnClickListener
    val deviceLoginClickListener: View.OnClickListener
    val resetPasswordClickListener: View.OnClickListener
    val passwordTextWatcher: TextWatcher
}
