/*
 * Declares the listeners and text watcher a login start screen exposes for binding;
 * LoginStartActionHandler supplies them.
 */
package de.weldetia.zennolin.start.login.start_page.models

import android.text.TextWatcher
import android.view.View
import android.widget.TextView

interface LoginStartActionHandlerInterface {

    val editorActionListener: TextView.OnEditorActionListener

    val textWatcher: TextWatcher

    val qrButtonListener: View.OnClickListener

    val nextButtonListener: View.OnClickListener

    val registerButtonListener: View.OnClickListener
}
