/*
 * Declares the listeners that the create-account screen binds to its create button, its secondary
 * action and its editor actions.
 */
package de.weldetia.zennolin.start.registration.create_account

import android.view.View
import android.widget.TextView

interface ICreateAccountActionHandler {
    val createAccountClickListener: View.OnClickListener
    val secondaryClickListener: View.OnClickListener
    val editorActionListener: TextView.OnEditorActionListener
}
