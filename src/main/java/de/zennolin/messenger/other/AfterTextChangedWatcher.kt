/*
 * Adapts TextWatcher so callers implement only the after-change callback, while the other two
 * callbacks do nothing.
 */
package de.zennolin.messenger.other

import android.text.Editable
import android.text.TextWatcher

class AfterTextChangedWatcher(private val onAfterText: OnAfterText) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // Passes the editable through as received, including null.
        onAfterText.onAfterText(editable)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    interface OnAfterText {

        fun onAfterText(editable: Editable?)
    }
}
