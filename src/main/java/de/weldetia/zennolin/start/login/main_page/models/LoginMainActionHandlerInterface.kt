package de.weldetia.zennolin.start.login.main_page.models

import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * Supplies the listeners and the email text watcher that the login main page binds to its views
 * and keyboard actions.
 */
interface LoginMainActionHandlerInterface {
    fun getEditorActionListener(): TextView.OnEditorActionListener
    fun getSubmitClickListener(): View.OnClickListener
    fun getCancelClickListener(): View.OnClickListener
    fun getRegisterClickListener(): View.OnClickListener
    fun getHelpClickListener(): View.OnClickListener
    fun getEmailTextWatcher(): TextWatcher
    fun getNextClickListener(): View.OnClickListener

}
