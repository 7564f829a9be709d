/*
 * An action-mode callback that turns the action bar into a single-line text field for entering a
 * new name. onCreateActionMode builds the field, focuses it and opens the keyboard, and
 * onDestroyActionMode hides the keyboard again. Tapping the apply item passes the current text to
 * applyNewName, and the mode closes only if that function returns true. The context is held
 * weakly, so creating the mode fails if the context has already been collected.
 */
package de.zennolin.messenger.media_handling.multi_select.file_preview

import android.content.Context
import android.text.InputType
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.view.ActionMode
import de.weldetia.konapp.R
import de.weldetia.zennolin.extensions.hideKeyboard
import de.weldetia.zennolin.extensions.showKeyboard
import java.lang.ref.WeakReference

class EditNameActionMode(context: Context, private val applyNewName: (String) -> Boolean) : ActionMode.Callback {

    private val contextRef: WeakReference<Context> = WeakReference(context)
    private var editText: EditText? = null

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.action_apply -> {
                // A missing field or empty text both become "", so applyNewName always gets a
                // non-null string.
                val newName = editText?.text?.toString() ?: ""
                // A false result leaves the mode open so the user can correct the name.
                if (applyNewName(newName)) mode?.finish()
                // The apply item counts as handled even when the name was rejected.
                true
            }
            else -> false
        }
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        val context = contextRef.get() ?: return false
        if (mode == null) return false
        // The field is styled with the app bar overlay theme so it matches the action bar it sits
        // in.
        editText = EditText(ContextThemeWrapper(context, R.style.AppTheme_AppBarOverlay)).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            background = null
            maxLines = 1
            inputType = InputType.TYPE_CLASS_TEXT
            requestFocus()
            showKeyboard(this)
        }
        mode.customView = editText
        // Without a menu the method returns false, and the action mode is not started.
        return menu?.let {
            mode.menuInflater.inflate(R.menu.menu_apply, menu)
            true
        } ?: false
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        editText?.let { hideKeyboard(it) }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Nothing changes between invalidations, so the menu is left as it is.
        return true
    }
}
