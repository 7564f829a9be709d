package de.weldetia.zennolin.start.registration.check.key

import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/**
 * Listeners of the key check screen: the key input, its keyboard action and the two buttons.
 */
interface IRegistrationKeyCheckActionHandler {
    val keyTextWatcher: TextWatcher
    fun onCheckClicked(): View.OnClickListener
    fun onKeyInputActionListener(): TextView.OnEditorActionListener
    fun onLoginInsteadClicked(): View.OnClickListener
}
