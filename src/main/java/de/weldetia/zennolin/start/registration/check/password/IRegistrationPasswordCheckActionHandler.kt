/*
 * Supplies the listeners that a password check layout binds to: three click actions, an editor
 * action listener and a text watcher.
 */
package de.weldetia.zennolin.start.registration.check.password

import android.text.TextWatcher
import android.view.View
import android.widget.TextView

interface IRegistrationPasswordCheckActionHandler {

    val loginClickListener: View.OnClickListener

    val resetClickListener: View.OnClickListener

    val checkClickListener: View.OnClickListener

    val editorActionListener: TextView.OnEditorActionListener

    val textWatcher: TextWatcher
}
