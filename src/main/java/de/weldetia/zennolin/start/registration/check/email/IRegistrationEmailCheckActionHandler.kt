/*
 * Declares what an email-check registration screen binds: two click listeners, one editor-action
 * listener and two text watchers.
 */
package de.weldetia.zennolin.start.registration.check.email

import android.text.TextWatcher
import android.view.View
import android.widget.TextView

interface IRegistrationEmailCheckActionHandler {
    val primaryClickListener: View.OnClickListener
    val secondaryClickListener: View.OnClickListener
    val editorActionListener: TextView.OnEditorActionListener
    val primaryTextWatcher: TextWatcher
    val secondaryTextWatcher: TextWatcher
}
